package com.mivoza.josemauricio.remotecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.StandInPurchases;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SubscriptionManagerTest {
    private SubscriptionManager manager;
    private Activity activity;
    private final AtomicInteger activations = new AtomicInteger();

    @Before
    public void connect() {
        // The purchase store is static and outlives each test, so it is emptied first.
        StandInPurchases.clear();
        // Clearing the singleton makes getInstance build a new manager rather than reuse one, and
        // its state, from an earlier test.
        ReflectionHelpers.setStaticField(SubscriptionManager.class, "_instance", null);
        manager = SubscriptionManager.getInstance(RuntimeEnvironment.getApplication());
        manager.setListener(activations::incrementAndGet);
        activity = Robolectric.buildActivity(Activity.class).get();
        idle(); // connection, then the purchase query (the store is empty)
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void purchaseMadeByTheTestTurnsPremiumOnAndTellsTheListener() {
        assertFalse(manager.isPremium());
        StandInPurchases.add("premium_annual", Purchase.PurchaseState.PURCHASED);

        manager.launchPurchaseFlow(activity);
        idle();

        assertTrue(manager.isPremium());
        assertEquals(1, activations.get());
    }

    @Test
    public void premiumOnlyForAPurchasedPremiumAnnual() {
        // Neither a pending premium_annual nor a purchased premium_monthly may turn premium on,
        // whether seen through the flow or through a query.
        StandInPurchases.add("premium_annual", Purchase.PurchaseState.PENDING);
        StandInPurchases.add("premium_monthly", Purchase.PurchaseState.PURCHASED);
        manager.launchPurchaseFlow(activity);
        idle();
        manager.queryPurchases();
        idle();
        assertFalse(manager.isPremium());
        assertEquals(0, activations.get());

        // This is added beside the pending one; with two purchases already stored, its token is
        // token-premium_annual-2, so the two stay distinct.
        StandInPurchases.add("premium_annual", Purchase.PurchaseState.PURCHASED);
        manager.queryPurchases();
        idle();
        assertTrue(manager.isPremium());

        // A query that no longer finds the purchase clears the cached flag.
        StandInPurchases.clear();
        manager.queryPurchases();
        idle();
        assertFalse(manager.isPremium());
    }
}
