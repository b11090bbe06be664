/*
 * Stand-in for the subscription service behind SubscriptionController (the server that keeps the
 * users' subscriptions shared by the sister apps and rewards referrers). Plain stand-in, in memory:
 * it knows only the subscriptions recorded through recordSubscription, computes each one's expiry
 * from its product's period (weekly 7 days, monthly 1 month, yearly 1 year, from the time recorded),
 * knows no referrers, and never issues a licence.
 */
package com.brarolin.app.stubs;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

public class SubscriptionService {
    private static final SubscriptionService INSTANCE = new SubscriptionService();

    /** Keyed by purchase token. */
    private final Map<String, Record> records = new LinkedHashMap<>();

    public static SubscriptionService getInstance() {
        return INSTANCE;
    }

    public interface Result {
        void onSuccess();

        void onFailure(String message);
    }

    public interface StateResult {
        /** latest is the user's subscription with the latest expiry, or null when there is none. */
        void onState(Record latest);

        void onFailure(String message);
    }

    public synchronized void recordSubscription(String productId, String uid, String purchaseToken,
                                                String packageName, Result result) {
        Calendar expiry = Calendar.getInstance();
        if (productId.contains("weekly")) {
            expiry.add(Calendar.DAY_OF_YEAR, 7);
        } else if (productId.contains("monthly")) {
            expiry.add(Calendar.MONTH, 1);
        } else if (productId.contains("yearly")) {
            expiry.add(Calendar.YEAR, 1);
        } else {
            result.onFailure("Unknown product " + productId);
            return;
        }
        records.put(purchaseToken, new Record(uid, packageName, expiry.getTimeInMillis()));
        result.onSuccess();
    }

    public synchronized void fetchState(String uid, StateResult result) {
        Record latest = null;
        for (Record record : records.values()) {
            if (record.uid.equals(uid) && (latest == null || record.expiryTimeMillis > latest.expiryTimeMillis)) {
                latest = record;
            }
        }
        result.onState(latest);
    }

    public void rewardReferrer(String uid, Result result) {
        result.onFailure("No referrer for this user");
    }

    public static class Record {
        private final String uid;
        private final String packageName;
        private final long expiryTimeMillis;

        Record(String uid, String packageName, long expiryTimeMillis) {
            this.uid = uid;
            this.packageName = packageName;
            this.expiryTimeMillis = expiryTimeMillis;
        }

        public String getPackageName() {
            return packageName;
        }

        public long getExpiryTimeMillis() {
            return expiryTimeMillis;
        }
    }
}
