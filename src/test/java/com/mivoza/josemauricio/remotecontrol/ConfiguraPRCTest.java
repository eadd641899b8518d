package com.mivoza.josemauricio.remotecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.Manifest;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import app.remote.DrawableIds;
import hardware.IrHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ConfiguraPRCTest {

    @Test
    public void startWorkShowsLoadingUntilDone() throws Exception {
        IrHost.register();
        ConfiguraPRC.initThread = null;
        ConfiguraPRC activity = Robolectric.buildActivity(ConfiguraPRC.class).setup().get();
        Dialog loading = ShadowDialog.getShownDialogs().get(0);
        assertEquals(activity.getString(R.string.e_geral_text008),
                ((TextView) loading.findViewById(DrawableIds.progressText)).getText().toString());

        ConfiguraPRC.initThread.join(5000);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(loading.isShowing());
    }

    @Test
    public void optionsOpenThePlugScreensAndAFinishedSetupStartsTheWorkAgain() throws Exception {
        IrHost.register();
        ConfiguraPRC.initThread = null;
        ConfiguraPRC activity = Robolectric.buildActivity(ConfiguraPRC.class,
                new Intent().putExtra("DONE", true)).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(null, ConfiguraPRC.initThread);

        activity.findViewById(R.id.op2).performClick();
        assertEquals(PlugRemoteControl_Custom.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.op1).performClick();
        Intent setup = shadow.getNextStartedActivity();
        assertEquals(PlugRemoteControl_Config.class.getName(), setup.getComponent().getClassName());

        shadow.receiveResult(setup, Activity.RESULT_OK, new Intent().putExtra("prc1", 1));
        assertTrue(ConfiguraPRC.initThread != null);
        ConfiguraPRC.initThread.join(5000);
    }

    @Test
    public void aLocationChangeStartsTheWorkOnceLocationIsAllowed() throws Exception {
        IrHost.register();
        ConfiguraPRC.initThread = null;
        ConfiguraPRC activity = Robolectric.buildActivity(ConfiguraPRC.class,
                new Intent().putExtra("DONE", true)).setup().get();
        activity.sendBroadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, ConfiguraPRC.initThread);

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        activity.sendBroadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ConfiguraPRC.initThread != null);
        ConfiguraPRC.initThread.join(5000);
    }

    @Test
    public void backAsksBeforeLeaving() {
        IrHost.register();
        ConfiguraPRC activity = Robolectric.buildActivity(ConfiguraPRC.class,
                new Intent().putExtra("DONE", true)).setup().get();
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(DrawableIds.closeButton).performClick();
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(DrawableIds.confirmButton).performClick();
        assertTrue(activity.isFinishing());
    }
}
