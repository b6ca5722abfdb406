/*
 * Shows the purchasable coin packages and runs a purchase through the app server and Google Play
 * billing. On create, and on each pull-to-refresh, it resets the two order objects and fetches the
 * channel list; only when that succeeds does it fetch the coin list. Tapping a package picks a
 * channel and fills createOrderPo for a server order. CreateOrderHandler then copies the new order
 * into consumeOrderPo and queries the product, and GoogleBillingListenerImpl opens the purchase
 * flow, consumes each purchase and sends the token to the server. A "02" status answer clears the
 * product fields and refreshes the coin balance.
 */
package top.galmetra.shortplay.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

import top.galmetra.shortplay.R;
import top.galmetra.shortplay.component.PayChannelDialog;
import top.galmetra.shortplay.data.po.ConsumeOrderPo;
import top.galmetra.shortplay.data.po.CreateOrderPo;
import top.galmetra.shortplay.data.vo.Channel;
import top.galmetra.shortplay.data.vo.Coins;
import top.galmetra.shortplay.data.vo.OrderInfo;
import top.galmetra.shortplay.data.vo.OrderStatusInfo;
import top.galmetra.shortplay.data.vo.PaymentMethod;
import top.galmetra.shortplay.data.vo.User;
import top.galmetra.shortplay.main.BaseActivity;
import top.galmetra.shortplay.mine.adapter.CoinsAdapter;
import top.galmetra.shortplay.network.HttpUtil;
import top.galmetra.shortplay.network.NetworkHandler;
import top.galmetra.shortplay.util.CollectionUtils;
import top.galmetra.shortplay.util.JsonUtils;
import top.galmetra.shortplay.util.SPUtils;
import top.galmetra.shortplay.util.StringUtils;
import top.galmetra.shortplay.util.TrackHelper;
import top.galmetra.shortplay.util.Utils;
import top.galmetra.shortplay.util.payment.GoogleBillHelper;
import top.galmetra.shortplay.util.payment.GoogleBillingListener;
import top.galmetra.shortplay.util.payment.GoogleBillingManager;
import top.galmetra.shortplay.webview.PayBrowser;

/**
 * 定制充值
 */
public class RefillActivity extends BaseActivity implements PayChannelDialog.OnPaymentListener, CoinsAdapter.OnCoinListener {

    /**
     * Queries product details, opens the Play purchase flow and consumes purchases, reporting
     * every result to billingListenerImpl.
     */
    private final GoogleBillHelper billHelper = new GoogleBillHelper();
    private final GoogleBillingListenerImpl billingListenerImpl = new GoogleBillingListenerImpl();
    /**
     * One instance is reused for every consume request the listener sends.
     */
    private final ConsumeOrderHandler consumeOrderHandler = new ConsumeOrderHandler();
    /**
     * Filled with postValue, so the listener may report from any thread. The observer in onCreate
     * handles it on the main thread.
     */
    private final MutableLiveData<BillingResult> errorBillingResult = new MutableLiveData<>();
    private View btnClose;
    private View btnContinue;
    private RecyclerView listCoins;
    private CoinsAdapter coinsAdapter;
    private PayChannelDialog payChannelDialog;
    private SwipeRefreshLayout layoutRefresh;
    private TextView coins;
    /**
     * Built up in steps: loadData creates it, onPayment fills the channel, method and product
     * fields, and CreateOrderHandler reads them back.
     */
    private CreateOrderPo createOrderPo;
    /**
     * Takes the order id from CreateOrderHandler, the transaction id from onPurchasesUpdated and
     * the receipt token from onConsumeSus before it is sent to the server.
     */
    private ConsumeOrderPo consumeOrderPo;
    /**
     * The last order the server created; onActivityResult uses its id to ask for the order status.
     */
    private OrderInfo orderInfo;
    /**
     * Stays unset until ChannelListHandler succeeds; onCheckedCoin ignores taps while it is null
     * or empty.
     */
    private List<Channel> channels;

