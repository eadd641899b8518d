/*
 * Robolectric tests of PlugRemoteControl_Config, the setup screen of a network plug given by the
 * "mac" extra, against a PlugStandIn started for each test that records what it receives. Opened
 * for a MAC, the screen shows a dialog of 14 types, then a network list built from the Wi-Fi scan
 * results set in setUp; a picked or typed network, after a password for a secured one, is sent to
 * the plug, and success finishes with RESULT_OK and "prc1" = 1. Opened without a MAC, it lists
 * saved plugs, which can be added, reopened or removed. Location permissions are granted so the
 * scan results can be read, and DeviceConnector is disconnected so no earlier connection carries
 * into the next test.
 */
package com.mivoza.josemauricio.remotecontrol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import app.remote.DrawableIds;
import hardware.IrHost;
import hardware.PlugStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlugRemoteControlConfigTest {
    private static final String MAC = "AA:BB:CC:DD:EE:01";
    private PlugStandIn plug;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Five results: a PRC network, a nameless one, the secured "Home", the open "Cafe" and a
        // second PRC network, with levels from -40 down to -80.
        shadowOf(wifi).setScanResults(Arrays.asList(
                scan("PRC-plug", "[ESS]", -40), scan("", "[ESS]", -50), scan("Home", "[WPA2-PSK-CCMP][ESS]", -55),
                scan("Cafe", "[ESS]", -70), scan("PRC-other", "[ESS]", -80)));
        IrHost.register();
        DeviceConnector.getInstance().disconnect();
        plug = PlugStandIn.start();
    }

    @After
    public void tearDown() throws Exception {
        // Closing the plug in each tearDown frees its port before the next test starts one.
        plug.close();
    }

    private static ScanResult scan(String ssid, String caps, int level) {
        ScanResult r = new ScanResult();
        r.SSID = ssid;
        r.capabilities = caps;
        r.level = level;
        return r;
    }

    private static PlugRemoteControl_Config openSetup() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlugRemoteControl_Config.class).putExtra("mac", MAC);
        return Robolectric.buildActivity(PlugRemoteControl_Config.class, intent).setup().get();
    }

    /** Picks a type (list position) and goes on to the network list, which it returns. */
    static ListView chooseType(int position) {
        Dialog types = ShadowDialog.getLatestDialog();
        ListView list = types.findViewById(R.id.update_list);
        // The type dialog always offers 14 entries.
        assertEquals(14, list.getCount());
        // The item click marks the type; the list button confirms it and opens the network list.
        list.performItemClick(null, position, position);
        types.findViewById(R.id.update_list_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog().findViewById(R.id.config_list);
    }

    static void waitForTask(Activity activity) throws InterruptedException {
        // Returns once any toast appears, or after 600 rounds of 25 ms (about 15 s), idling the
        // main looper each round.
        for (int i = 0; i < 600 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void chosenNetworkAndTypeReachThePlug() throws Exception {
        PlugRemoteControl_Config activity = openSetup();
        // Picking position 2 gives the type field "3" in the message the plug receives.
        ListView networks = chooseType(2);

        // The first PRC network and the nameless one are left out; only "[ESS]" alone is open.
        WifiNetworkAdapter adapter = (WifiNetworkAdapter) networks.getAdapter();
        // Of the five scan results, "Home", "Cafe" and "PRC-other" stay, in that order.
        assertEquals(3, adapter.getCount());
        assertEquals("Home", adapter.getItem(0).getSsid());
        assertTrue(adapter.getItem(0).isSecured());
        assertFalse(adapter.getItem(1).isSecured());
        assertEquals("PRC-other", adapter.getItem(2).getSsid());

        Dialog list = ShadowDialog.getLatestDialog();
        networks.performItemClick(null, 0, 0);
        list.findViewById(R.id.button_rigth).performClick();
        // A secured network asks for its password first.
        Dialog ask = ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(DrawableIds.inputField)).setText("s3cret pass");
        ask.findViewById(DrawableIds.confirmButton).performClick();
        waitForTask(activity);

        List<String[]> got = plug.received();
        assertEquals(1, got.size());
        // The NET message holds the MAC, the type, the SSID and the password, which is kept whole
        // even with a space in it.
        assertArrayEquals(new String[]{"NET", MAC, "3", "Home", "s3cret pass"}, got.get(0));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result carries "prc1" = 1 next to RESULT_OK.
        assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("prc1", 0));
    }

    @Test
    public void typedNetworkIsSentAndAnUnreachablePlugKeepsTheScreen() throws Exception {
        PlugRemoteControl_Config activity = openSetup();
        chooseType(0);
        // The left button of the network list opens the dialog for typing a network by hand.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_lefth).performClick();
        Dialog typed = ShadowDialog.getLatestDialog();
        ((EditText) typed.findViewById(R.id.editText1)).setText("Hidden");
        ((EditText) typed.findViewById(R.id.editText2)).setText("pw");
        // The port is read before closing and set again afterwards, so the screen still aims at
        // the same port, where nothing is listening now.
        String port = System.getProperty("prc.plug.port");
        plug.close();
        System.setProperty("prc.plug.port", port);
        typed.findViewById(R.id.button_rigth).performClick();
        waitForTask(activity);

        // The failure shows a toast, and the screen stays open for another try.
        assertEquals(activity.getString(R.string.prc_network_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertTrue(plug.received().isEmpty());
    }

    @Test
    public void savedListAddsAPlugAndOpensItsSetup() {
        // Without a "mac" extra the screen shows the list of saved plugs.
        PlugRemoteControl_Config activity = Robolectric.buildActivity(PlugRemoteControl_Config.class).setup().get();
        ListView saved = activity.findViewById(R.id.mlist);
        // The phone's own emitter is listed, and can neither be opened nor removed.
        assertEquals(1, saved.getCount());
        // The long press returns false, so the event is not consumed and no remove dialog opens.
        assertFalse(saved.getOnItemLongClickListener().onItemLongClick(saved, null, 0, 0));
        saved.performItemClick(null, 0, 0);
        // Tapping that entry starts nothing.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.button_rigth).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(DrawableIds.inputField)).setText(MAC);
        ask.findViewById(DrawableIds.confirmButton).performClick();

        // Adding a MAC starts setup for it and adds a second entry to the list.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlugRemoteControl_Config.class.getName(), started.getComponent().getClassName());
        assertEquals(MAC, started.getStringExtra("mac"));
        assertEquals(2, saved.getAdapter().getCount());
        // Tapping the plug opens its setup again; the setup's result goes where this list's goes.
        saved.performItemClick(null, 1, 1);
        assertEquals(Intent.FLAG_ACTIVITY_FORWARD_RESULT,
                shadowOf(activity).getNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT);

        // A long press on a plug asks, and confirming removes it.
        assertTrue(saved.getOnItemLongClickListener().onItemLongClick(saved, null, 1, 1));
        ShadowDialog.getLatestDialog().findViewById(DrawableIds.confirmButton).performClick();
        assertEquals(1, saved.getAdapter().getCount());
    }
}
