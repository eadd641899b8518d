package com.mivoza.josemauricio.remotecontrol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Vibrator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.remote.ResourceIds;
import hardware.ConsumerIrStandIn;
import hardware.IrHost;

/** Sending a stored code to the broadcast address: from the code to the IR hardware stand-in. */
@RunWith(RobolectricTestRunner.class)
public class IrSendTest {
    private static final String BROADCAST = "FF:FF:FF:FF:FF:FF";
    private static final String PRONTO = "0000 006D 0002 0000 0155 00AA 0015 0040";

    private Activity activity;

    @Before
    public void setUp() {
        IrHost.forgetAppIrCaches();
        ReflectionHelpers.setStaticField(AppUtils.class, "prefs", null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private boolean vibrating() {
        return shadowOf(activity.getSystemService(Vibrator.class)).isVibrating();
    }

    @Test
    public void prontoCodeReachesTheHardwareAsIntervalsAndVibrates() {
        ConsumerIrStandIn ir = IrHost.register();

        RemoteManager.getInstance().sendIfBroadcast(activity, BROADCAST, PRONTO, 0);

        assertEquals(38028, ir.last().frequency);
        // At 38028 Hz the period truncates to 26 µs: 341×26=8866, 170×26=4420, 0x15=21 gives 546,
        // and 0x40=64 gives 1664.
        assertArrayEquals(new int[]{8866, 4420, 546, 1664}, ir.last().pattern);
        // Vibration is on when no vibrate preference has been stored.
        assertTrue(vibrating());
        Device infrared = (Device) RemoteManager.getInstance().getDevices(activity).get(0);
        assertTrue(infrared.isOnline());
        assertEquals(activity.getString(ResourceIds.infraredName), infrared.getName());
    }

    @Test
    public void decimalCodeOnAnHtcPhoneIsSentAsEvenCyclePattern() {
        // With the manufacturer reported as HTC, the odd-length cycle pattern is sent with a
        // trailing 10 and is not turned into intervals.
        ShadowBuild.setManufacturer("HTC");
        ConsumerIrStandIn ir = IrHost.register();

        RemoteManager.getInstance().sendIfBroadcast(activity, BROADCAST, "0001 38000 1 0 20 40 20", 0);

        assertEquals(38000, ir.last().frequency);
        assertArrayEquals(new int[]{20, 40, 20, 10}, ir.last().pattern);
    }

    @Test
    public void vibrateSettingOffSendsWithoutVibrating_otherAddressSendsNothing() {
        ConsumerIrStandIn ir = IrHost.register();
        // commit() writes synchronously, so the send right after it already sees vibrate off.
        AppUtils.getPrefs(activity).edit().putBoolean("vibrate", false).commit();

        // The broadcast address is matched regardless of letter case.
        RemoteManager.getInstance().sendIfBroadcast(activity, "ff:ff:ff:ff:ff:ff", PRONTO, 0);
        assertEquals(38028, ir.last().frequency);
        assertFalse(vibrating());

        // Clears the recorded transmissions so the empty check below concerns only the second
        // send.
        ir.clear();
        RemoteManager.getInstance().sendIfBroadcast(activity, "00:11:22:33:44:55", PRONTO, 0);
        assertTrue(ir.getTransmissions().isEmpty());
    }

    @Test
    public void withoutIrHardwareTheUnavailableMessageShowsAndTheEntryIsOffline() {
        // A stand-in registered by an earlier test stays in the service table: take it away.
        ShadowServiceManager.setServiceAvailability("consumer_ir", false);
        // With no IR service the send shows the unavailable toast instead of throwing. It also
        // marks the infrared entry offline under its unavailable name, while the entry keeps the
        // broadcast address.
        RemoteManager.getInstance().sendIfBroadcast(activity, BROADCAST, PRONTO, 0);

        assertEquals(activity.getString(ResourceIds.irUnavailableMessage), ShadowToast.getTextOfLatestToast());
        Device infrared = (Device) RemoteManager.getInstance().getDevices(activity).get(0);
        assertFalse(infrared.isOnline());
        assertEquals(activity.getString(ResourceIds.infraredUnavailableName), infrared.getName());
        assertEquals(BROADCAST, infrared.getAddress());
    }
}
