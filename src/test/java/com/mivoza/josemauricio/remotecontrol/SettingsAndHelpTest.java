/*
 * Robolectric tests of SettingsActivity and InfoActivity. They cover switch states kept across a
 * new activity instance, entries hidden from a free user, the info button's launch, system-bar
 * insets added to the root padding, and the help page's content, banner and text-zoom limits. Each
 * test first clears AppUtils' static prefs field, so no preferences object from an earlier test is
 * reused.
 */
package com.mivoza.josemauricio.remotecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.remote.DrawableIds;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** The settings and help screens, and BaseActivity's edge-to-edge insets. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAndHelpTest {

    /**
     * Runs before each test and sets the cached field to null through reflection, because it is
     * static and would outlive the previous test's application.
     */
    @Before
    public void freshPrefs() {
        ReflectionHelpers.setStaticField(AppUtils.class, "prefs", null);
    }

    @Test
    public void switchesPersistAcrossARestartAndFreeUsersSeeNoPremiumEntries() {
        ActivityController<SettingsActivity> first = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity s = first.get();
        SwitchCompat vibrate = s.findViewById(DrawableIds.vibrateSwitch);
        SwitchCompat lock = s.findViewById(DrawableIds.lockscreenSwitch);
        // With fresh preferences, vibration starts on and the lock-screen switch starts off.
        assertTrue(vibrate.isChecked());
        assertFalse(lock.isChecked());
        assertEquals("Versao 1.0", ((TextView) s.findViewById(DrawableIds.versionText)).getText().toString());
        // The lock switch is hidden for a free user, yet its checked state is still set and read
        // back below.
        assertEquals(View.GONE, lock.getVisibility());
        assertEquals(View.GONE, s.findViewById(DrawableIds.subscriptionButton).getVisibility());
        assertEquals(View.GONE, s.findViewById(DrawableIds.privacyOptionsButton).getVisibility());
        // Changing the switches here is what the second instance must see after the restart.
        vibrate.setChecked(false);
        lock.setChecked(true);
        s.findViewById(DrawableIds.infoButton).performClick();
        Intent next = shadowOf(s).getNextStartedActivity();
        assertEquals(InfoActivity.class.getName(), next.getComponent().getClassName());
        // The first instance goes through pause, stop and destroy before the second is built, so
        // the second reads what the first saved rather than live state.
        first.pause().stop().destroy();

        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertFalse(((SwitchCompat) again.findViewById(DrawableIds.vibrateSwitch)).isChecked());
        assertTrue(((SwitchCompat) again.findViewById(DrawableIds.lockscreenSwitch)).isChecked());
    }

    @Test
    public void systemBarInsetsAreAddedToTheStartingPaddingOnce() {
        SettingsActivity s = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        View root = s.findViewById(DrawableIds.settingsRoot);
        // The starting padding is read before any insets are applied, so it is the base the
        // expected values are added to.
        int top = root.getPaddingTop();
        int bottom = root.getPaddingBottom();
        WindowInsetsCompat insets = new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 50, 0, 30)).build();
        // The same insets are sent twice. The padding must grow by 50 and 30 only once, so the
        // listener adds the insets to the padding it started with, not to the current padding;
        // otherwise the top would reach top + 100.
        ViewCompat.dispatchApplyWindowInsets(root, insets);
        ViewCompat.dispatchApplyWindowInsets(root, insets);
        assertEquals(top + 50, root.getPaddingTop());
        assertEquals(bottom + 30, root.getPaddingBottom());
    }

    @Test
    public void helpShowsTheAssetWithZoomKeptWithin50And200AndABannerForFreeUsers() {
        // visible() attaches the window, so the layout is in place when the WebView and banner are
        // checked.
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class).setup().visible().get();
        WebView web = info.findViewById(DrawableIds.contentView);
        // The loaded HTML only needs to contain the asset's text, so any wrapping markup around it
        // is allowed.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data
                .contains(AppUtils.readAsset(info, info.getString(app.remote.ResourceIds.infoAssetName))));
        assertEquals(View.VISIBLE, info.findViewById(DrawableIds.adContainerId).getVisibility());

        // Fifteen zoom-in clicks go past the limit, and the zoom stops at 200 instead of going
        // higher.
        for (int i = 0; i < 15; i++) info.findViewById(DrawableIds.zoomInButton).performClick();
        assertEquals(200, web.getSettings().getTextZoom());
        // Twenty zoom-out clicks from 200 go past the lower limit, and the zoom stops at 50.
        for (int i = 0; i < 20; i++) info.findViewById(DrawableIds.zoomOutButton).performClick();
        assertEquals(50, web.getSettings().getTextZoom());
    }
}
