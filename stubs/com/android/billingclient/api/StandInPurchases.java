// Stand-in store of Play Billing purchases (not part of the library): empty, so the billing flow ends
// unpaid and purchase queries find nothing, unless a test's own call adds a purchase here.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class StandInPurchases {
    private static final List<Purchase> PURCHASES = new ArrayList<>();

    private StandInPurchases() {
    }

    /** Test hook: the store holds a subscription purchase of productId in the given Purchase.PurchaseState. */
    public static synchronized Purchase add(String productId, int purchaseState) {
        Purchase purchase = new Purchase(productId, BillingClient.ProductType.SUBS, purchaseState,
                "token-" + productId + "-" + PURCHASES.size());
        PURCHASES.add(purchase);
        return purchase;
    }

    /** Test hook: empties the store again. */
    public static synchronized void clear() {
        PURCHASES.clear();
    }

    static synchronized List<Purchase> ofType(String productType) {
        List<Purchase> found = new ArrayList<>();
        for (Purchase purchase : PURCHASES) {
            if (purchase.productType.equals(productType)) found.add(purchase);
        }
        return found;
    }

    static synchronized List<Purchase> ofProduct(String productId) {
        List<Purchase> found = new ArrayList<>();
        for (Purchase purchase : PURCHASES) {
            if (purchase.getProducts().contains(productId)) found.add(purchase);
        }
        return found;
    }

    static synchronized Purchase withToken(String purchaseToken) {
        for (Purchase purchase : PURCHASES) {
            if (purchase.getPurchaseToken().equals(purchaseToken)) return purchase;
        }
        return null;
    }
}
