/*
 * Falls back to a second banner when the Google banner reports no fill. It hides the first
 * container, shows the fallback container, creates a com.facebook.ads AdView stored on the
 * activity through Main2Activity.setBannerView, adds it to that container and loads it with a
 * default config. The other callbacks do nothing.
 */
package com.mivoza.josemauricio.remotecontrol;

import app.remote.ViewIds;

import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

class BannerAdListener
extends AdListener {
    final Main2Activity activity;

    BannerAdListener(Main2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // Only a no-fill error triggers the fallback, and only while the activity is alive. Other
        // failures leave the first container visible.
        if (loadAdError.getCode() == AdRequest.ERROR_CODE_NO_FILL && !this.activity.isFinishing()) {
            this.activity.findViewById(ViewIds.adContainer).setVisibility(View.GONE);
            this.activity.findViewById(ViewIds.fallbackBannerContainer).setVisibility(View.VISIBLE);
            // The new view is stored on the activity before use, so the reads below get this same
            // instance and Main2Activity.onDestroy can destroy it.
            Main2Activity.setBannerView(activity, new AdView(this.activity, "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_90));
            ((LinearLayout)this.activity.findViewById(ViewIds.fallbackBannerContainer)).addView(Main2Activity.getBannerView(this.activity));
            AdView.AdViewLoadConfig adConfig = Main2Activity.getBannerView(this.activity).buildLoadAdConfig().build();
            Main2Activity.getBannerView(this.activity).loadAd(adConfig);
        }
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdClosed() {
    }
}
