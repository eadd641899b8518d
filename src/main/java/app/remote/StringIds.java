/*
 * Maps names to R.string resource ids so other classes can refer to strings through these fields
 * instead of through R directly.
 */
package app.remote;

import com.mivoza.josemauricio.remotecontrol.R;

/** Ids of the strings that the code reads by name. */
public abstract class StringIds {
    /**
     * Each field copies its R.string id when the class is first loaded. The fields are not final,
     * so an assignment anywhere would change the id that every later reader gets.
     */
    public static int addControlTab = R.string.addControlTab;
    public static int addFirstControlTab = R.string.addFirstControlTab;
    /**
     * bannerAdUnitId and nativeAdUnitId hold resource ids, not the ad unit strings themselves; the
     * text must be read through getString.
     */
    public static int bannerAdUnitId = R.string.bannerAdUnitId;
    public static int controlDataTitle = R.string.controlDataTitle;
    public static int defaultControlTitle = R.string.defaultControlTitle;
    public static int deleteControlMessage = R.string.deleteControlMessage;
    public static int drawerClose = R.string.drawerClose;
    public static int drawerOpen = R.string.drawerOpen;
    public static int importControlMessage = R.string.importControlMessage;
    public static int importLinkMessage = R.string.importLinkMessage;
    public static int importLinkTitle = R.string.importLinkTitle;
    public static int inputErrorMessage = R.string.inputErrorMessage;
    public static int inputErrorTitle = R.string.inputErrorTitle;
    public static int manageActivitiesError = R.string.manageActivitiesError;
    public static int manageActivitiesMessage = R.string.manageActivitiesMessage;
    public static int manageActivitiesTitle = R.string.manageActivitiesTitle;
    public static int menuLinkUrl = R.string.menuLinkUrl;
    public static int nativeAdUnitId = R.string.nativeAdUnitId;
    public static int negativeButton = R.string.negativeButton;
    public static int positiveButton = R.string.positiveButton;
    public static int renameControlMessage = R.string.renameControlMessage;
    public static int renameControlTitle = R.string.renameControlTitle;
    /**
     * shareBaseUrl and menuLinkUrl are likewise ids whose text comes from the string resources at
     * run time.
     */
    public static int shareBaseUrl = R.string.shareBaseUrl;
    public static int shareControlError = R.string.shareControlError;
    public static int shareControlMessage = R.string.shareControlMessage;
    public static int shareWith = R.string.shareWith;
}
