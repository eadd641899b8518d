/*
 * Shows a bundled HTML asset in a WebView, with white text on a transparent background, zoom
 * buttons, and a back button that closes the screen. For users who are not premium, it reveals an
 * ad container and loads one adaptive banner the first time the container lays out. The banner
 * width comes from the window width in dp. onDestroy destroys the banner if one was created.
 */
package com.mivoza.josemauricio.remotecontrol;

import app.remote.BaseActivity;
import app.remote.DrawableIds;
import app.remote.LayoutIds;
import app.remote.ResourceIds;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.AdView;

public class InfoActivity extends BaseActivity {

    private AdView adView=null;
    private FrameLayout adContainer;
    /**
     * The layout listener added in showAd fires on every layout pass and is never removed, so this
     * flag limits the banner to a single creation and request.
     */
    private boolean loaded=false;

    private void loadAd(AdRequest _request) {

        if ( !loaded ) {

            loaded=true;

            adView=new AdView(InfoActivity.this);

            adView.setAdUnitId(getString(ResourceIds.bannerAdUnit));

            // Width is the window width in dp from getAdWidth; 120 is the maximum banner height.
            AdSize adSize = AdSize.getInlineAdaptiveBannerAdSize(this.getAdWidth(), 120);

            adView.setAdSize(adSize);

            // Clearing first ensures the container holds only this banner.
            adContainer.removeAllViews();

            adContainer.addView(adView);

            adView.loadAd(_request);

        }

    }

    /**
     * Steps text zoom up by 10 and stops at 200. For example, 190 becomes 200, and further taps
     * change nothing. The array element is shared with zoomOut.
     */
    private static void zoomIn(int[] size, WebView webview, View btnIncrease) {
        if (size[0] < 200) {
            size[0] += 10;
            webview.getSettings().setTextZoom(size[0]);
        }
    }

    /**
     * Steps text zoom down by 10 and stops at 50. For example, 60 becomes 50, and further taps
     * change nothing.
     */
    private static void zoomOut(int[] size, WebView webview, View btnIncrease) {
        if (size[0] > 50) {
            size[0] -= 10;
            webview.getSettings().setTextZoom(size[0]);
        }
    }


private void showAd() {

    AdRequest adBuilder = new AdRequest.Builder().build();

    findViewById(DrawableIds.adContainerId).setVisibility(View.VISIBLE);

    adContainer = findViewById(DrawableIds.adContainerId);

    // This lambda runs on each layout of the container, but only the first call to loadAd does any
    // work.
    adContainer.getViewTreeObserver().addOnGlobalLayoutListener(() -> {

        loadAd(adBuilder);

    });

}

    /**
     * Converts the window width from pixels to dp. For example, 1080 px at density 2.75 gives 392
     * after truncation. On API 30 and later, the current window bounds are used instead of the
     * display width, so a split-screen window yields its own width.
     */
    public int getAdWidth() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int widthPixels = displayMetrics.widthPixels;
        int windowWidth = widthPixels;
        if (Build.VERSION.SDK_INT >= 30) {
            windowWidth = getWindowManager().getCurrentWindowMetrics().getBounds().width();
        }
        float scaleFactor = displayMetrics.density;
        return (int) (windowWidth / scaleFactor);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.infoActivity);
        applyEdgeInsets(findViewById(DrawableIds.rootLayout));

        WebView webView=findViewById(DrawableIds.contentView);

        // A one-element array lets both click lambdas change the same zoom level. It starts at
        // 100, the WebView's default text zoom.
        final int[] size = {100};
        findViewById(DrawableIds.zoomInButton).setOnClickListener(v -> zoomIn(size, webView, v));
        findViewById(DrawableIds.zoomOutButton).setOnClickListener(v -> zoomOut(size, webView, v));

        String style = "<html><head><style>body { color: #FFFFFF; }</style></head><body>";

         // The asset text is wrapped in a page whose style makes body text white. A null base URL
         // is passed, so no origin is set for relative links.
         webView.loadDataWithBaseURL(null, style+ AppUtils.readAsset(this, getString(ResourceIds.infoAssetName))+"</body></html>", "text/html", "utf-8", null);

        // When the page finishes, the body colour is set to white again through a JavaScript URL.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {


                // Faz o processo de definirr o estilo acessando a função setProperty
                view.loadUrl("javascript:document.body.style.setProperty(\"color\", \"white\");");
            }
        });



        // The transparent background lets the white text show over the activity's own layout.
        webView.setBackgroundColor(Color.TRANSPARENT);


        // Premium users never reach showAd, so adView stays null and onDestroy skips the destroy.
        if  ( !SubscriptionManager.getInstance(this).isPremium() ) {

            showAd();
        }

        findViewById(DrawableIds.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

@Override
protected void onDestroy() {
    // The banner is destroyed before super.onDestroy runs.
    BaseAdView adView = this.adView;

    if (adView != null) {
        adView.destroy();
    }
    super.onDestroy();
}

}
