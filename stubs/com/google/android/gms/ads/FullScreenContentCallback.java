// Stand-in for Google Mobile Ads' FullScreenContentCallback: events of a shown full-screen ad. The
// stand-in never shows an ad, so none of these is ever called by it.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
