/*
 * Stand-in for Google Play Billing (com.android.billingclient), which no registry here serves: only the
 * members util/payment calls. It connects, lists the products it is asked for, and ends every purchase unpaid.
 */
package com.android.billingclient.api;

public class ConsumeParams {
    String purchaseToken;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final ConsumeParams params = new ConsumeParams();

        public Builder setPurchaseToken(String purchaseToken) {
            params.purchaseToken = purchaseToken;
            return this;
        }

        public ConsumeParams build() {
            return params;
        }
    }
}
