/*
 * Holds the app-wide BillingClient and its connection, built by createClient and then reached by
 * GoogleBillHelper through getInstance. Purchase updates from the client go to a single
 * replaceable listener. GoogleBillHelper sets that listener after a launched billing flow, and it
 * also receives setup errors and the final timeout. Connection setup retries a bounded number of
 * times when the service drops or answers with a retryable code.
 */
package top.galmetra.shortplay.util.payment;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.ArrayList;
import java.util.List;

import top.galmetra.shortplay.util.Utils;

public class GoogleBillingManager {
    private BillingClient billingClient;
    private GoogleBillingListener billingListener;

    /**
     * Holder-class idiom: the JVM builds the instance lazily on the first getInstance call, and
     * class initialisation guarantees it is built once across threads.
     */
    private static final class InstanceHolder {
        static final GoogleBillingManager instance = new GoogleBillingManager();
    }

    public static GoogleBillingManager getInstance() {
        return InstanceHolder.instance;
    }


    /**
     * Uses the application context, so the client keeps no reference to the Activity passed in.
     * The listener field is read at each update, so a later setBillingListener takes effect
     * without rebuilding the client.
     */
    public void createClient(Context context) {
        this.billingClient = BillingClient.newBuilder(context.getApplicationContext())
                .enablePendingPurchases()
                .setListener(new PurchasesUpdatedListener() {
                    @Override
                    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                        if (billingListener != null) {
                            billingListener.onPurchasesUpdated(billingResult, purchases);
                        }
                    }
                })
                .build();
        startConnection();
    }

    /**
     * tries counts reconnection attempts since the last OK setup. With maxTries 3, one initial
     * attempt plus up to three retries run before onTimeout.
     */
    int maxTries = 3;
    int tries = 0;

    public BillingClient getBillingClient() {
        return billingClient;
    }

    public void setBillingListener(GoogleBillingListener billingListener) {
        this.billingListener = billingListener;
    }

    public boolean isReady() {
        return billingClient != null && billingClient.isReady();
    }

    /**
     * Returns at once when already connected; otherwise the callbacks below report the setup
     * outcome or a later drop.
     */
    private void startConnection() {
        if (isReady()) {
            return;
        }
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
                Utils.i("\u6769\u70b4\u5e34\u6fb6\u8fab\u89e6~~~");
                retryBillingServiceConnection();
            }

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // ERROR, SERVICE_DISCONNECTED and SERVICE_UNAVAILABLE lead to a retry. Any other
                // failure code goes straight to onError, with no retry, and only a listener
                // already registered by a successful launch receives it.
                List<Integer> retryError = new ArrayList<>();
                retryError.add(BillingClient.BillingResponseCode.ERROR);
                retryError.add(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED);
                retryError.add(BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE);
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // Resetting after success gives each later disconnect a fresh budget of three
                    // retries.
                    tries = 0;
                    Utils.i("\u6769\u70b4\u5e34\u93b4\u612c\u59db\u951b\u5c7d\u5f72\u6d60\u30e5\u7d11\u6fee\u5b2b\u6437\u6d63\u6ec0\u7c21~~~");
                } else if (retryError.contains(billingResult.getResponseCode())) {
                    retryBillingServiceConnection();
                } else {
                    if (billingListener != null) {
                        billingListener.onError(billingResult);
                    }
                }
            }
        });
    }

    private void retryBillingServiceConnection() {
        if (isReady()) {
            return;
        }
        // Worked case: attempts keep failing with SERVICE_UNAVAILABLE, and tries goes 1, 2, 3
        // across the retries. The failure after the third retry finds tries equal to 3 and calls
        // onTimeout instead of connecting again.
        if (tries >= maxTries) {
            if (billingListener != null) {
                billingListener.onTimeout();
            }
            return;
        }

        tries++;
        startConnection();
    }

    public void endConnection() {
        if (billingClient == null) {
            return;
        }
        billingClient.endConnection();
    }
}
