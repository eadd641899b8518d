// Stand-in for Facebook Audience Network's AdView: a banner. Every load reports NO_FILL to its
// AdListener on the main looper; nothing is ever shown.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Ad {
    private AdListener adListener;
    private boolean destroyed;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public AdViewLoadConfigBuilder buildLoadAdConfig() {
        return () -> new AdViewLoadConfig() {
        };
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed && adListener != null) adListener.onError(this, AdError.NO_FILL);
        });
    }

    public void loadAd(AdViewLoadConfig config) {
        loadAd();
    }

    /** A destroyed banner reports nothing more. */
    @Override
    public void destroy() {
        destroyed = true;
    }

    public interface AdViewLoadConfig {
    }

    public interface AdViewLoadConfigBuilder {
        AdViewLoadConfig build();
    }
}
