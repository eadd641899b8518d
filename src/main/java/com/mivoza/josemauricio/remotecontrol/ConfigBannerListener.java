package com.mivoza.josemauricio.remotecontrol;

import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

/**
 * Listener of ConfiguraPRC's own banner: a banner that fails to load hides its container.
 */
class ConfigBannerListener implements AdListener {
    private final ConfiguraPRC activity;

    ConfigBannerListener(ConfiguraPRC activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        if (!activity.isFinishing()) {
            activity.findViewById(R.id.adView_banner_config).setVisibility(View.GONE);
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
