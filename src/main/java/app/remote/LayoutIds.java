/*
 * Layout resource identifiers in two groups. Twenty-three numbered layouts are given as raw
 * integer ids. Twenty-four named layouts are taken from the generated R class for the screens,
 * dialogs, fragments and list items the code inflates. Callers read them through these static
 * fields rather than through R directly.
 */
package app.remote;

import com.mivoza.josemauricio.remotecontrol.R;

public abstract class LayoutIds {
    /**
     * The numbered ids are fixed integers. Unlike the R references below, they are not regenerated
     * when resources change, so they resolve only while the resource table keeps these exact
     * values.
     */
    public static int layout1 = 2131427357;
    public static int layout2 = 2131427358;
    public static int layout3 = 2131427359;
    public static int layout4 = 2131427365;
    public static int layout5 = 2131427366;
    public static int layout6 = 2131427367;
    public static int layout7 = 2131427387;
    public static int layout8 = 2131427388;
    public static int layout9 = 2131427389;
    public static int layout10 = 2131427390;
    public static int layout11 = 2131427395;
    public static int layout12 = 2131427396;
    public static int layout13 = 2131427397;
    public static int layout14 = 2131427400;
    public static int layout15 = 2131427454;
    public static int layout16 = 2131427463;
    public static int layout17 = 2131427465;
    public static int layout18 = 2131427466;
    public static int layout19 = 2131427473;
    public static int layout20 = 2131427475;
    public static int layout21 = 2131427476;
    public static int layout22 = 2131427477;
    public static int layout23 = 2131427478;

    /** Named resources that the code reads. */
    public static int activityAcquisition = R.layout.activity_acquisition;
    public static int activityMain = R.layout.activity_main;
    public static int activitySettings = R.layout.activity_settings;
    public static int activitySplash = R.layout.activity_splash;
    public static int deviceDialog = R.layout.device_dialog;
    public static int exitDialog = R.layout.exit_dialog;
    public static int fragmentKeypad = R.layout.fragment_keypad;
    public static int fragmentRemote = R.layout.fragment_remote;
    public static int fragmentRemoteLayout = R.layout.fragment_remote_layout;
    public static int fragmentTimerMode = R.layout.fragment_timer_mode;
    public static int fragmentWelcome = R.layout.fragment_welcome;
    public static int infoActivity = R.layout.info_activity;
    public static int itemSequenceButton = R.layout.item_sequence_button;
    public static int labelItem = R.layout.label_item;
    public static int listDialog = R.layout.list_dialog;
    public static int listItem = R.layout.list_item;
    public static int manageActivities = R.layout.manage_activities;
    public static int messageDialog = R.layout.message_dialog;
    public static int nativeAd = R.layout.native_ad;
    /**
     * This field shares its name with BaseActivity's progressDialog but is not used by it. That
     * dialog is a platform ProgressDialog built in code, not inflated from this layout.
     */
    public static int progressDialog = R.layout.progress_dialog;
    public static int promoDialog = R.layout.promo_dialog;
    public static int rateDialog = R.layout.rate_dialog;
    public static int ratingItem = R.layout.rating_item;
    public static int welcomeDialog = R.layout.welcome_dialog;
}