    public static void start(Context context) {
        Intent intent = new Intent(context, RefillActivity.class);
        TrackHelper.openRefill("充值页面");
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setNavigationBarColor(Color.BLACK);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refill);
        initViews();
        // This loading indicator is hidden by CoinListHandler, which runs only after the channel
        // list has loaded.
        Utils.showLoading(this);
        loadData();

        //初始化谷歌的支付方式
        GoogleBillingManager.getInstance().setBillingListener(billingListenerImpl);
        GoogleBillingManager.getInstance().createClient(this);
        // LiveData calls this observer on the main thread, and only while the activity is at least
        // started.
        errorBillingResult.observe(this, new Observer<BillingResult>() {
            @Override
            public void onChanged(BillingResult nowResult) {
                if (nowResult != null) {
                    setPayProgress(false);
                    int code = nowResult.getResponseCode();
                    String message = nowResult.getDebugMessage();

                    Utils.i("Google Billing Error: code=" + code + ", message=" + message);

                    String toastMsg = message;
                    // A cancel by the user shows no toast. Two codes get fixed texts whatever
                    // their debug message says. Any other code shows its debug message, or
                    // refill_error when that message is empty.
                    if (code == BillingClient.BillingResponseCode.USER_CANCELED) {
                        toastMsg = null;
                    } else if (code == BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE) {
                        toastMsg = "Google Play Service Unavailable. Check your network/Google Play Store.";
                    } else if (code == BillingClient.BillingResponseCode.DEVELOPER_ERROR) {
                        toastMsg = "Configuration error (Developer Error). Check Product ID: doin_google_coins_399";
                    } else if (StringUtils.isEmpty(toastMsg)) {
                        toastMsg = getResources().getString(R.string.refill_error);
                    }

                    if (toastMsg != null && !RefillActivity.this.isFinishing()) {
                        Utils.showToast(RefillActivity.this, toastMsg);
                    }

                    // Clearing the value stops LiveData from handing the same error to the
                    // observer again, for example when the activity becomes active again. The null
                    // it delivers is skipped by the check above.
                    errorBillingResult.setValue(null);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A missing status extra reads as -1 and is shown as a cancel. Status 1 asks the server
        // about the last order, and any other value is an error. The loading indicator is hidden
        // in every case, even when no data came back.
        if (requestCode == PayBrowser.RC_PAYMENT_BROWSER) {
            if (data != null) {
                int status = data.getIntExtra("status", -1);
                if (status == 1) {// 请求状态查询
                    if (orderInfo != null) {
                        HttpUtil.getOrderStatus(new OrderStatusHandler(), orderInfo.getOrderId());
                    }
                } else if (status == -1) {
                    Utils.showToast(this, R.string.refill_cancel);
                } else {
                    Utils.showToast(this, R.string.refill_error);
                }
            }
            setPayProgress(false);
        }
    }

    @Override
    public void onCheckedCoin(Coins coin, int position) {
        if (coin == null || CollectionUtils.isEmpty(channels)) {
            return;
        }
        TrackHelper.selectProduct(coin);

        // Prefers the channel whose identifier is "Google", ignoring case. For channels ["Web",
        // "google"] the second is used; for ["Web", "Card"] the first one is.
        Channel channel = null;
        for (Channel subChannel : channels) {
            if ("Google".equalsIgnoreCase(subChannel.getChannelIdentifier())) {
                channel = subChannel;
                break;
            }
        }

        if (channel != null) {
            onPayment(channel);
        } else {
            onPayment(channels.get(0));
        }
    }

    @Override
    public void onPayment(Channel channel) {
        // The indicator is turned on before the check so the early return below must turn it off
        // again.
        setPayProgress(true);

        if (CollectionUtils.isEmpty(channel.getPaymentMethodList())) {
            setPayProgress(false);
            Utils.showToast(this, R.string.refill_error);
            return;
        }

        // 取第一个支付方法
        PaymentMethod paymentMethod = channel.getPaymentMethodList().get(0);
        createOrderPo.setPayChannelId(paymentMethod.getPayChannelId().toString());
        createOrderPo.setPayMethodId(paymentMethod.getPayMethodId().toString());
        createOrderPo.setPaymentLinkRequired(false);

        // 充值金额
        Coins coins = coinsAdapter.getCheckedCoins();
        createOrderPo.setPlatformProductId(coins.getPlatformProductId());
        createOrderPo.setRechargeId(coins.getId().toString());

        TrackHelper.createOrder(createOrderPo, coins);

        // 请求创建订单
        HttpUtil.createOrder(new CreateOrderHandler(false), createOrderPo);
    }

    /**
     * 初始化 Views
     */
    private void initViews() {
        btnClose = findViewById(R.id.btn_back);
        listCoins = findViewById(R.id.list_coins);
        coins = findViewById(R.id.coins);

        btnClose.setOnClickListener(v -> finish());
        layoutRefresh = findViewById(R.id.layout_refresh);
        // A refresh reruns loadData, which throws away any half-built order and fetches channels
        // and then coins again.
        layoutRefresh.setOnRefreshListener(this::loadData);

        User user = SPUtils.getUser(this);
        // Shows the cached balance until GetUserInfoHandler replaces it after a paid order.
        coins.setText(user == null ? "" : String.valueOf(user.getDCoins()));
    }


    /**
     * 设置支付时 Loading 状态
     *
     * @param running boolean
     */
    private void setPayProgress(Boolean running) {
        Utils.i("setPayProgress" + running);
        // Errors from the loading helpers are caught and printed, so the callbacks that call this
        // method go on running.
        try {
            if (running) {
                Utils.showLoading(this);
            } else {
                Utils.hideLoading();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 加载渠道列表( 进入 Activity 之后会先加载渠道列表数据)
     */
    private void loadData() {
        // 清除旧订单信息
        createOrderPo = new CreateOrderPo();
        // Both order objects are replaced, so a refresh drops product, order and transaction data
        // from an earlier attempt.
        consumeOrderPo = new ConsumeOrderPo();
        // 渠道列表
        HttpUtil.channelList(new ChannelListHandler());
    }

    /**
     * 更新用户信息
     */
    private void updateUserInfo() {
        HttpUtil.getUserInfo(new GetUserInfoHandler());
    }

    /**
     * 设置更新渠道列表
     *
     * @param channels List
     */
    private void setChannelView(List<Channel> channels) {
        this.channels = channels;

        // The dialog is updated only if one exists.
        if (payChannelDialog != null) {
            payChannelDialog.setChannels(channels);
        }
    }

    /**
     * 设置更新 Coins 列表
     *
     * @param coins List
     */
    private void setCoinsViews(List<Coins> coins) {
        // A null or empty list leaves the grid as it was.
        if (CollectionUtils.isEmpty(coins)) return;
        coinsAdapter = new CoinsAdapter(this, coins);

        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        listCoins.setLayoutManager(layoutManager);
        if (listCoins.getItemAnimator() != null) {
            // A zero change duration lets a package's checked state redraw without the change
            // animation.
            listCoins.getItemAnimator().setChangeDuration(0);
        }
        coinsAdapter.setListener(this);
        listCoins.setAdapter(coinsAdapter);
    }

    /**
     * 更新订单状态
     *
     * @param orderStatusInfo OrderStatusInfo
     */
    private void updateOrderInfo(OrderStatusInfo orderStatusInfo) {
        if (orderStatusInfo == null) {
            return;
        }

        // Only status "02" acts; every other status is ignored. Clearing the product fields and
        // consumeOrderPo keeps their values out of the next order.
        switch (orderStatusInfo.getStatus()) {
            case "02":
                // 支付成功，刷新用户信息
                createOrderPo.setRechargeId(null);
                createOrderPo.setPlatformProductId(null);
                // 清除购买记录
                consumeOrderPo = new ConsumeOrderPo();
                updateUserInfo();
                TrackHelper.payVerifyReceipt(orderStatusInfo);
                break;
        }
    }

    /**
     * Reloads the user after a paid order and updates the balance label, the cached user and
     * listeners of "BROADCAST_USER_GOT".
     */
    class GetUserInfoHandler extends NetworkHandler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                Object obj = msg.obj;
                // Like the other handlers, a failed request or empty body shows a toast and then
                // throws, so the catch below is the single exit for errors.
                if (msg.what == 0 || obj == null) {
                    String errorMsg = obj == null ? Utils.getString(R.string.error) : obj.toString();
                    Utils.showToast(RefillActivity.this, errorMsg);
                    throw new Exception(errorMsg);
                }

                User user = JsonUtils.readValue(obj.toString(), User.class);
                coins.setText(String.valueOf(user.getDCoins()));
                SPUtils.setUser(RefillActivity.this, user);
                Utils.fastBroadcast(RefillActivity.this, "BROADCAST_USER_GOT");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    class CreateOrderHandler extends NetworkHandler {
        boolean isLinkPay;

        public CreateOrderHandler(boolean isLinkPay) {
            this.isLinkPay = isLinkPay;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                Object obj = msg.obj;
                if (msg.what == 0 || obj == null) {
                    String errorMsg = obj == null ? Utils.getString(R.string.error) : obj.toString();
                    Utils.showToast(RefillActivity.this, errorMsg);
                    throw new Exception(errorMsg);
                }

                // Kept in the field so a later status query from onActivityResult can use its
                // order id.
                orderInfo = JsonUtils.readValue(obj.toString(), OrderInfo.class);
                if (orderInfo == null) {
                    setPayProgress(false);
                    return;
                }

                // The consume request gets the server's order id plus the channel and method ids
                // from createOrderPo. Its recharge id is filled with the platform product id, the
                // same string queried below.
                consumeOrderPo = new ConsumeOrderPo();
                consumeOrderPo.setOrderId(orderInfo.getOrderId());
                consumeOrderPo.setPayMethodId(createOrderPo.getPayMethodId());
                consumeOrderPo.setPayChannelId(createOrderPo.getPayChannelId());
                consumeOrderPo.setRechargeId(createOrderPo.getPlatformProductId());

                List<String> productIds = new ArrayList<>();
                if (createOrderPo.getPlatformProductId() != null) {
                    productIds.add(createOrderPo.getPlatformProductId());
                }

                // With no platform product id there is nothing to ask Google Play for, so the
                // attempt stops here.
                if (productIds.isEmpty()) {
                    Utils.showToast(RefillActivity.this, R.string.refill_error);
                    setPayProgress(false);
                    return;
                }

                // The result comes back in billingListenerImpl.onProductDetailsSus.
                billHelper.onQuerySkuDetailsAsync(productIds, null, billingListenerImpl);

            } catch (Exception e) {
                // Any failure clears the order state so the next tap starts a new order from
                // scratch.
                consumeOrderPo = new ConsumeOrderPo();
                createOrderPo.setRechargeId(null);
                createOrderPo.setPlatformProductId(null);
                setPayProgress(false);
                e.printStackTrace();
            }
        }

    }

    class ChannelListHandler extends NetworkHandler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                Object obj = msg.obj;
                if (msg.what == 0 || obj == null) {
                    String errorMsg = obj == null ? Utils.getString(R.string.error) : obj.toString();
                    Utils.showToast(RefillActivity.this, errorMsg);
                    throw new Exception(errorMsg);
                }

                // An empty list reads as null: the packages still load, and a tap is ignored (onCheckedCoin).
                List<Channel> channels = JsonUtils.readList(obj.toString(), Channel.class);

                // The coin list is requested only after the channel list is handled, so channels
                // are in place before a package can be tapped.
                setChannelView(channels);
                HttpUtil.coinList(new CoinListHandler());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    class CoinListHandler extends NetworkHandler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Stopping the refresh indicator and the loading indicator first ends them whether
            // this request succeeds or fails.
            layoutRefresh.setRefreshing(false);
            Utils.hideLoading();
            try {
                Object obj = msg.obj;
                if (msg.what == 0 || obj == null) {
                    String errorMsg = obj == null ? Utils.getString(R.string.error) : obj.toString();
                    Utils.showToast(RefillActivity.this, errorMsg);
                    throw new Exception(errorMsg);
                }

                List<Coins> coins = JsonUtils.readList(obj.toString(), Coins.class);
                setCoinsViews(coins);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    class OrderStatusHandler extends NetworkHandler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            try {
                Object obj = msg.obj;
                if (msg.what == 0 || obj == null) {
                    String errorMsg = obj == null ? Utils.getString(R.string.error) : obj.toString();
                    Utils.showToast(RefillActivity.this, errorMsg);
                    throw new Exception(errorMsg);
                }

                OrderStatusInfo orderStatusInfo = JsonUtils.readValue(obj.toString(), OrderStatusInfo.class);
                updateOrderInfo(orderStatusInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Parses the same status answer as OrderStatusHandler and passes it to updateOrderInfo.
     */
    class ConsumeOrderHandler extends NetworkHandler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            try {
                Object obj = msg.obj;
                if (msg.what == 0 || obj == null) {
                    String errorMsg = obj == null ? Utils.getString(R.string.error) : obj.toString();
                    Utils.showToast(RefillActivity.this, errorMsg);
                    throw new Exception(errorMsg);
                }

                OrderStatusInfo orderStatusInfo = JsonUtils.readValue(obj.toString(), OrderStatusInfo.class);
                updateOrderInfo(orderStatusInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Every callback first runs the interface's default method, then this screen's handling.
     */
    private class GoogleBillingListenerImpl implements GoogleBillingListener {
        @Override
        public void onProductDetailsSus(List<ProductDetails> productDetails) {
            GoogleBillingListener.super.onProductDetailsSus(productDetails);

            // When details are found, all of them are passed to the purchase flow; when none are
            // found, the loading indicator is just hidden.
            if (productDetails != null && !productDetails.isEmpty()) {
                billHelper.onOpenGooglePlay(RefillActivity.this, productDetails, this);
            } else {
                Utils.i("没有查询到相关产品~~~");
                setPayProgress(false);
            }
        }

        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
            GoogleBillingListener.super.onPurchasesUpdated(billingResult, purchases);
            setPayProgress(false);
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                if (purchases == null || purchases.isEmpty()) {
                    return;
                }

                // Only the first purchase supplies the transaction id. Each purchase is still
                // consumed, and every consumption leads to its own onConsumeSus.
                consumeOrderPo.setTransactionId(purchases.get(0).getOrderId());

                for (Purchase purchase : purchases) {
                    billHelper.onConsumeAsync(purchase, this);
                }

            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                Utils.showToast(RefillActivity.this, R.string.refill_cancel);
            } else {
                Utils.showToast(RefillActivity.this, R.string.refill_error);
            }
        }

        @Override
        public void onQueryPurchasesSus(List<Purchase> purchases) {
            GoogleBillingListener.super.onQueryPurchasesSus(purchases);
            if (purchases == null || purchases.isEmpty()) {
                return;
            }

            // Purchases reported by a query are consumed too and are sent to the server with
            // whatever consumeOrderPo holds at that moment.
            for (Purchase purchase : purchases) {
                billHelper.onConsumeAsync(purchase, this);
            }
        }

        @Override
        public void onConsumeSus(String purchaseToken) {
            GoogleBillingListener.super.onConsumeSus(purchaseToken);
            // Consumption that is not tied to an order created on this screen is not reported to
            // the server.
            if (consumeOrderPo.getOrderId().isEmpty()) {
                return;
            }

            // The same consumeOrderPo is reused for each consumed purchase; only the receipt token
            // is overwritten before each request.
            consumeOrderPo.setReceiptData(purchaseToken);
            HttpUtil.consumeOrder(consumeOrderHandler, consumeOrderPo);
        }

        @Override
        public void onError(BillingResult result) {
            GoogleBillingListener.super.onError(result);
            // Routed through the LiveData so the toast logic in onCreate runs on the main thread.
            errorBillingResult.postValue(result);
        }

        @Override
        public void onTimeout() {
            GoogleBillingListener.super.onTimeout();
            Utils.showToast(RefillActivity.this, R.string.refill_error);
            setPayProgress(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the billing connection opened by createClient in onCreate.
        GoogleBillingManager.getInstance().endConnection();
    }

}
