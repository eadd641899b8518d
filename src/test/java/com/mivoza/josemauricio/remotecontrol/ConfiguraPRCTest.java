/*
 * Robolectric tests of ConfiguraPRC's start work, a background thread kept in the static
 * ConfiguraPRC.initThread. While the thread runs, a loading dialog is shown; rotating the screen
 * keeps the same thread, and the work starts again when a plug setup result comes back or when
 * location becomes allowed. Each test sets initThread to null before it builds the activity, so
 * any thread it reads afterwards was started by that activity. Tests join the thread at the end so
 * it cannot keep running into the next test. setUpPlug is package-visible and drives the whole
 * chain from option 1 through PlugRemoteControl_Config.
 */
package com.mivoza.josemauricio.remotecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import app.remote.DrawableIds;
import hardware.IrHost;
import hardware.PlugStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ConfiguraPRCTest {

    @Test
    public void startWorkShowsLoadingUntilDone() throws Exception {
        IrHost.register();
        // Cleared so that the thread read below is the one this activity's setup started, not one
        // left over from an earlier test.
        ConfiguraPRC.initThread = null;
        ConfiguraPRC activity = Robolectric.buildActivity(ConfiguraPRC.class).setup().get();
        // During setup the loading dialog is the first dialog shown, and its progress text must be
        // the e_geral_text008 string.
        Dialog loading = ShadowDialog.getShownDialogs().get(0);
        assertEquals(activity.getString(R.string.e_geral_text008),
                ((TextView) loading.findViewById(DrawableIds.progressText)).getText().toString());

        // Waits at most five seconds. The dialog is closed through the main looper, so idle() must
        // run before the check or the dialog would still be showing.
        ConfiguraPRC.initThread.join(5000);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(loading.isShowing());
    }

    @Test
    public void rotatingKeepsTheOneStartWork() throws Exception {
        IrHost.register();
        ConfiguraPRC.initThread = null;
        ActivityController<ConfiguraPRC> screen = Robolectric.buildActivity(ConfiguraPRC.class).setup();
        Thread first = ConfiguraPRC.initThread;
        // recreate() destroys and rebuilds the activity as a rotation does. The static thread must
        // be the very same object, which shows that no second start work began.
        screen.recreate();
        assertSame(first, ConfiguraPRC.initThread);
        // Joined so the work does not overlap the next test.
        first.join(5000);
    }

    /**
     * A new user's plug setup from ConfiguraPRC (the plug stand-in must run): option 1's list adds
     * the plug mac and its setup sends the plug a typed network. Robolectric forwards no result, so
     * the setup's result is carried to ConfiguraPRC here as Android does when the setup was started
     * with FLAG_ACTIVITY_FORWARD_RESULT; the start work it restarts is awaited. Returns ConfiguraPRC.
     */
    static ConfiguraPRC setUpPlug(String mac) throws InterruptedException {
        // Location is granted first; as the location tests below show, without it a location
        // change leaves the work unstarted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Drops any connection the DeviceConnector singleton kept from an earlier test.
        DeviceConnector.getInstance().disconnect();
        ConfiguraPRC.initThread = null;
        ConfiguraPRC activity = Robolectric.buildActivity(ConfiguraPRC.class,
                new Intent().putExtra("DONE", true)).setup().get();
        // Option 1 starts PlugRemoteControl_Config for a result. Robolectric only records that
        // intent, so it is replayed by hand to build the list screen.
        activity.findViewById(R.id.op1).performClick();
        ShadowActivity.IntentForResult option1 = shadowOf(activity).getNextStartedActivityForResult();
        PlugRemoteControl_Config list = Robolectric.buildActivity(PlugRemoteControl_Config.class, option1.intent).setup().get();
        // The list's right button opens a dialog asking for a MAC. Confirming the typed address
        // makes the list start the plug's setup screen.
        list.findViewById(R.id.button_rigth).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(DrawableIds.inputField)).setText(mac);
        ask.findViewById(DrawableIds.confirmButton).performClick();

        Intent setup = shadowOf(list).getNextStartedActivity();
        PlugRemoteControl_Config plug = Robolectric.buildActivity(PlugRemoteControl_Config.class, setup).setup().get();
        PlugRemoteControlConfigTest.chooseType(0);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_lefth).performClick();
        Dialog typed = ShadowDialog.getLatestDialog();
        ((EditText) typed.findViewById(R.id.editText1)).setText("Home");
        ((EditText) typed.findViewById(R.id.editText2)).setText("pw");
        typed.findViewById(R.id.button_rigth).performClick();
        // The send runs as a task. waitForTask returns once it has ended, so the setup screen's
        // result is already set.
        PlugRemoteControlConfigTest.waitForTask(plug);
        if ((setup.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0) {
            // receiveResult looks up option 1's request code by its intent, so ConfiguraPRC
            // handles the plug screen's result code and data as the answer to option 1.
            shadowOf(activity).receiveResult(option1.intent, shadowOf(plug).getResultCode(), shadowOf(plug).getResultIntent());
        }
        // The returned result must have started the work again; it is then waited on for up to
        // five seconds.
        assertTrue(ConfiguraPRC.initThread != null);
        ConfiguraPRC.initThread.join(5000);
        return activity;
    }

    @Test
    public void aNetworkSentThroughOption1sListComesBackAndStartsTheWorkAgain() throws Exception {
        IrHost.register();
        try (PlugStandIn plug = PlugStandIn.start()) {
            ConfiguraPRC activity = setUpPlug("AA:BB:CC:DD:EE:04");
            // The plug that took the network is online, named by the address it was reached at.
            Device entry = (Device) RemoteManager.getInstance().getDevices(activity).get(1);
            assertTrue(entry.isOnline());
            assertEquals("127.0.0.1", entry.getName());
        }
    }

    /** A returning user's screen, told of a location change before location is allowed. */
    private static ConfiguraPRC locationChangedWithoutPermission() {
        IrHost.register();
        ConfiguraPRC.initThread = null;
        ConfiguraPRC activity = Robolectric.buildActivity(ConfiguraPRC.class,
                new Intent().putExtra("DONE", true)).setup().get();
        // No permission has been granted in this helper, so the broadcast reaches a screen with
        // location still refused. idle() delivers it on the main looper.
        activity.sendBroadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void aLocationChangeStartsTheWorkOnceLocationIsAllowed() throws Exception {
        ConfiguraPRC activity = locationChangedWithoutPermission();
        // While location is refused, a location change must not start the work.
        assertEquals(null, ConfiguraPRC.initThread);

        // After the grant, the same broadcast must now start it.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        activity.sendBroadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ConfiguraPRC.initThread != null);
        ConfiguraPRC.initThread.join(5000);
    }

    @Test
    public void approximateLocationAloneIsEnough() throws Exception {
        ConfiguraPRC activity = locationChangedWithoutPermission();
        // The user answers the system's request: precise location denied, approximate allowed.
        ShadowActivity.IntentForResult ask = shadowOf(activity).getNextStartedActivityForResult();
        // The screen's permission request is recorded as a started activity whose extras carry the
        // requested names, so one answer is built per name.
        String[] names = ask.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[names.length];
        // 0 is PERMISSION_GRANTED and -1 is PERMISSION_DENIED, so only ACCESS_COARSE_LOCATION is
        // granted.
        for (int i = 0; i < names.length; i++) results[i] = names[i].equals(Manifest.permission.ACCESS_COARSE_LOCATION) ? 0 : -1;
        activity.onRequestPermissionsResult(ask.requestCode, names, results);
        // Coarse location alone must keep the screen open and start the work. The join throws
        // NullPointerException if initThread is still null.
        assertFalse(activity.isFinishing());
        ConfiguraPRC.initThread.join(5000);
    }

    @Test
    public void backAsksBeforeLeaving() {
        IrHost.register();
        ConfiguraPRC activity = Robolectric.buildActivity(ConfiguraPRC.class,
                new Intent().putExtra("DONE", true)).setup().get();
        // The first back press opens a confirm dialog. Its close button dismisses it and the
        // screen stays open.
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(DrawableIds.closeButton).performClick();
        assertFalse(activity.isFinishing());

        // A second back press, confirmed this time, finishes the screen.
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(DrawableIds.confirmButton).performClick();
        assertTrue(activity.isFinishing());
    }
}
