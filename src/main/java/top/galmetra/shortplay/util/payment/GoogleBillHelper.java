/*
 * Wraps the shared BillingClient held by GoogleBillingManager for four Play Billing steps:
 * querying product details, launching the purchase sheet, consuming a purchase and re-querying
 * owned purchases. Each asynchronous step reports through the optional GoogleBillingListener
 * passed in, so one caller object can drive the chain from product details to launch, purchase
 * update and consumption. The purchase outcome itself does not come back here. A successful launch
 * registers the listener on the manager, whose PurchasesUpdatedListener forwards the update. The
 * helper keeps no state of its own; the client and its readiness both come from the manager
 * singleton.
 */
package top.galmetra.shortplay.util.payment;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingFlowParams.ProductDetailsParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.List;

import top.galmetra.shortplay.util.Utils;

public class GoogleBillHelper {
    /**
     * Builds one product entry per id, all of the same type, and asks Play for their details in a
     * single request. An empty id list returns at once with no callback at all, so a caller
     * waiting on the listener must handle that case itself. When the client is not ready, a built
     * SERVICE_DISCONNECTED result goes to onError instead, and no connection attempt is made.
     */
    public void onQuerySkuDetailsAsync(List<String> skuList, String productType, GoogleBillingListener billingListener) {
        if (skuList.isEmpty()) {
            return;
        }
        if (!GoogleBillingManager.getInstance().isReady()) {
            Utils.i("Google Play Billing not ready yet.");
            if (billingListener != null) {
                BillingResult billingResult = BillingResult.newBuilder()
                        .setResponseCode(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED)
                        .setDebugMessage("Google Play Billing not ready yet.")
                        .build();
                billingListener.onError(billingResult);
            }
            return;
        }
        List<QueryProductDetailsParams.Product> skuList2 = new ArrayList<>();
        for (String sku : skuList) {
            // A null type falls back to in-app products, so passing null with ids "a" and "b"
            // queries ("a", INAPP) and ("b", INAPP).
            QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(sku)
                    .setProductType(productType == null ? BillingClient.ProductType.INAPP : productType)
                    .build();
            skuList2.add(product);
        }
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(skuList2).build();
        GoogleBillingManager.getInstance().getBillingClient().queryProductDetailsAsync(params, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
                // Only OK hands the list to onProductDetailsSus; any other code goes to onError
                // and is also logged.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    if (billingListener != null) {
                        billingListener.onProductDetailsSus(productDetailsList);
                    }
                } else {
                    if (billingListener != null) {
                        billingListener.onError(billingResult);
                    }
                    Utils.i("code : " + billingResult.getResponseCode() + " message : " + billingResult.getDebugMessage());
                }
            }
        });
    }

    /**
     * Single-product form: wraps one ProductDetails in a one-element params list and launches
     * through _onOpenGooglePlay.
     */
    public void onOpenGooglePlay(Activity mActivity, ProductDetails productDetails, GoogleBillingListener billingListener) {
        /* 创建BillingFlowParams */
        List<ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
        ProductDetailsParams productDetailsParams = ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
                .build();
        productDetailsParamsList.add(productDetailsParams);

        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build();

        /* 启动计费流程 */
        _onOpenGooglePlay(mActivity, billingFlowParams, billingListener);
    }

    /**
     * Multi-product form: each ProductDetails becomes its own entry of one billing flow, kept in
     * list order.
     */
    public void onOpenGooglePlay(Activity mActivity, List<ProductDetails> productDetails, GoogleBillingListener billingListener) {
        /* 创建BillingFlowParams */
        List<ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
        for (ProductDetails product : productDetails) {
            ProductDetailsParams productDetailsParams = ProductDetailsParams.newBuilder()
                    .setProductDetails(product)
                    .build();
            productDetailsParamsList.add(productDetailsParams);
        }
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build();

        /* 启动计费流程 */
        _onOpenGooglePlay(mActivity, billingFlowParams, billingListener);
    }

    private void _onOpenGooglePlay(Activity mActivity, BillingFlowParams billingFlowParams, GoogleBillingListener billingListener) {
        // launchBillingFlow only reports whether the sheet could be shown; the purchase result
        // arrives later through the manager's PurchasesUpdatedListener.
        BillingResult billingResult = GoogleBillingManager.getInstance().getBillingClient().launchBillingFlow(mActivity, billingFlowParams);
        // The listener is registered only when the sheet was launched. A failed launch leaves the
        // previously set listener in place and sends this caller no callback, and every later
        // purchase update goes to whichever listener was set last.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            GoogleBillingManager.getInstance().setBillingListener(billingListener);
        }
    }

    /* 消耗 */
    public void onConsumeAsync(Purchase purchase, GoogleBillingListener billingListener) {
        // Unlike the product query, a client that is not ready makes this return silently, with no
        // listener call.
        if (!GoogleBillingManager.getInstance().isReady()) {
            return;
        }

        ConsumeParams consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();
        Utils.i("onConsumeAsync");
        // Consumption is keyed by the purchase token. On OK the token Play returns is handed to
        // onConsumeSus; failures are only logged and reach no listener method.
        GoogleBillingManager.getInstance().getBillingClient().consumeAsync(consumeParams, new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String outToken) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    if (billingListener != null) {
                        billingListener.onConsumeSus(outToken);
                    }
                } else {
                    Utils.i("Consume failed code : " + billingResult.getResponseCode() + " message : " + billingResult.getDebugMessage());
                }
            }
        });
    }

    /* 恢复购买 */
    public void onResumePurchases(String type, GoogleBillingListener billingListener) {
        // Skipped silently when not connected, the same as consumption.
        if (!GoogleBillingManager.getInstance().isReady()) {
            return;
        }
        // A null type falls back to in-app purchases.
        QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder()
                .setProductType(type == null ? BillingClient.ProductType.INAPP : type)
                .build();
        GoogleBillingManager.getInstance().getBillingClient().queryPurchasesAsync(queryPurchasesParams, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                // On OK the owned purchases, possibly an empty list, go to onQueryPurchasesSus;
                // errors are logged only.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    if (billingListener != null) {
                        billingListener.onQueryPurchasesSus(list);
                    }
                } else {
                    Utils.i("code : " + billingResult.getResponseCode() + " message : " + billingResult.getDebugMessage());
                }
            }
        });
    }
}
