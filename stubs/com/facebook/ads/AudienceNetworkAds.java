// Stand-in for Facebook Audience Network's AudienceNetworkAds: SDK start-up, remembered per process.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    private static boolean initialized;

    private AudienceNetworkAds() {
    }

    public static boolean isInitialized(Context context) {
        return initialized;
    }

    public static InitSettingsBuilder buildInitSettings(Context context) {
        return () -> initialized = true;
    }

    public interface InitSettingsBuilder {
        void initialize();
    }
}
