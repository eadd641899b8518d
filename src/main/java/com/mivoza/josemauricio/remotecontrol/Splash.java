/*
 * Entry screen that decides whether to show one full-screen ad before moving to Main2Activity.
 * onCreate refreshes purchases and, on a first visit, waits for WelcomeDialog. startFlow then
 * sends premium users straight on and runs the consent gate for others. After consent a ten-second
 * timer starts and an app-open ad loads, with an interstitial as the fallback when that load
 * fails. A loaded ad cancels the timer, and its dismissal, a failed show or the timer leads to
 * goToMain.
 */
package com.mivoza.josemauricio.remotecontrol;

import app.remote.AdManager;
import app.remote.ConsentGate;
import app.remote.DrawableIds;
import app.remote.LayoutIds;
import app.remote.ResourceIds;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.concurrent.atomic.AtomicBoolean;

public class Splash extends AppCompatActivity {
    /**
     * getAndSet lets only the first startFlow call go on, even if it is called again later.
     */
    private final AtomicBoolean startedFlag = new AtomicBoolean(false);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private InterstitialAd interstitialAd;
    private AppOpenAd appOpenAd;
    /**
     * Holds the pending timeout so cancelTimeout can remove exactly it; null means none is
     * pending.
     */
    private Runnable timeoutRunnable;

    private void cancelTimeout() {
        if (this.timeoutRunnable != null) {
            this.handler.removeCallbacks(this.timeoutRunnable);
            this.timeoutRunnable = null;
        }

    }

    private void loadAppOpenAd() {
        // Skipped once the activity is finishing or destroyed, for example after the back key
        // during consent.
        if (!this.isFinishing() && !this.isDestroyed()) {
            this.findViewById(DrawableIds.loadingIndicator).setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            AppOpenAd.load(this, this.getString(ResourceIds.splashAdUnitId), adRequest, new AppOpenAd.AppOpenAdLoadCallback() {
                @Override
                public void onAdLoaded(AppOpenAd ad) {
                    Splash.this.cancelTimeout();
                    Splash.this.appOpenAd = ad;
                    Splash.this.showAppOpenAd();
                }

                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    Splash.this.appOpenAd = null;
                    if (!Splash.this.isFinishing()) {
                        Splash.this.loadInterstitialAd();
                    }

                }
            });
            // The ad manager is initialised in the same guarded branch, right after the app-open
            // load starts.
            AdManager.getInstance().init(this, this.getString(ResourceIds.adManagerPrimaryUnitId), this.getString(ResourceIds.adManagerSecondaryUnitId));
        }
    }

    private void loadInterstitialAd() {
        this.interstitialAd = new InterstitialAd(this, "YOUR_PLACEMENT_ID");
        this.interstitialAd.loadAd(this.interstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError error) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Cancelling before showing keeps the timer from leaving the screen while the ad
                // is up.
                Splash.this.cancelTimeout();
                if (!Splash.this.isFinishing()) {
                    Splash.this.findViewById(DrawableIds.loadingIndicator).setVisibility(View.INVISIBLE);
                    // An ad that fails to show goes on to the main screen, as the timer is gone.
                    if (!Splash.this.interstitialAd.show()) Splash.this.goToMain();
                }

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Splash.this.goToMain();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        }).build());
    }

    private void startFlow() {
        if (!this.startedFlag.getAndSet(true)) {
            // Premium users skip consent and ads entirely.
            if (SubscriptionManager.getInstance(this).isPremium()) {
                this.goToMain();
            } else {
                ConsentGate.requestConsent(this, () -> this.onConsentCompleted());
            }
        }
    }

    private void onConsentCompleted() {
        // The timer starts before the load, so it also covers a load that never calls back.
        this.startTimeout();
        this.loadAppOpenAd();
    }

    private void showAppOpenAd() {
        if (!this.isFinishing()) {
            // A null ad sends the user on at once rather than waiting for the timer.
            if (this.appOpenAd == null) {
                this.goToMain();
            } else {
                this.findViewById(DrawableIds.loadingIndicator).setVisibility(View.INVISIBLE);
                this.appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        Splash.this.appOpenAd = null;
                        Splash.this.goToMain();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError error) {
                        Splash.this.appOpenAd = null;
                        Splash.this.goToMain();
                    }
                });
                this.appOpenAd.show(this);
            }
        }
    }

    /**
     * The isFinishing check makes this idempotent. The timer, ad dismissal or failure to show and a
     * null ad may each call it, but only the first call starts Main2Activity.
     */
    private void goToMain() {
        if (!this.isFinishing()) {
            this.cancelTimeout();
            this.startActivity(new Intent(this, Main2Activity.class));
            this.finish();
        }
    }

    // Falls back to the main screen if no ad has been shown after 10 seconds.
    private void startTimeout() {
        this.timeoutRunnable = () -> this.goToMain();
        this.handler.postDelayed(this.timeoutRunnable, 10000L);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(LayoutIds.activitySplash);
        SubscriptionManager.getInstance(this).queryPurchases();
        // A missing key counts as a first visit, so a new install shows the welcome dialog.
        boolean firstAccess = AppUtils.getPrefs(this).getBoolean("primeiro_acesso611", true);
        if (!firstAccess) {
            this.startFlow();
        } else {
            WelcomeDialog welcomeDialog = new WelcomeDialog();
            welcomeDialog.setListener((accepted) -> this.onConsentResult(accepted));
            welcomeDialog.show(this);
        }

        // Back finishes the splash; goToMain and the ad callbacks check isFinishing, so none of
        // them opens Main2Activity afterwards.
        this.getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Splash.this.finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Removes the pending timeout so it cannot start Main2Activity after this activity is
        // destroyed, and releases the interstitial.
        this.cancelTimeout();
        if (this.interstitialAd != null) {
            this.interstitialAd.destroy();
        }
        super.onDestroy();
    }

    private void onConsentResult(boolean accepted) {
        if (!this.isFinishing()) {
            // Declining the welcome dialog closes the splash without running the flow.
            if (accepted) {
                this.startFlow();
            } else {
                this.finish();
            }
        }

    }
}
