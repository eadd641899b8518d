package com.mivoza.josemauricio.remotecontrol;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

/**
 * Listener of ConfiguraPRC's own banner (the Audience Network banner); the screen does nothing on
 * its events.
 */
class ConfigBannerListener implements AdListener {
    ConfigBannerListener(ConfiguraPRC activity) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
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
