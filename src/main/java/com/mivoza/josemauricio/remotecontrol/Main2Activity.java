/*
 * Runs the main remote screen: one tab per saved control read from the database, plus a last tab
 * for adding a control, with the selected control parsed into the shared RemoteController session.
 * setupTabs rebuilds the static controls list and the pager. Selecting a tab calls selectControl,
 * while leaving a tab or stopping the activity calls saveControlState to write that control's
 * favourites back. Drawer items and a reselected tab open dialogs whose choices go to the rename,
 * share, delete, import and manage handlers; rename and delete end in setupTabs(true). For
 * non-premium users it also loads an adaptive banner, which BannerAdListener replaces with a
 * fallback banner on no-fill, and it preloads a native ad for the exit dialog shown on back.
 */
package com.mivoza.josemauricio.remotecontrol;

import app.remote.ConsentManager;
import app.remote.DrawableIds;
import app.remote.IrLifecycle;
import app.remote.ItemInfo;
import app.remote.LayoutIds;
import app.remote.MenuIds;
import app.remote.RemoteDevice;
import app.remote.RemoteDevice2;
import app.remote.StringIds;
import app.remote.ViewIds;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class Main2Activity
extends androidx.appcompat.app.AppCompatActivity
implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * The exit dialog, kept so showExitDialog can avoid opening a second copy and dismissDialogs
     * can close it.
     */
    private AlertDialog dialog;
    /**
     * The latest DeviceDialog from the drawer or the control options. Each new dialog replaces it,
     * so only the latest one is dismissed in onStop.
     */
    private DeviceDialog alertHelper = null;
    /**
     * The fallback banner that BannerAdListener creates on no-fill. It is null until then and is
     * set back to null after destroy in onDestroy.
     */
    private AdView bannerView = null;
    private ConsentManager consentManager = null;
    private com.google.android.gms.ads.AdView googleBanner = null;
    /**
     * Guards loadBannerAd, which the global layout listener calls on every layout pass, so the
     * Google banner is created and requested only once per activity.
     */
    private boolean bannerRequested = false;
    /**
     * A preloaded native ad waiting to be shown. showExitDialog hands it over to shownNativeAd and
     * clears this field.
     */
    private NativeAd nativeAd;
    // The ad the exit dialog last showed, kept so that it can be destroyed.
    private NativeAd shownNativeAd;
    private FrameLayout adContainer;
    /**
     * Static list of RemoteDevice2 rows, rebuilt by every setupTabs call. Tab position i maps to
     * controls.get(i), and position controls.size() is the add-control tab. It is null before the
     * first setupTabs.
     */
    private static ArrayList controls;
    /**
     * Starts at 0. It is updated by selectControl and, for a new control, onStatusChanged, and is
     * persisted in onStop.
     */
    private int selectedIndex;

    /**
     * Keeps the pages in two parallel lists, fragments and titles, filled through addFragment so
     * that index i of each belongs to the same tab. A new adapter is built on every setupTabs.
     */
    private static class TabsAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<Fragment>();
        private final List<String> titles = new ArrayList<String>();

        TabsAdapter(FragmentManager manager) {
            // Behaviour 1 is FragmentPagerAdapter's resume-only-current-fragment mode, so only the
            // visible page is resumed.
            super(manager, 1);
            manager.beginTransaction().commitAllowingStateLoss();
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return this.titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return this.fragments.get(position);
        }

        /**
         * Each page is tagged with its own fragment, so a rebuilt adapter never re-attaches a page
         * that the adapter it replaces left at the same position.
         */
        @Override
        public long getItemId(int position) {
            return this.fragments.get(position).hashCode();
        }

        void addFragment(Fragment fragment, String title) {
            this.fragments.add(fragment);
            this.titles.add(title);
        }
    }

    /**
     * These static accessors let BannerAdListener and the anonymous listeners reach private state
     * and methods through the activity passed in.
     */
    static AdView getBannerView(Main2Activity activity) {
        return activity.bannerView;
    }

    static void setBannerView(Main2Activity activity, AdView adView) {
        activity.bannerView = adView;
    }

    static void openControlListFromTab(Main2Activity activity) {
        activity.openControlList();
    }

    static void selectControlFromTab(Main2Activity activity, int position) {
        activity.selectControl(position);
    }

    static void saveControlStateFromTab(Main2Activity activity, ItemInfo itemInfo, int position) {
        activity.saveControlState(itemInfo, position);
    }

    static void showExitDialogFromBack(Main2Activity activity) {
        activity.showExitDialog();
    }

    static void showControlOptionsFromTab(Main2Activity activity, RemoteDevice2 remoteDevice) {
        activity.showControlOptions(remoteDevice);
    }

    /**
     * Returns the live static field, so tab listeners always see the list from the latest
     * setupTabs.
     */
    static ArrayList getControls() {
        return controls;
    }

    private void openControlList() {
        // Reads the static list, so setupTabs must have run first. With controls, it opens the
        // list screen with op 1 and request 9001; otherwise it opens InfoActivity.
        if (!controls.isEmpty()) {
            Intent intent = new Intent(this, AquisicaoControleRemoto.class);
            intent.putExtra("op", 1);
            startActivityForResult(intent, 9001);
        } else {
            startActivity(new Intent(this, InfoActivity.class));
        }
    }

    private void dismissDialogs() {
        // Each dialog is dismissed only if it exists and is showing, so a call with nothing open
        // does nothing.
        if (this.alertHelper != null && this.alertHelper.getDialog() != null && this.alertHelper.getDialog().isShowing()) {
            this.alertHelper.getDialog().dismiss();
        }
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        AppUtils.dismissActiveDialog();
    }

    /**
     * Only groups 20, 18, 21 and 14 get a dedicated fragment. Every other group, including
     * unknown ones, falls back to RemoteLayoutFragment.
     */
    private Fragment createFragment(int groupCode) {
        switch (groupCode) {
            case 20: {
                return new KeypadFragment();
            }
            case 18: {
                return new TimerModeFragment();
            }
            case 21: {
                return new LightEffectsFragment();
            }
            case 14: {
                return new HdmiFragment();
            }
        }
        return new RemoteLayoutFragment();
    }

    static int getControlCount() {
        // Returns 0 before setupTabs has loaded the list.
        if (controls != null) {
            return controls.size();
        }
        return 0;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked. Result code 1977 rebuilds the tabs from the database,
        // and any other result leaves them as they are.
        if (!this.isFinishing() && resultCode == 1977) {
            this.setupTabs(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The settings' lock-screen switch lets the remote show over the lock screen.
        if (AppUtils.getPrefs(this).getBoolean("lockscreen", false)) {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
        this.setContentView(LayoutIds.activityMain);
        Toolbar toolbar = this.findViewById(ViewIds.toolbar);
        Main2Activity act = this;
        act.setSupportActionBar(toolbar);
        // While "status1" is 0, each creation adds one to "contador1" until it reaches 15; after
        // that, each creation starts an InternetCheckTask instead. For example, a stored 14
        // becomes 15, and the next creation runs the check, whose result goes to showRatingDialog.
        if (AppUtils.getPrefs(this).getInt("status1", 0) == 0) {
            int contador = AppUtils.getPrefs(this).getInt("contador1", 0);
            if (contador >= 15) {
                new InternetCheckTask(received -> act.showRatingDialog(received));
            } else {
                SharedPreferences.Editor editor = AppUtils.getPrefs(this).edit();
                editor.putInt("contador1", ++contador);
                editor.apply();
            }
        }
        DrawerLayout drawer = this.findViewById(ViewIds.drawerLayout);
        androidx.appcompat.app.ActionBarDrawerToggle toggle = new androidx.appcompat.app.ActionBarDrawerToggle(this, drawer, toolbar, StringIds.drawerOpen, StringIds.drawerClose);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = (NavigationView)this.findViewById(ViewIds.navView);
        navigationView.setNavigationItemSelectedListener(this);
        // Ads are set up only for non-premium users. For premium users googleBanner and nativeAd
        // stay null, and the ad lifecycle calls skip them.
        if (!SubscriptionManager.getInstance(this).isPremium()) {
            this.setupBannerAd();
            this.loadNativeAd();
        }
        // Builds the tabs and the controls list before anything reads them. Refresh is false, so
        // the page and tab listeners are attached this once.
        this.setupTabs(false);
        // A successful setup reported through RemoteSetupHelper selects the position past the
        // current controls and rebuilds the tabs.
        RemoteSetupHelper.setCallback(status -> act.onStatusChanged(status));
        this.consentManager = new ConsentManager(this);
        // When consent handling stops, the activity finishes if no remote device is available.
        this.consentManager.setListener(new IrLifecycle() {

            @Override
            public void stop() {
                if (RemoteManager.getRemoteDevice(Main2Activity.this) == null) {
                    Main2Activity.this.finish();
                }
            }

            @Override
            public void start() {
            }
        });
        this.consentManager.start();
        // Back never finishes the activity directly. It opens the exit dialog, whose confirm
        // button finishes it.
        this.getOnBackPressedDispatcher().addCallback(this, new androidx.activity.OnBackPressedCallback(true){

            @Override
            public void handleOnBackPressed() {
                Main2Activity.showExitDialogFromBack(act);
            }
        });
        try {
            Intent intent = this.getIntent();
            // A VIEW intent carries a control link to import. Clearing the action stops later
            // reads of getIntent() from prompting again. Choice 2 forwards the same intent to
            // AquisicaoControleRemoto with op 4; any other choice finishes the activity.
            // Exceptions here are swallowed.
            if ("android.intent.action.VIEW".equals(intent.getAction())) {
                final Intent i = this.getIntent();
                this.getIntent().setAction("");
                DeviceDialog openLinkDialog = new DeviceDialog(this, null, null);
                openLinkDialog.setListener(new DeviceDialog.DialogActionListener(){

                    @Override
                    public void onChoice(int result, String input) {
                        if (result == 2) {
                            i.setClass(act, AquisicaoControleRemoto.class);
                            i.putExtra("op", 4);
                            act.startActivityForResult(i, 9001);
                        } else {
                            act.finish();
                        }
                    }
                });
                openLinkDialog.showMessage(this.getString(StringIds.defaultControlTitle), this.getString(StringIds.importControlMessage), this.getString(StringIds.positiveButton), this.getString(StringIds.negativeButton), 2);
            }
        }
        catch (Exception e) {
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Always returns true so the menu is shown, even if inflation threw.
        try {
            this.getMenuInflater().inflate(MenuIds.main, menu);
        }
        catch (Exception e) {
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // Releases consent handling and destroys every ad object held: both banners, the waiting
        // native ad and the one last shown.
        if (this.consentManager != null) {
            this.consentManager.release();
        }
        if (this.googleBanner != null) {
            this.googleBanner.destroy();
        }
        if (this.nativeAd != null) {
            this.nativeAd.destroy();
        }
        if (this.shownNativeAd != null) {
            this.shownNativeAd.destroy();
        }
        try {
            // Destroying the fallback banner is wrapped, so a Throwable from it cannot stop
            // super.onDestroy from running.
            if (this.bannerView != null) {
                this.bannerView.destroy();
                this.bannerView = null;
            }
        }
        catch (Throwable e) {
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == ViewIds.menuLink) {
            this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(this.getString(StringIds.menuLinkUrl))));
            return true;
        }
        if (id == ViewIds.menuSettings) {
            this.startActivity(new Intent(this, SettingsActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // Pause and resume are forwarded to the Google banner so it follows the activity
        // lifecycle. Both skip the call when no banner was created.
        if (this.googleBanner != null) {
            this.googleBanner.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (this.googleBanner != null) {
            this.googleBanner.resume();
        }
        super.onResume();
    }

    @Override
    protected void onStart() {
        // The remote device connects on each start and disconnects in onStop, so the link is held
        // only between those two callbacks.
        if (RemoteManager.getRemoteDevice(this) != null) {
            RemoteDevice device = RemoteManager.getRemoteDevice(this);
            Objects.requireNonNull(device);
            device.connect();
        }
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reinstalls the control's item info, which onStop cleared with RemoteController.reset.
        this.selectControl(this.selectedIndex);
    }

    @Override
    protected void onStop() {
        if (RemoteManager.getRemoteDevice(this) != null) {
            RemoteDevice device = RemoteManager.getRemoteDevice(this);
            Objects.requireNonNull(device);
            device.disconnect();
        }
        // Order matters: the session's device state is read and saved before RemoteController is
        // reset. Reversing the steps would save nothing. onRestart selects the control again.
        AppUtils.saveCurrentTable(this, this.selectedIndex);
        this.saveControlState(RemoteController.getInstance().getItemInfo(), this.selectedIndex);
        this.dismissDialogs();
        RemoteController.getInstance().reset();
        ProgressHelper.cancelLoading();
        super.onStop();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Each drawer item starts its own flow, and "new control" uses op 3. The drawer closes and
        // true is returned for every item, known or not.
        if (id == ViewIds.navNewControl) {
            Intent intent = new Intent(this, AquisicaoControleRemoto.class);
            intent.putExtra("op", 3);
            this.startActivityForResult(intent, 9001);
        } else if (id == ViewIds.navSettings) {
            this.startActivity(new Intent(this, SettingsActivity.class));
        } else if (id == ViewIds.navShare) {
            // Shares the store page for this app's own package name.
            String packageName = this.getPackageName();
            Intent sharingIntent = new Intent("android.intent.action.SEND");
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra("android.intent.extra.TEXT", "https://play.google.com/store/apps/details?id=" + packageName);
            this.startActivity(Intent.createChooser(sharingIntent, (CharSequence)this.getString(StringIds.shareWith)));
        } else if (id == ViewIds.navImportLink) {
            // The import dialog's answer goes to handleDialogAction.
            this.alertHelper = new DeviceDialog(this, null, null);
            this.alertHelper.setListener((type, text) -> {
                this.handleDialogAction((int)type, (String)text);
            });
            this.alertHelper.showMessage(this.getString(StringIds.importLinkTitle), this.getString(StringIds.importLinkMessage), null, null, 8);
        } else if (id == ViewIds.navPremium) {
            // The listener is set after the purchase flow starts. When it fires, restartApp
            // relaunches from Splash, so onCreate reads the premium state again.
            SubscriptionManager.getInstance(this).launchPurchaseFlow(this);
            SubscriptionManager.getInstance(this).setListener(() -> this.restartApp());
        }
        DrawerLayout drawer = (DrawerLayout)this.findViewById(ViewIds.drawerLayout);
        drawer.closeDrawer(Gravity.START);
        return true;
    }

    private void setupBannerAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // The container is made visible and the banner is requested from a global layout listener,
        // so the request runs after the view tree has been laid out.
        this.findViewById(ViewIds.adContainer).setVisibility(View.VISIBLE);
        this.adContainer = (FrameLayout)this.findViewById(ViewIds.adContainer);
        this.adContainer.getViewTreeObserver().addOnGlobalLayoutListener(() -> this.loadBannerAd(adRequest));
    }

    private void loadBannerAd(final AdRequest adRequest) {
        if (this.bannerRequested) return;
        this.bannerRequested = true;
        this.googleBanner = new com.google.android.gms.ads.AdView(this);
        this.googleBanner.setAdUnitId(this.getString(StringIds.bannerAdUnitId));
        // The width comes from getScreenWidthDp, and the height is capped at 120 dp for the inline
        // adaptive size. A no-fill error is handled by BannerAdListener.
        AdSize adSize = AdSize.getInlineAdaptiveBannerAdSize(this.getScreenWidthDp(), 120);
        this.googleBanner.setAdSize(adSize);
        this.adContainer.removeAllViews();
        this.adContainer.addView((View)this.googleBanner);
        this.googleBanner.setAdListener(new BannerAdListener(this));
        this.googleBanner.loadAd(adRequest);
    }

    private void showRatingDialog(Boolean receivedStatus) {
        // Shows the rating dialog only when the check reported true and the activity is still
        // alive.
        if (receivedStatus.booleanValue() && !this.isFinishing()) {
            new RateDialog(this);
        }
    }

    private void refreshTabs() {
        this.setupTabs(true);
    }

    private void onStatusChanged(boolean status) {
        // Only a true status on a live activity acts. selectedIndex becomes the current list size,
        // the position just past the last control, and is stored as the current table; for
        // example, with 3 controls it is 3. After setupTabs reloads the list, that index is
        // selected if the list now has more than 3 rows. The rebuild is posted to the UI thread
        // because it touches views.
        if (status && !this.isFinishing()) {
            this.selectedIndex = Main2Activity.getControlCount();
            AppUtils.saveCurrentTable(this, Main2Activity.getControlCount());
            this.runOnUiThread(() -> {
                Main2Activity a = this;
                a.refreshTabs();
            });
        }
    }

    private void handleDialogAction(int type, String input) {
        // Type 0 means the input was rejected and shows an error. Type 2 opens the entered text as
        // a link with op 4. Any other type does nothing.
        if (type != 0) {
            if (type == 2) {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(input));
                intent.setClass(this, AquisicaoControleRemoto.class);
                intent.putExtra("op", 4);
                this.startActivityForResult(intent, 9001);
            }
        } else {
            new DeviceDialog(this, this.getString(StringIds.inputErrorTitle), this.getString(StringIds.inputErrorMessage));
        }
    }

    private void restartApp() {
        Intent restart = new Intent(this, Splash.class);
        // NEW_TASK with CLEAR_TASK removes the current task, so Splash starts alone.
        restart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.startActivity(restart);
        this.finish();
    }

    private void storeNativeAd(NativeAd storableAd) {
        // An ad that arrives after the activity began finishing is destroyed at once rather than
        // held.
        if (this.isFinishing()) {
            storableAd.destroy();
            return;
        }
        this.nativeAd = storableAd;
    }

    private void onCancelClick(View view) {
        this.dialog.dismiss();
    }

    /**
     * Confirming the exit dismisses the dialog before finishing the activity.
     */
    private void onExitClick(View view) {
        this.dialog.dismiss();
        this.finish();
    }

    private void loadNativeAd() {
        // Only one waiting ad is kept, so a call while one is held does nothing.
        if (this.nativeAd != null) return;
        Main2Activity act = this;
        new AdLoader.Builder(this, this.getString(StringIds.nativeAdUnitId)).forNativeAd(storeAd -> act.storeNativeAd(storeAd)).build().loadAd(new AdRequest.Builder().build());
    }

    private void showExitDialog() {
        // A back press while the dialog is already showing does nothing.
        if (this.dialog == null || !this.dialog.isShowing()) {
            // The view is inflated fresh each time, and the button listeners are attached after
            // show, on buttons inside this view.
            View dialogView = this.getLayoutInflater().inflate(LayoutIds.exitDialog, null);
            FrameLayout nativeAdContainer = dialogView.findViewById(ViewIds.exitNativeAdContainer);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(dialogView);
            builder.setCancelable(true);
            this.dialog = builder.create();
            this.dialog.show();
            dialogView.findViewById(ViewIds.exitCancel).setOnClickListener(dlgv -> this.onCancelClick(dlgv));
            dialogView.findViewById(ViewIds.exitConfirm).setOnClickListener(dlgv -> this.onExitClick(dlgv));
            // Without a loaded ad, the dialog shows with an empty ad container.
            if (this.nativeAd != null) {
                NativeAdView adView = (NativeAdView)this.getLayoutInflater().inflate(LayoutIds.nativeAd, null);
                this.populateNativeAdView(this.nativeAd, adView);
                nativeAdContainer.removeAllViews();
                nativeAdContainer.addView((View)adView);
                // Each loaded ad is shown in one dialog only. The ad shown before is destroyed,
                // this one is kept as the shown ad, the field is cleared and a replacement is
                // requested for the next time.
                if (this.shownNativeAd != null) this.shownNativeAd.destroy();
                this.shownNativeAd = this.nativeAd;
                this.nativeAd = null;
                this.loadNativeAd();
            }
        }
    }

    /**
     * Asset views are registered before setNativeAd, which is called last. A missing body or
     * call-to-action is hidden with View.GONE.
     */
    private void populateNativeAdView(NativeAd ad, NativeAdView adView) {
        TextView headlineView = adView.findViewById(ViewIds.nativeAdHeadline);
        TextView bodyView = adView.findViewById(ViewIds.nativeAdBody);
        Button callToActionButton = adView.findViewById(ViewIds.nativeAdCallToAction);
        MediaView mediaView = adView.findViewById(ViewIds.nativeAdMedia);
        headlineView.setText(ad.getHeadline());
        adView.setHeadlineView(headlineView);
        adView.setMediaView(mediaView);
        if (ad.getBody() != null) {
            bodyView.setText(ad.getBody());
            adView.setBodyView(bodyView);
        } else {
            bodyView.setVisibility(View.GONE);
        }
        if (ad.getCallToAction() != null) {
            callToActionButton.setText(ad.getCallToAction());
            adView.setCallToActionView(callToActionButton);
        } else {
            callToActionButton.setVisibility(View.GONE);
        }
        adView.setNativeAd(ad);
    }

    private void showControlOptions(RemoteDevice2 device) {
        // The options dialog's choice, with any entered text, goes to handleControlOption.
        this.alertHelper = new DeviceDialog(this, null, null);
        this.alertHelper.setListener((result, text) -> {
            this.handleControlOption(device, result, (String)text);
        });
        this.alertHelper.showDeviceInfo(device);
    }

    private void handleControlOption(RemoteDevice2 device, int result, String text) {
        // Choices 1 to 4 are rename, share, delete and manage activities, and 5 or above are
        // ignored. The same CommandListBuilder is passed to the rename and delete handlers.
        if (result >= 5) return;
        CommandListBuilder operations = new CommandListBuilder();
        this.alertHelper = new DeviceDialog(this, null, null);
        if (result == 1) {
            // The rename dialog is built with the control's current brand passed in.
            this.alertHelper = new DeviceDialog(this, null, device.getBrand());
            this.alertHelper.setListener((r, t) -> {
                this.renameControl(device, operations, (int)r, (String)t);
            });
            this.alertHelper.showMessage(this.getString(StringIds.renameControlTitle), this.getString(StringIds.renameControlMessage), null, null, 8);
        } else if (result == 2) {
            // Controls with a positive group code get a share link. Others only show the "data" field
            // of their label JSON, and nothing appears if parsing fails.
            if (device.getGroupCode() > 0) {
                this.alertHelper = new DeviceDialog(this, null, null);
                this.alertHelper.setListener(new ShareControlListener(this, device));
                this.alertHelper.showMessage(device.getBrand(), this.getString(StringIds.shareControlMessage), null, null, 3);
            } else {
                try {
                    JSONObject jsonObj = new JSONObject(device.getLabel());
                    String data = jsonObj.getString("data");
                    new DeviceDialog(this, this.getString(StringIds.controlDataTitle), data);
                }
                catch (Exception e) {
                }
            }
        } else if (result == 3) {
            this.alertHelper = new DeviceDialog(this, null, null);
            this.alertHelper.setListener((r, t) -> {
                this.deleteControl(operations, device, (int)r, (String)t);
            });
            this.alertHelper.showMessage(device.getBrand(), this.getString(StringIds.deleteControlMessage), this.getString(StringIds.positiveButton), this.getString(StringIds.negativeButton), 2);
        } else if (result == 4) {
            this.alertHelper = new DeviceDialog(this, null, null);
            this.alertHelper.setListener((r, t) -> {
                this.openManageActivities(device, (int)r, (String)t);
            });
            this.alertHelper.showMessage(this.getString(StringIds.manageActivitiesTitle), this.getString(StringIds.manageActivitiesMessage), null, null, 3);
        }
    }

    private void renameControl(RemoteDevice2 device, CommandListBuilder operations, int result, String text) {
        // Result 0 shows an input error. Result 2 renames only when the text is non-empty and
        // differs from the brand ignoring case; for example, "TV" to "tv" changes nothing. The
        // brand is set in memory first, then the row whose id equals the type code gets the new
        // "nome", and the tabs rebuild only if a row was updated.
        if (result != 0) {
            if (result == 2 && !text.equalsIgnoreCase("") && !text.equalsIgnoreCase(device.getBrand())) {
                ContentValues values = new ContentValues();
                device.setBrand(text);
                values.put("nome", text);
                String[] args = new String[]{String.valueOf(device.getTypeCode())};
                if (operations.updateRows(this.getApplicationContext(), "table_controle", values, "id=?", args) >
                0) {
                    this.setupTabs(true);
                }
            }
        } else {
            new DeviceDialog(this, this.getString(StringIds.inputErrorTitle), this.getString(StringIds.inputErrorMessage));
        }
    }

    private void deleteControl(CommandListBuilder operations, RemoteDevice2 device, int result, String text) {
        // Only a confirmed choice deletes. The row whose id is the type code is removed, the
        // country count for the remote id is updated with false, and the tabs are rebuilt from the
        // database.
        if (result == 2) {
            String[] args = new String[]{String.valueOf(device.getTypeCode())};
            operations.deleteRows(this, "table_controle", "id=?", args);
            new CountryStatistics().updateCountryCount(this, device.getRemoteId(), false);
            this.setupTabs(true);
        }
    }

    private void openManageActivities(RemoteDevice2 device, int result, String text) {
        // Result 0 shows an error, and result 2 opens GerenciarAtividades with the brand and a
        // fixed mac extra. Any other result does nothing.
        if (result != 0) {
            if (result == 2) {
                Intent intent = new Intent(this, GerenciarAtividades.class);
                intent.putExtra("nome", device.getBrand());
                intent.putExtra("mac", "FF:FF:FF:FF:FF:FF");
                this.startActivityForResult(intent, 9001);
            }
        } else {
            new DeviceDialog(this, this.getString(StringIds.manageActivitiesTitle), this.getString(StringIds.manageActivitiesError));
        }
    }

    public int getScreenWidthDp() {
        int width;
        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        // From API 30 the width comes from the current window bounds, and earlier from the display
        // metrics. Either way, pixels are divided by density and truncated; for example, 1080 px
        // at 2.625 gives 411 dp.
        if (Build.VERSION.SDK_INT >= 30) {
            width = (int)this.getWindowManager().getCurrentWindowMetrics().getBounds().width();
        } else {
            width = displayMetrics.widthPixels;
        }
        return (int)((float)width/displayMetrics.density);
    }

    private void setupTabs(boolean refresh) {
        TabLayout tabLayout = this.findViewById(ViewIds.tabs);
        // On refresh the stored index is overwritten with the in-memory selection whenever they
        // differ.
        if (refresh && AppUtils.getPrefs(this).getInt("courentTable", 0) != this.selectedIndex) {
            SharedPreferences.Editor editor = AppUtils.getPrefs(this).edit();
            editor.putInt("courentTable", this.selectedIndex);
            editor.apply();
        }
        ViewPager viewPager = this.findViewById(ViewIds.viewPager);
        tabLayout.setupWithViewPager(viewPager);
        // Reloads every control from the database, so the tabs always follow the stored rows, in
        // list order.
        controls = new CommandListBuilder().getControls(this, null, null);
        TabsAdapter adapter = new TabsAdapter(this.getSupportFragmentManager());
        for (int i = 0; i < controls.size(); ++i) {
            adapter.addFragment(this.createFragment(((RemoteDevice2)controls.get((int)i)).getGroupCode()), RemoteDevice2.labelFor(this, ((RemoteDevice2)controls.get((int)i)).getGroupCode()));
        }
        // The add-control tab always comes last, and its title depends on whether the list is
        // empty.
        adapter.addFragment(new WelcomeFragment(), this.getString(controls.isEmpty() ? StringIds.addFirstControlTab : StringIds.addControlTab));
        adapter.notifyDataSetChanged();
        viewPager.setAdapter(adapter);
        // Added on the first build only; a refresh keeps the same pager and its listener.
        if (!refresh) viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // Tab i gets the icon for control i's group code, and the last tab, at index
        // controls.size(), gets the empty or add icon.
        for (int i = 0; i < controls.size(); ++i) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            Objects.requireNonNull(tab);
            tab.setIcon(RemoteDevice2.iconFor(((RemoteDevice2) controls.get(i)).getGroupCode()));
        }
        TabLayout.Tab lastTab = tabLayout.getTabAt(controls.size());
        Objects.requireNonNull(lastTab);
        lastTab.setIcon(controls.isEmpty() ? DrawableIds.tabIconEmpty : DrawableIds.tabIconAdd);
        // Each tab view gets its position as id
        ViewGroup slidingTabStrip = (LinearLayout)tabLayout.getChildAt(0);
        for (int j = 0; j < slidingTabStrip.getChildCount(); ++j) {
            slidingTabStrip.getChildAt(j).setId(j);
        }
        // Tab listeners are added once, at the first build, because refreshes reuse the same
        // TabLayout.
        if (!refresh) {
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener(){

                // Shows the options of a control tab, or opens the control list from the last tab
                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                    if (tab.getPosition() < Main2Activity.getControls().size()) {
                        Main2Activity.showControlOptionsFromTab(Main2Activity.this, (RemoteDevice2)Main2Activity.getControls().get(tab.getPosition()));
                    } else {
                        Main2Activity.openControlListFromTab(Main2Activity.this);
                    }
                }

                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Selecting a tab makes its control the session's current one. For the
                    // add-control tab, only the title changes.
                    Main2Activity.selectControlFromTab(Main2Activity.this, tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    // saveControlState ignores this unless the session's control code matches the remote
                    // id of the control at this position.
                    Main2Activity.saveControlStateFromTab(Main2Activity.this, RemoteController.getInstance().getItemInfo(), tab.getPosition());
                }
            });
        }
        // Restores the stored index. A positive index is selected through its tab, which fires
        // onTabSelected and so selectControl. Index 0 calls selectControl directly, because
        // selecting a tab that is already selected fires onTabReselected, which here opens the
        // control options. An index past the list, for example 5 with 3 controls, selects nothing
        // and leaves selectedIndex as it was.
        int lastIndex = AppUtils.getPrefs(this).getInt("courentTable", 0);
        if (lastIndex < controls.size()) {
            if (lastIndex > 0) {
                tabLayout.getTabAt(lastIndex).select();
            } else {
                this.selectControl(lastIndex);
            }
        }
    }

    private void selectControl(int index) {
        RemoteController session = RemoteController.getInstance();
        TextView currentTab = this.findViewById(ViewIds.currentControlName);
        this.selectedIndex = index;
        // Within the list, the control's remote id, model, label and code are parsed into the
        // ItemInfo that the shared RemoteController holds, and its brand is shown as the current
        // name. Past the list, as on the add-control tab, only the default title is shown and the
        // session keeps its previous ItemInfo.
        if (this.selectedIndex < controls.size()) {
            session.setItemInfo(new RemoteConfigParser().parseDevice(((RemoteDevice2)controls.get(this.selectedIndex)).getRemoteId().intValue(), ((RemoteDevice2)controls.get(this.selectedIndex)).getModel(), ((RemoteDevice2)controls.get(this.selectedIndex)).getLabel(), ((RemoteDevice2)controls.get(this.selectedIndex)).getCode()));
            currentTab.setText((CharSequence)((RemoteDevice2)controls.get((int)this.selectedIndex)).getBrand());
        } else {
            currentTab.setText((CharSequence)this.getString(StringIds.defaultControlTitle));
        }
    }

    private void saveControlState(ItemInfo itemInfo, int selectedIndex) {
        // The control code must equal the control's remote id, so one control's state is never written
        // onto another. Nothing is written without favourite channels or for an index past the list.
        if (itemInfo != null && itemInfo.getFavoriteChannels() != null && selectedIndex < controls.size() && itemInfo.getControlCode() == ((RemoteDevice2) controls.get(selectedIndex)).getRemoteId().longValue()) {
            try {
                JSONObject controlState = new JSONObject();
                controlState.put("json_fav", itemInfo.getFavoriteChannels());
                controlState.put("json_btn", itemInfo.getFavoriteButtons());
                // Writes only when the favourites JSON differs, ignoring case, from the summary
                // the item info holds. The row is matched on cod_controle, and the in-memory
                // control's code is replaced only if a row changed, so the next selectControl
                // passes the saved JSON to the parser.
                if (!controlState.toString().equalsIgnoreCase(itemInfo.getSummary())) {
                    CommandListBuilder operations = new CommandListBuilder();
                    ContentValues values = new ContentValues();
                    values.put("prefs", controlState.toString());
                    String[] args = new String[]{"" + itemInfo.getControlCode()};
                    if (operations.updateRows(this, "table_controle", values, "cod_controle=?", args) > 0) {
                        ((RemoteDevice2) controls.get(selectedIndex)).setCode(controlState.toString());
                    }
                }
            }
            catch (JSONException | NullPointerException e) {
            }
        }
    }
}
