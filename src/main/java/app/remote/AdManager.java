/*
 * Keeps one preloaded banner ad per process and hands it to screens. init stores an application
 * context and unit ids, then loadAd fetches a banner and parks it in adView once it has loaded,
 * retrying once with the fallback unit on no fill. showIn takes the parked banner through
 * takeAdView, which starts the next preload. With no banner parked, showIn shows a fresh one and
 * resumes preloading once that loads. The loading flag and adView gate init, so it starts no load
 * while one is pending or a banner is waiting.
 */
package app.remote;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class AdManager {
    private static AdManager instance;
    private Context context;
    private String adUnitId;
    private String fallbackAdUnitId;
    private AdView adView;
    private boolean loading;
    /**
     * 0 while the primary unit is tried, 1 during the single fallback retry.
     */
    private int retryCount;

    private AdManager() {
        this.retryCount = 0;
        this.loading = false;
    }

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    private void loadAd() {
        loading = true;
        final String unitId = (retryCount == 0) ? adUnitId : fallbackAdUnitId;
        final AdView newAd = new AdView(context);
        newAd.setAdSize(AdSize.BANNER);
        newAd.setAdUnitId(unitId);

        newAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Only a successful load publishes the banner, so adView never holds a failed
                // view.
                adView = newAd;
                loading = false;
                retryCount = 0;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                newAd.destroy();
                // Retry once with the fallback unit when no ad was available (no fill)
                if (error.getCode() == AdRequest.ERROR_CODE_NO_FILL
                        && retryCount < 1) {
                    // With retryCount now 1, a second no fill fails the guard and ends loading.
                    retryCount++;
                    loadAd();
                } else {
                    loading = false;
                }
            }
        });

        newAd.loadAd(new AdRequest.Builder().build());
    }

    public AdView takeAdView() {
        // Clearing the slot and the flag lets the init call below pass its guard and preload a
        // replacement. Before any init, context is null and nothing loads.
        AdView current = adView;
        adView = null;
        loading = false;
        init(context, adUnitId, fallbackAdUnitId);
        return current;
    }

    public void init(Context context, String adUnitId, String fallbackAdUnitId) {
        if (loading || adView != null || context == null) return;

        this.context = context.getApplicationContext();
        this.adUnitId = adUnitId;
        this.fallbackAdUnitId = fallbackAdUnitId;
        this.retryCount = 0;
        loadAd();
    }

    public void showIn(Activity activity, int containerId) {
        FrameLayout container = activity.findViewById(containerId);

        if (container == null) return;

        AdView cachedAd = takeAdView();

        if (cachedAd != null) {
            // A view can have only one parent, so a banner shown elsewhere is detached first.
            if (cachedAd.getParent() != null) {
                ((ViewGroup) cachedAd.getParent()).removeView(cachedAd);
            }
            container.removeAllViews();
            container.addView(cachedAd);
        } else {
            final AdView newAd = new AdView(activity);
            newAd.setAdSize(AdSize.BANNER);
            newAd.setAdUnitId(activity.getString(ResourceIds.adUnitSecondary));
            container.removeAllViews();
            container.addView(newAd);

            newAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    AdManager.this.init(activity, activity.getString(ResourceIds.adUnitPrimary),
                            activity.getString(ResourceIds.adUnitSecondary));
                }
            });

            newAd.loadAd(new AdRequest.Builder().build());
        }
    }
}
