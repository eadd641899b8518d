/*
 * Maps names to R.id view ids, so layouts' views can be found through these fields with
 * findViewById.
 */
package app.remote;

import com.mivoza.josemauricio.remotecontrol.R;

/** Ids of the views that the code reads by name. */
public abstract class ViewIds {
    /**
     * Each field takes its R.id value when the class loads. The fields are not final, so a later
     * assignment would change what every lookup finds.
     */
    public static int adContainer = R.id.adContainer;
    public static int currentControlName = R.id.currentControlName;
    public static int drawerLayout = R.id.drawerLayout;
    public static int exitCancel = R.id.exitCancel;
    public static int exitConfirm = R.id.exitConfirm;
    public static int exitNativeAdContainer = R.id.exitNativeAdContainer;
    public static int fallbackBannerContainer = R.id.fallbackBannerContainer;
    public static int menuLink = R.id.menuLink;
    public static int menuSettings = R.id.menuSettings;
    public static int nativeAdBody = R.id.nativeAdBody;
    public static int nativeAdCallToAction = R.id.nativeAdCallToAction;
    public static int nativeAdHeadline = R.id.nativeAdHeadline;
    public static int nativeAdMedia = R.id.nativeAdMedia;
    public static int navImportLink = R.id.navImportLink;
    public static int navNewControl = R.id.navNewControl;
    public static int navPremium = R.id.navPremium;
    public static int navSettings = R.id.navSettings;
    public static int navShare = R.id.navShare;
    public static int navView = R.id.navView;
    public static int tabs = R.id.tabs;
    public static int toolbar = R.id.toolbar;
    public static int viewPager = R.id.viewPager;
}
