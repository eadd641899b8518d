/*
 * Robolectric tests drive Main2Activity over one control that setUp saves from a catalogue file,
 * checking the tab strip, the options dialog of a tab, toolbar and drawer navigation,
 * back-to-exit, view-link import, the launch counter that leads to a rating dialog, and a premium
 * purchase. setUp clears the singletons kept in static fields so each one is rebuilt against this
 * test's application, and registers a ConsumerIrStandIn through IrHost so sends can be read back.
 * The helpers launch the screen and then drain the main looper, or click a view inside a dialog
 * and return the newest dialog, so a test can chain one dialog step into the next. Each
 * interaction is followed by an idle so posted work has run before anything is asserted.
 */
package com.mivoza.josemauricio.remotecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.StandInPurchases;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import app.remote.DatabaseManager;
import app.remote.DrawableIds;
import app.remote.RemoteDevice2;
import app.remote.ResourceIds;
import app.remote.StringIds;
import app.remote.ViewIds;
import hardware.ConsumerIrStandIn;
import hardware.IrHost;

/** The main screen on a saved control: tabs, tab options, toolbar menu, drawer, exit, links, rating. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private Application app;
    /**
     * Receives the IR sends of the phone's emitter; a test clears it before reading the last
     * transmission.
     */
    private ConsumerIrStandIn ir;

    @Before
    public void setUp() throws Exception {
        ir = IrHost.register();
        StandInPurchases.clear();
        // Without these resets a premium flag, cached prefs or an open database left by an earlier
        // test would carry into this one.
        ReflectionHelpers.setStaticField(SubscriptionManager.class, "_instance", null);
        ReflectionHelpers.setStaticField(AppUtils.class, "prefs", null);
        ReflectionHelpers.setStaticField(DatabaseManager.class, "instance", null);
        app = RuntimeEnvironment.getApplication();
        // The catalogue entry is read as UTF-8 text and saved under the all-FF address with code
        // 103, which gives every test exactly one saved control.
        String lgTv = new String(Files.readAllBytes(Paths.get("stubs/catalogue/data/storage/users/PRC/TV/LG/103")), "UTF-8");
        CommandListBuilder.saveControl(app, "FF:FF:FF:FF:FF:FF", lgTv, "103");
    }

    private static void idle() {
        // Robolectric leaves posted callbacks on the paused main looper until it is idled, so this
        // runs everything queued so far.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Main2Activity launch(Intent intent) {
        // setup() takes the activity through create, start and resume and makes it visible; the
        // idle then runs whatever those steps posted.
        Main2Activity activity = Robolectric.buildActivity(Main2Activity.class, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * The dialog returned is the newest one shown, which is the dialog the click opened, if it
     * opened one.
     */
    private static Dialog click(Dialog dialog, int viewId) {
        dialog.findViewById(viewId).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Selecting the tab that is already selected counts as a reselect, and the screen answers a
     * reselect with the options dialog of that control, which is returned.
     */
    private Dialog reselectFirstTab(Main2Activity activity) {
        TabLayout tabs = activity.findViewById(ViewIds.tabs);
        tabs.getTabAt(0).select();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    private ArrayList savedControls() {
        // Both filter arguments are null, so every saved row comes back.
        return new CommandListBuilder().getControls(app, null, null);
    }

    @Test
    public void showsATabPerControlPlusTheAddTabAndTheToolbarMenu() {
        Main2Activity activity = launch(null);

        TabLayout tabs = activity.findViewById(ViewIds.tabs);
        // One tab for the single saved control plus the add tab gives 2.
        assertEquals(2, tabs.getTabCount());
        // Tab labels are numbered from 1, so the first tab carries label 1 and not 0.
        assertEquals(RemoteDevice2.labelFor(app, 1), tabs.getTabAt(0).getText().toString());
        assertEquals(app.getString(StringIds.addControlTab), tabs.getTabAt(1).getText().toString());
        assertEquals("LG TV 103", ((TextView) activity.findViewById(ViewIds.currentControlName)).getText().toString());

        // The settings item of the toolbar menu starts SettingsActivity.
        shadowOf(activity).clickMenuItem(ViewIds.menuSettings);
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tabOptionsRenameShareAndDeleteTheSavedControl() {
        Main2Activity activity = launch(null);

        // The second action renames: confirming stores the typed text as the row's brand, which
        // the saved rows then return.
        Dialog rename = click(reselectFirstTab(activity), DrawableIds.secondAction);
        ((EditText) rename.findViewById(DrawableIds.inputField)).setText("Bedroom TV");
        click(rename, DrawableIds.confirmButton);
        assertEquals("Bedroom TV", ((RemoteDevice2) savedControls().get(0)).getBrand());

        // The third action shares: after its confirm step the screen starts a chooser, and the
        // link sits in the EXTRA_TEXT of the intent that the chooser wraps.
        click(click(reselectFirstTab(activity), DrawableIds.thirdAction), DrawableIds.confirmButton);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        String link = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(link, link.endsWith("?query=TV/LG/103/luke"));

        // The statistic is read before deleting, so the test can show that the delete lowers it by
        // exactly one.
        Object count = CatalogueTest.read("statistic/first/United States/103");
        click(click(reselectFirstTab(activity), DrawableIds.fourthAction), DrawableIds.confirmButton);
        assertTrue(savedControls().isEmpty());
        assertEquals((Long) count - 1, CatalogueTest.read("statistic/first/United States/103"));
        // With the control gone only the add tab is left.
        assertEquals(1, ((TabLayout) activity.findViewById(ViewIds.tabs)).getTabCount());
    }

    @Test
    public void afterAnotherScreenTheSelectedControlStillSends() throws Exception {
        ActivityController<Main2Activity> main = Robolectric.buildActivity(Main2Activity.class).setup();
        idle();
        // Pausing, stopping, restarting and resuming is the path the screen takes when another
        // screen covers it and then closes; the selected control must still send afterwards.
        main.pause().stop().restart().resume();
        idle();
        // Clearing here means only the power press below can set last().
        ir.clear();

        main.get().findViewById(DrawableIds.remotePowerButton).performClick();
        // The send does not finish on the main thread, so this polls up to 2000 rounds of 10 ms
        // (about 20 s), idling each round, until a transmission shows up.
        for (int i = 0; i < 2000 && ir.last() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(38028, ir.last().frequency);
    }

    @Test
    public void theLockScreenSettingShowsTheRemoteOverTheLockScreen() {
        // Only this bit of the window flags is compared.
        int flag = android.view.WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
        // Each launch reads the "lockscreen" preference when it is created: unset, the flag is
        // clear; after the commit a new launch has it set.
        assertEquals(0, launch(null).getWindow().getAttributes().flags & flag);
        AppUtils.getPrefs(app).edit().putBoolean("lockscreen", true).commit();
        assertEquals(flag, launch(null).getWindow().getAttributes().flags & flag);
    }

    @Test
    public void drawerOpensNewControlAndSharesTheApp() {
        Main2Activity activity = launch(null);
        NavigationView nav = activity.findViewById(ViewIds.navView);

        // performIdentifierAction runs the handler of the drawer item the same way a tap would.
        nav.getMenu().performIdentifierAction(ViewIds.navNewControl, 0);
        Intent newControl = shadowOf(activity).getNextStartedActivity();
        assertEquals(AquisicaoControleRemoto.class.getName(), newControl.getComponent().getClassName());
        // The new-control flow is selected by op 3, while the link import below uses op 4.
        assertEquals(3, newControl.getIntExtra("op", 0));

        nav.getMenu().performIdentifierAction(ViewIds.navShare, 0);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
    }

    @Test
    public void backShowsTheExitDialogWhoseExitClosesTheScreen() {
        Main2Activity activity = launch(null);

        // Back goes through the dispatcher, so the screen's callback shows the exit dialog and the
        // activity does not finish.
        activity.getOnBackPressedDispatcher().onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertFalse(activity.isFinishing());

        exit.findViewById(ViewIds.exitConfirm).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aViewLinkAsksThenHandsTheLinkToTheImport() {
        // The link has the same query form as the one the share action produces.
        Uri link = Uri.parse("https://remotecontrol.example.com/share?query=TV/LG/103/luke");
        Main2Activity activity = launch(new Intent(Intent.ACTION_VIEW, link).setClass(app, Main2Activity.class));

        // The launch first shows a confirm dialog; only its confirm passes the link on, as the
        // data of an op 4 intent.
        click(ShadowDialog.getLatestDialog(), DrawableIds.confirmButton);
        Intent imported = shadowOf(activity).getNextStartedActivity();
        assertEquals(AquisicaoControleRemoto.class.getName(), imported.getComponent().getClassName());
        assertEquals(4, imported.getIntExtra("op", 0));
        assertEquals(link, imported.getData());
    }

    @Test
    public void launchesAreCountedToFifteenThenTheRatingIsOfferedAndLaterRestartsTheCount() throws Exception {
        // "contador1" counts launches: starting at 14, one launch brings it to 15 and shows no
        // dialog yet.
        AppUtils.getPrefs(app).edit().putInt("contador1", 14).commit();
        launch(null);
        assertEquals(15, AppUtils.getPrefs(app).getInt("contador1", 0));
        assertNull(ShadowDialog.getLatestDialog());

        // ServerSocket(0) binds a free port chosen by the system, and the open socket accepts
        // connections, so the second launch finds a reachable host and port in these properties
        // before it offers the rating.
        try (ServerSocket probe = new ServerSocket(0)) {
            System.setProperty("remotecontrol.probe.host", "127.0.0.1");
            System.setProperty("remotecontrol.probe.port", Integer.toString(probe.getLocalPort()));
            launch(null);
            // The rating dialog does not appear at once after launch, so this polls up to 2000
            // rounds of 10 ms.
            for (int i = 0; i < 2000 && ShadowDialog.getLatestDialog() == null; i++) {
                Thread.sleep(10);
                idle();
            }
        } finally {
            System.clearProperty("remotecontrol.probe.host");
            System.clearProperty("remotecontrol.probe.port");
        }
        Dialog rate = ShadowDialog.getLatestDialog();
        assertNotNull(rate);
        assertEquals(app.getString(ResourceIds.rateTitle),
                ((TextView) rate.findViewById(DrawableIds.rateTitleView)).getText().toString());
        // "Later" sets the counter back to 0, so counting starts over.
        rate.findViewById(DrawableIds.laterButton).performClick();
        assertEquals(0, AppUtils.getPrefs(app).getInt("contador1", -1));
    }

    @Test
    public void ratedUsersAreNoLongerCounted() {
        // status1 = 1 stops the counting: the counter stays at 15 and no dialog appears, even
        // though 15 is where the rating would otherwise be offered.
        AppUtils.getPrefs(app).edit().putInt("status1", 1).putInt("contador1", 15).commit();
        launch(null);
        assertEquals(15, AppUtils.getPrefs(app).getInt("contador1", 0));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void buyingPremiumFromTheDrawerSavesTheFlagAndRestartsTheApp() {
        Main2Activity activity = launch(null);
        // The purchase is added before the drawer item is pressed, so the billing flow finds it in
        // PURCHASED state.
        StandInPurchases.add("premium_annual", Purchase.PurchaseState.PURCHASED);

        ((NavigationView) activity.findViewById(ViewIds.navView)).getMenu().performIdentifierAction(ViewIds.navPremium, 0);
        idle();

        assertTrue(SubscriptionManager.getInstance(app).isPremium());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        // Splash is started with NEW_TASK and CLEAR_TASK, which drops the current task so the app
        // starts again with the premium flag, and this screen finishes.
        assertEquals(Splash.class.getName(), restart.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
        assertTrue(activity.isFinishing());
    }
}
