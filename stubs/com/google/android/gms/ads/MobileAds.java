// Stand-in for Google Mobile Ads' MobileAds: SDK start-up. There is no ad server here, so there is
// nothing to start.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context) {
    }
}
