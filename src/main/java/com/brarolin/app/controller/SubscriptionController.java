/*
 * Decides whether the user is premium and stores that decision on the App before reporting back. A
 * stored licence ends the check early. Otherwise the subscription service's latest record for the
 * signed-in uid, or for null when signed out, becomes a CommunalSubscriptionState.
 * fetchLocalSubscriptions sends each subscription purchase from the billing client through
 * createSubscription and counts the writes down to one completion callback. The controller is a
 * lazily created singleton with no state of its own; each call goes to SubscriptionService,
 * AuthController and the App instance.
 */
package com.brarolin.app.controller;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryPurchasesParams;
import com.brarolin.app.app.App;
import com.brarolin.app.model.MemeiSubscription;
import com.brarolin.app.stubs.SubscriptionService;
import com.brarolin.app.utils.LicenseUtils;

import java.util.List;

/**
 * The user's subscription state, shared by the sister apps: a stored licence first, else the
 * subscription service. Also records purchases with the service and rewards referrers.
 */
public class SubscriptionController {

    /**
     * Created on the first getInstance call; the method is synchronized, so racing threads still
     * create only one.
     */
    private static SubscriptionController instance;

    public static synchronized SubscriptionController getInstance() {
        if (instance == null) {
            instance = new SubscriptionController();
        }
        return instance;
    }

    /**
     * On the licence path the callback is handed to LicenseUtils.fetchLocalLicense and this method
     * returns at once, without contacting the service.
     */
    public void checkCommunalSubscriptionState(CommunalSubscriptionStateCallBack callBack) {
        if (LicenseUtils.isLicenseCodeExist()) {
            LicenseUtils.fetchLocalLicense(callBack);
            return;
        }

        AuthController authController = AuthController.getInstance();
        // Signed-out users are queried with a null uid rather than through getUID, which reads
        // from getUser and that returns null when nobody is signed in.
        String uid = authController.isLoggedIn() ? authController.getUID() : null;
        SubscriptionService.getInstance().fetchState(uid, new SubscriptionService.StateResult() {
            @Override
            public void onState(SubscriptionService.Record latest) {
                // A null record still produces a state, with premiumUser false and subscription
                // null, and it replaces whatever state the App held before.
                CommunalSubscriptionState state = new CommunalSubscriptionState();
                if (latest != null) {
                    GooglePLAYSubscription subscription = new GooglePLAYSubscription();
                    subscription.setPackageName(latest.getPackageName());
                    subscription.setExpiryTimeMillis(latest.getExpiryTimeMillis());
                    state.setSubscription(subscription);
                    // Premium while the current time is at or before expiry: with expiry 1000, now
                    // 1000 is premium and now 1001 is not.
                    state.setPremiumUser(System.currentTimeMillis() <= latest.getExpiryTimeMillis());
                }
                // The state is stored before onSuccess, so the callback can read it from the App.
                App.getInstance().setAppUserCommunalSubscriptionState(state);
                callBack.onSuccess();
            }

            @Override
            public void onFailure(String message) {
                // On failure nothing is stored, and the App keeps its previous state.
                callBack.onFailure(message);
            }
        });
    }

    /**
     * Records every existing subscription purchase of the billing client with the service, then
     * reports onComplete; with none, onNothingFound.
     */
    public void fetchLocalSubscriptions(BillingClient billingClient, LocalGooglePlaySubscription callBack) {
        // Only subscription products are queried; one-time purchases are never recorded here.
        QueryPurchasesParams params = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS)
                .build();

        billingClient.queryPurchasesAsync(params, (billingResult, purchases) -> {
            // A failed query and an empty list both report onNothingFound, and no write is made.
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases.isEmpty()) {
                callBack.onNothingFound();
                return;
            }

            // A one-element array lets the anonymous callback decrement a shared count. With 3
            // purchases, onComplete fires when the third write reports back, whatever order the
            // writes finish in.
            int[] remaining = {purchases.size()};
            SubscriptionWriteCallBack written = new SubscriptionWriteCallBack() {
                @Override
                public void onSuccess() {
                    if (--remaining[0] == 0) callBack.onComplete();
                }

                @Override
                public void onFailure(String message) {
                    // A failed write counts down like a success, so one failure still lets
                    // onComplete fire; the message is dropped.
                    onSuccess();
                }
            };
            // Needs a signed-in user; the uid is read once and shared by every record.
            String uid = AuthController.getInstance().getUID();
            for (Purchase purchase : purchases) {
                List<String> products = purchase.getProducts();
                // Only the first product id of each purchase is recorded, together with that
                // purchase's token.
                createSubscription(new MemeiSubscription(products.get(0), uid, purchase.getPurchaseToken()), written);
            }
        });
    }

    /**
     * Each record is tagged with this app's package name, and the service result is passed to the
     * caller unchanged.
     */
    public void createSubscription(MemeiSubscription subscription, SubscriptionWriteCallBack callBack) {
        SubscriptionService.getInstance().recordSubscription(subscription.getProductId(), subscription.getUid(),
                subscription.getPurchaseToken(), App.getInstance().getPackageName(),
                new SubscriptionService.Result() {
                    @Override
                    public void onSuccess() {
                        callBack.onSuccess();
                    }

                    @Override
                    public void onFailure(String message) {
                        callBack.onFailure(message);
                    }
                });
    }

    /**
     * Uses the signed-in uid, so the same signed-in requirement as in getUID applies.
     */
    public void rewardReferrer(SubscriptionRewardCallBack callBack) {
        SubscriptionService.getInstance().rewardReferrer(AuthController.getInstance().getUID(),
                new SubscriptionService.Result() {
                    @Override
                    public void onSuccess() {
                        callBack.onSuccess();
                    }

                    @Override
                    public void onFailure(String message) {
                        callBack.onFailure(message);
                    }
                });
    }

    /**
     * A plain holder filled from the service record; expiryTimeMillis is in epoch milliseconds and
     * is compared with System.currentTimeMillis.
     */
    public static class GooglePLAYSubscription {
        private String packageName;
        private long expiryTimeMillis;

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public long getExpiryTimeMillis() {
            return expiryTimeMillis;
        }

        public void setExpiryTimeMillis(long expiryTimeMillis) {
            this.expiryTimeMillis = expiryTimeMillis;
        }
    }

    /**
     * The defaults (premiumUser false, subscription null) are exactly what a missing record
     * leaves.
     */
    public static class CommunalSubscriptionState {
        private boolean premiumUser;
        private GooglePLAYSubscription subscription;

        public boolean isPremiumUser() {
            return premiumUser;
        }

        public void setPremiumUser(boolean premiumUser) {
            this.premiumUser = premiumUser;
        }

        public GooglePLAYSubscription getSubscription() {
            return subscription;
        }

        public void setSubscription(GooglePLAYSubscription subscription) {
            this.subscription = subscription;
        }
    }

    public interface CommunalSubscriptionStateCallBack {
        void onSuccess();

        void onFailure(String message);
    }

    /**
     * fetchLocalSubscriptions calls onNothingFound without writing anything, or onComplete once
     * the count of writes reporting back reaches zero.
     */
    public interface LocalGooglePlaySubscription {
        void onComplete();

        void onNothingFound();
    }

    public interface SubscriptionWriteCallBack {
        void onSuccess();

        void onFailure(String message);
    }

    public interface SubscriptionRewardCallBack {
        void onSuccess();

        void onFailure(String message);
    }
}
