/*
 * Stand-in for Google Play Billing (com.android.billingclient), which no registry here serves: only the
 * members util/payment calls. It connects, lists the products it is asked for, and ends every purchase unpaid.
 */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
