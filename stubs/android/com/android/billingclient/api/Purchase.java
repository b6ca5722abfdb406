/*
 * Stand-in for Google Play Billing (com.android.billingclient), which no registry here serves: only the
 * members util/payment calls. It connects, lists the products it is asked for, and ends every purchase unpaid.
 */
package com.android.billingclient.api;

public class Purchase {
    private final String orderId;
    private final String purchaseToken;

    Purchase(String productId, String purchaseToken) {
        this.orderId = "GPA." + productId + "." + purchaseToken;
        this.purchaseToken = purchaseToken;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
