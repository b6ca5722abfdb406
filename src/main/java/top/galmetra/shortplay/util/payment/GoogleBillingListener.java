/*
 * Callbacks for the billing steps in GoogleBillHelper and GoogleBillingManager; each method has an
 * empty default, so an implementer overrides only the outcomes it handles and the rest are
 * dropped.
 */
package top.galmetra.shortplay.util.payment;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import java.util.List;

public interface GoogleBillingListener {
    default void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchaseList) {
    }

    default void onProductDetailsSus(List<ProductDetails> productDetailsList) {

    }

    default void onQueryPurchasesSus(List<Purchase> list) {
    }

    default void onConsumeSus(String outToken) {
    }

    default void onError(BillingResult billingResult) {
    }

    default void onTimeout() {
    }

}
