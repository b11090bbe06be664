/*
 * Stand-in for the Google Play Billing client (com.android.billingclient.api.BillingClient), the
 * billing service of the store. Plain stand-in: it connects, returns details for the products asked
 * for, and answers unpaid: no purchase exists and a purchase flow ends without one (USER_CANCELED).
 * Only a test's own call to recordPurchaseForTest makes a purchase exist.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {

    public static final class ProductType {
        public static final String SUBS = "subs";
    }

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
    }

    private static final List<Purchase> testPurchases = new ArrayList<>();
    private static String lastLaunchedProductId;

    private final PurchasesUpdatedListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener stateListener) {
        handler.post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        ready = false;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.getProductList()) {
            details.add(new ProductDetails(product.getProductId()));
        }
        responseListener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK), details);
    }

    /** The purchase sheet "opens" (OK); the user pays nothing, so the flow ends with USER_CANCELED. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        lastLaunchedProductId = params.getProductDetailsParamsList().get(0).getProductDetails().getProductId();
        handler.post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null));
        return new BillingResult(BillingResponseCode.OK);
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        responseListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), new ArrayList<>(testPurchases));
    }

    /** Test hook: makes a purchase exist for later queries. Used only by tests. */
    public static void recordPurchaseForTest(Purchase purchase) {
        testPurchases.add(purchase);
    }

    /** Test hook: forgets purchases recorded by tests and the last launched flow. */
    public static void resetForTest() {
        testPurchases.clear();
        lastLaunchedProductId = null;
    }

    /** Test hook: the product id of the last purchase flow launched. */
    public static String lastLaunchedProductIdForTest() {
        return lastLaunchedProductId;
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
