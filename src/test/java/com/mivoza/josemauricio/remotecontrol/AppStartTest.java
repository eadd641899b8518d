/*
 * Drives app start under Robolectric: the RemoteControl application's anonymous sign-in, and the
 * ways Splash reaches or skips Main2Activity, namely first use with the welcome accepted, first
 * use with it cancelled, and a returning premium user. Each test begins from cleared purchases, a
 * fresh SubscriptionManager and freshly loaded preferences, and moves the main looper's clock
 * forward to fire the splash's delayed start.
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
import android.os.Looper;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.StandInPurchases;
import com.google.firebase.auth.FirebaseAuth;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import app.remote.DrawableIds;
import hardware.IrHost;

/** App start: the application's setup and the splash's ways to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private Application app;

    @Before
    public void setUp() {
        IrHost.register();
        StandInPurchases.clear();
        // Nulls the cached singleton and preferences so a flag or premium state written by one
        // test is not seen by the next.
        ReflectionHelpers.setStaticField(SubscriptionManager.class, "_instance", null);
        ReflectionHelpers.setStaticField(AppUtils.class, "prefs", null);
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Advances the main looper's clock, running every delayed post due within that many seconds.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private Intent nextStarted(Splash splash) {
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void applicationSignsInAnonymously() {
        assertTrue(app instanceof RemoteControl);
        // A signed-in user exists right after startup, with no sign-in screen shown.
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void firstUseShowsWelcomeThenTheTimeoutOpensTheMainScreen() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        Dialog welcome = ShadowDialog.getLatestDialog();
        assertTrue(welcome.isShowing());

        welcome.findViewById(DrawableIds.acceptButton).performClick();
        // Accepting stores false under primeiro_acesso611, so the welcome is not shown again.
        assertFalse(AppUtils.getPrefs(app).getBoolean("primeiro_acesso611", true));
        // Nothing is started after 9 seconds but the main screen is after 11, placing the splash
        // timeout between the two.
        idle(9);
        assertNull(nextStarted(splash));
        idle(2);
        assertEquals(Main2Activity.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void cancellingTheWelcomeClosesTheSplashAndAsksAgainNextTime() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        ShadowDialog.getLatestDialog().cancel();
        idle(11);

        assertTrue(splash.isFinishing());
        assertNull(nextStarted(splash));
        // The flag keeps its default of true, so the welcome comes back on the next start.
        assertTrue(AppUtils.getPrefs(app).getBoolean("primeiro_acesso611", true));
    }

    @Test
    public void returningPremiumUserGoesStraightToTheMainScreen() {
        StandInPurchases.add("premium_annual", Purchase.PurchaseState.PURCHASED);
        // commit() writes synchronously, so the splash sees both flags when it is built.
        AppUtils.getPrefs(app).edit().putBoolean("primeiro_acesso611", false)
                .putBoolean("premium_active", true).commit();

        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();

        // The main screen is started during setup with no waiting, while the premium state is
        // checked only after the looper has run for a second.
        assertEquals(Main2Activity.class.getName(), nextStarted(splash).getComponent().getClassName());
        idle(1);
        assertTrue(SubscriptionManager.getInstance(app).isPremium());
    }
}
