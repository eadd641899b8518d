/*
 * Tracks whether the user holds the "premium_annual" subscription through Play Billing and mirrors
 * that into a "premium_active" preference, which isPremium reads. One instance per process is
 * built from the application context. Building it creates the billing client and connects, and a
 * successful connection immediately queries existing subscriptions. launchPurchaseFlow fetches the
 * product details and starts a purchase with the first offer. Results arrive in
 * onPurchasesUpdated, which acknowledges the purchase, sets the flag and notifies the listener.
 * launchPurchaseFlow and queryPurchases do nothing while not connected.
 */
package com.mivoza.josemauricio.remotecontrol;

import app.remote.ResourceIds;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class SubscriptionManager implements PurchasesUpdatedListener {
    private static SubscriptionManager _instance;

    private final Context context;
    private BillingClient billingClient;
    private PremiumListener listener;

    /**
     * Set only by the connection callbacks. connect, launchPurchaseFlow and queryPurchases return
     * early while it is false.
     */
    private final AtomicBoolean connected = new AtomicBoolean(false);

    private SubscriptionManager(Context context) {
        this.context = context;
        setupBillingClient();
    }

    /**
     * synchronized, so concurrent first calls build a single instance. The application context is
     * kept, not the caller's.
     */
    public static synchronized SubscriptionManager getInstance(Context context) {
        if (_instance == null)
            _instance = new SubscriptionManager(context.getApplicationContext());
        return _instance;
    }

    public void setListener(PremiumListener listener) {
        this.listener = listener;
    }

    // ================= SETUP =================

    private void setupBillingClient() {
        // The client reports purchase results to this object's onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).build();

        connect();
    }

    private void connect() {
        if (connected.get()) return;

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                // Only an OK setup marks the client connected and triggers the purchase query. Any
                // other response code leaves both undone.
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    connected.set(true);
                    queryPurchases();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                connected.set(false);
            }
        });
    }

    // ================= STATUS =================

    public boolean isPremium() {
        // Reads the cached flag only, without contacting billing. It reflects the last completed
        // update or query, and is false if none has finished.
        return context.getSharedPreferences(context.getString(ResourceIds.prefsName), 0)
                .getBoolean("premium_active", false);
    }

    // ================= FLOW =================

    public void launchPurchaseFlow(Activity activity) {
        if (!connected.get()) return;

        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                .setProductList(Collections.singletonList(
                        QueryProductDetailsParams.Product.newBuilder().setProductId("premium_annual").setProductType(BillingClient.ProductType.SUBS).build())).build();

        // The product details arrive in a later callback, so this method returns before any
        // purchase screen appears.
        billingClient.queryProductDetailsAsync(params, (result, productDetailsResult) -> onProductDetails(activity, result, productDetailsResult));
    }

    private void onProductDetails(Activity activity, BillingResult result, QueryProductDetailsResult productDetailsResult) {
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) return;

        if (productDetailsResult.getProductDetailsList().isEmpty()) return;

        // Only the first product and its first subscription offer are used. An empty product list
        // or a missing offer list ends the flow silently.
        ProductDetails productDetails = productDetailsResult.getProductDetailsList().get(0);

        // ⚠️ Para assinatura, precisa pegar offerToken
        List<ProductDetails.SubscriptionOfferDetails> offers = productDetails.getSubscriptionOfferDetails();

        if (offers == null || offers.isEmpty()) return;

        String offerToken = offers.get(0).getOfferToken();

        BillingFlowParams flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(Collections.singletonList(
                BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).setOfferToken(offerToken).build())).build();

        billingClient.launchBillingFlow(activity, flowParams);
    }

    // ================= CALLBACK =================

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        // Cancellations and errors arrive as non-OK codes and change nothing. This path never sets
        // the flag to false.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) return;

        if (purchases == null) return;

        for (Purchase purchase : purchases) {
            // Only the first matching entry in the PURCHASED state is handled, and entries in
            // other states are skipped.
            if (purchase.getProducts().contains("premium_annual") && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {

                acknowledgePurchase(purchase);

                savePremiumStatus(true);

                if (listener != null) {
                    listener.onPremiumActivated();
                }
                return;
            }
        }
    }

    // ================= ACKNOWLEDGE =================

    private void acknowledgePurchase(Purchase purchase) {
        // Already acknowledged purchases send no second request, so repeated queries stay quiet.
        if (purchase.isAcknowledged()) return;

        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();

        billingClient.acknowledgePurchase(params, SubscriptionManager::onAcknowledged);
    }

    // ================= CALLBACKS =================

    private static void onAcknowledged(BillingResult result) {
        // Logs the same message whatever the response code is.
        Log.d("SubscriptionManager", "Purchase acknowledged");
    }

    // ================= HELPERS =================

    private void savePremiumStatus(boolean active) {
        context.getSharedPreferences(context.getString(ResourceIds.prefsName), 0).edit().putBoolean("premium_active", active).apply();
    }

    // ================= PLAY STORE UI =================

    public void openSubscriptions(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions")));
    }

    // ================= MANUAL QUERY =================

    public void queryPurchases() {
        if (!connected.get()) return;

        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(), this::onPurchasesQueried);
    }

    /**
     * Unlike onPurchasesUpdated, this always writes the flag. It is true if an active
     * premium_annual purchase is found and false otherwise, including when the query fails.
     */
    private void onPurchasesQueried(BillingResult result, List<Purchase> purchases) {
        boolean premium = false;

        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            for (Purchase purchase : purchases) {
                if (purchase.getProducts().contains("premium_annual") && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    acknowledgePurchase(purchase);
                    premium = true;
                    break;
                }
            }
        }

        savePremiumStatus(premium);
    }

    // ================= INTERFACE =================

    public interface PremiumListener {
        void onPremiumActivated();
    }
}
