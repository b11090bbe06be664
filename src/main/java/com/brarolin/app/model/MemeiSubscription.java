package com.brarolin.app.model;

/**
 * A purchased subscription: the product id bought, the signed-in user's uid and the purchase token.
 */
public class MemeiSubscription {

    private String productId;
    private String uid;
    private String purchaseToken;

    public MemeiSubscription(String productId, String uid, String purchaseToken) {
        this.productId = productId;
        this.uid = uid;
        this.purchaseToken = purchaseToken;
    }

    public String getProductId() {
        return productId;
    }

    public String getUid() {
        return uid;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
