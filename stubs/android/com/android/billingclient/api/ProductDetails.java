/*
 * Stand-in for Google Play Billing (com.android.billingclient), which no registry here serves: only the
 * members util/payment calls. It connects, lists the products it is asked for, and ends every purchase unpaid.
 */
package com.android.billingclient.api;

public class ProductDetails {
    final String productId;

    ProductDetails(String productId) {
        this.productId = productId;
    }
}
