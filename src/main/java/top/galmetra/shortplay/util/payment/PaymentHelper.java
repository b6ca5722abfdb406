/*
 * Runs one coin purchase from tap to credited balance, working between the app's backend and
 * Google Play Billing. payment stores the goods, picks a channel (fetching the list first, or
 * showing a dialog when there are several) and asks the backend for an order. Backend replies all
 * arrive through handleMessage, dispatched by request url. A link-pay channel opens the returned
 * payment page. Otherwise the product is looked up in Play, the sheet is launched, each bought
 * item is consumed and its token is sent to the backend. purchaseGoods, currentChannel and
 * consumeOrderPo carry one purchase across these steps and are reset by clear.
 */
package top.galmetra.shortplay.util.payment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Message;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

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
import top.galmetra.shortplay.network.HttpUtil;
import top.galmetra.shortplay.network.NetworkHandler;
import top.galmetra.shortplay.util.JsonUtils;
import top.galmetra.shortplay.util.SPUtils;
import top.galmetra.shortplay.util.StringUtils;
import top.galmetra.shortplay.util.TrackHelper;
import top.galmetra.shortplay.util.Utils;
import top.galmetra.shortplay.webview.PayBrowser;

public class PaymentHelper extends NetworkHandler implements PayChannelDialog.OnPaymentListener, GoogleBillingListener {
    private final Context mContent;
    private PayChannelDialog payChannelDialog;
    private List<Channel> channels;
    private boolean loadChannel = false;
    private Channel currentChannel;
    private Coins purchaseGoods;
    private ConsumeOrderPo consumeOrderPo;
    private OnPaymentHelperListener listener;
    private final GoogleBillHelper billHelper = new GoogleBillHelper();

    /**
     * Fetches channels and creates the shared billing client at construction, so once both have
     * finished a later payment can proceed without waiting on either.
     */
    public PaymentHelper(Context context, OnPaymentHelperListener listener) {
        mContent = context;
        this.listener = listener;
        updateChannel();
        GoogleBillingManager.getInstance().createClient(context);
    }

    /**
     * Walks the ContextWrapper chain through getBaseContext until an Activity appears. It returns
     * null for a context with no Activity beneath it, such as the application context.
     */
    private Activity getActivity() {
        Context context = mContent;
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public void payment(Coins data) {
        this.purchaseGoods = data;
        // 检查支付通道 并且判断选择支付通道的数量 不为 1 则 打开支付通道列表
        choosePaymentChannel();
    }

    private void updateOrderInfo(OrderStatusInfo orderInfo) {
        if (orderInfo == null) {
            return;
        }
        // Only status "02" clears the purchase state, refreshes the user's coins and records the
        // receipt event; any other status leaves everything unchanged.
        if (Objects.equals(orderInfo.getStatus(), "02")) {
            clear();
            updateUserCoins();
            TrackHelper.payVerifyReceipt(orderInfo);
        }
    }

    private void setPayProgress(boolean show) {
        if (show) {
            Utils.showLoading(mContent);
        } else {
            Utils.hideLoading();
        }
    }

    /**
     * Resets only the per-purchase state; the loaded channels and the channel dialog are kept for
     * the next purchase.
     */
    public void clear() {
        purchaseGoods = null;
        currentChannel = null;
        consumeOrderPo = null;
    }

    private PayChannelDialog getChannelDialog() {
        if (payChannelDialog == null) {
            payChannelDialog = new PayChannelDialog(mContent);
            payChannelDialog.setOnPaymentListener(this);
        }
        return payChannelDialog;
    }

    /**
     * A tap while the channel list is loading is ignored. A tap before any list has arrived starts
     * the fetch, and the channel reply calls back here while purchaseGoods is set. With a single
     * channel, its first payment method is used without asking the user.
     */
    private void choosePaymentChannel() {
        if (loadChannel) {
            return;
        }
        if (channels == null) {
            updateChannel();
            return;
        }
        if (channels.size() <= 1) {
            currentChannel = channels.get(0);
            PaymentMethod method = currentChannel.getPaymentMethodList().get(0);
            createOrder(method, currentChannel.isLinkPay());
        } else {
            // The dialog is created once and reused; the user's choice comes back through
            // onPayment.
            PayChannelDialog dialog = getChannelDialog();
            dialog.setChannels(channels);
            // The label is the symbol followed by the amount, so "$" and "4.99" give "$4.99".
            String label = purchaseGoods.getCurrencySymbol() + purchaseGoods.getMoney();
            dialog.setPayAmount(label);
            dialog.show();
        }
    }

    @Override
    public void onPayment(Channel channel) {
        // A dialog choice that arrives after the purchase state was cleared is ignored.
        if (purchaseGoods == null) {
            return;
        }
        this.currentChannel = channel;
        PaymentMethod method = currentChannel.getPaymentMethodList().get(0);
        createOrder(method, channel.isLinkPay());
    }

    // 创建订单
    private void createOrder(PaymentMethod method, boolean isLinkPay) {
        // The loading indicator stays up until a billing callback, an error, an empty order
        // reply or the hand-over to the payment page hides it.
        setPayProgress(true);

        // Only the channel's first payment method is sent with the order. The reply comes back to
        // handleMessage under "api/payment/orderPay".
        CreateOrderPo orderPo = new CreateOrderPo();
        orderPo.setPayMethodId(method.getPayMethodId().toString());
        orderPo.setPayChannelId(method.getPayChannelId().toString());
        orderPo.setPaymentLinkRequired(isLinkPay);
        orderPo.setPlatformProductId(purchaseGoods.getPlatformProductId());
        orderPo.setRechargeId(purchaseGoods.getId().toString());

        TrackHelper.createOrder(orderPo, purchaseGoods);
        HttpUtil.createOrder(this, orderPo);
    }

    /**
     * loadChannel blocks duplicate fetches and is cleared once a successful channel reply has been
     * parsed.
     */
    private void updateChannel() {
        if (loadChannel) {
            return;
        }
        loadChannel = true;
        HttpUtil.channelList(this);
    }

    private void openPayDialog(OrderInfo orderInfo) {
        // Link-pay channels hand payment to a web page; the others go through Play Billing.
        if (currentChannel.isLinkPay()) {
            // The page's result goes to the host activity, not here: the loader ends at the hand-over.
            setPayProgress(false);
            PayBrowser.start(getActivity(), orderInfo.getPaymentUrl());
        } else {
            // consumeOrderPo is built now and completed later. onPurchasesUpdated adds the Play
            // transaction id, and onConsumeSus adds the consume token before sending it.
            consumeOrderPo = new ConsumeOrderPo();
            consumeOrderPo.setOrderId(orderInfo.getOrderId());
            PaymentMethod method = currentChannel.getPaymentMethodList().get(0);
            consumeOrderPo.setPayMethodId(method.getPayMethodId().toString());
            consumeOrderPo.setPayChannelId(method.getPayChannelId().toString());
            consumeOrderPo.setRechargeId(purchaseGoods.getPlatformProductId());
            List<String> list = new ArrayList<>();
            if (purchaseGoods.getPlatformProductId() != null) {
                list.add(purchaseGoods.getPlatformProductId());
            }

            // With no product id the query below returns without any callback, so the loader is
            // hidden here.
            if (list.isEmpty()) {
                Utils.showToast(mContent, R.string.refill_error);
                setPayProgress(false);
            }
            billHelper.onQuerySkuDetailsAsync(list, null, this);
        }
    }

    private void updateUserCoins() {
        HttpUtil.getUserInfo(this);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        try {
            String url = msg.getData().getString("url");
            Object obj = msg.obj;
            // A failed request (what 0) or an empty payload is turned into an exception, so the
            // catch below hides the loader and shows the message. Parse errors in any branch take
            // the same path.
            if (msg.what == 0 || obj == null) {
                String message;
                if (obj == null) {
                    message = Utils.getString(R.string.error);
                } else {
                    message = obj.toString();
                }
                throw new Exception(message);
            }
            if (Objects.equals(url, "api/payment/channelList")) {
                channels = JsonUtils.readList(obj.toString(), Channel.class);
                loadChannel = false;
                // An empty list reads as null: asking again would loop, so the tap is dropped.
                if (purchaseGoods != null && channels != null) {
                    choosePaymentChannel();
                }
            } else if (Objects.equals(url, "api/payment/orderPay")) {
                OrderInfo orderInfo = JsonUtils.readValue(obj.toString(), OrderInfo.class);
                if (orderInfo == null) {
                    setPayProgress(false);
                } else {
                    openPayDialog(orderInfo);
                }
            } else if (Objects.equals(url, "api/appPurchase/orderStatus")) {
                OrderStatusInfo orderInfo = JsonUtils.readValue(obj.toString(), OrderStatusInfo.class);
                updateOrderInfo(orderInfo);
            } else if (Objects.equals(url, "api/personal/personalCenter")) {
                User user = JsonUtils.readValue(obj.toString(), User.class);
                if (user != null) {
                    SPUtils.setUser(mContent, user);
                }
                // When this reply follows updateOrderInfo, clear() has already run there, so
                // purchaseGoods is null here unless a new payment began in the meantime.
                if (listener != null) {
                    listener.onPaymentSuccess(purchaseGoods);
                }
            }
        } catch (Exception e) {
            setPayProgress(false);
            Utils.showToast(mContent, e.getMessage());
        }
    }

    @Override
    public void onProductDetailsSus(List<ProductDetails> productDetailsList) {
        // When no product details come back, the flow ends here with only a log line and the
        // loader hidden.
        if (productDetailsList == null || productDetailsList.isEmpty()) {
            Utils.i("No relevant products found~~~");
            setPayProgress(false);
            return;
        }
        // The purchase sheet needs an Activity; without one the user only sees the error toast.
        if (getActivity() != null) {
            billHelper.onOpenGooglePlay(getActivity(), productDetailsList, this);
        } else {
            Utils.showToast(mContent, R.string.refill_error);
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult responseCode, List<Purchase> list) {
        // hide progress dialog
        setPayProgress(false);
        // On OK the first purchase's Play order id becomes the transaction id for the backend,
        // then each purchase in the list is consumed. Every successful consumption triggers its
        // own onConsumeSus.
        if (responseCode.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            if (list == null || list.isEmpty()) {
                return;
            }
            // 交易成功
            this.consumeOrderPo.setTransactionId(list.get(0).getOrderId());
            for (Purchase purchase : list) {
                // 消耗掉
                billHelper.onConsumeAsync(purchase, this);
            }
        } else if (responseCode.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            Utils.showToast(mContent, R.string.refill_cancel);
        } else {
            Utils.showToast(mContent, R.string.refill_error);
        }
    }

    /**
     * Consumes each owned purchase returned by a purchases query, so each one is reported to the
     * backend through onConsumeSus.
     */
    @Override
    public void onQueryPurchasesSus(List<Purchase> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        for (Purchase purchase : list) {
            // 消耗
            billHelper.onConsumeAsync(purchase, this);
        }
    }

    @Override
    public void onConsumeSus(String outToken) {
        // An empty order id stops the report. Otherwise the consume token is stored as the receipt
        // data and the order is sent to the backend.
        if (consumeOrderPo.getOrderId().isEmpty()) {
            return;
        }
        consumeOrderPo.setReceiptData(outToken);
        HttpUtil.consumeOrder(this, consumeOrderPo);
    }

    @Override
    public void onError(final BillingResult billingResult) {
        // The loader is hidden at once, but the toast is posted to the UI thread through the
        // Activity, so nothing is shown without one. An empty debug message falls back to the
        // generic refill error text.
        setPayProgress(false);
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String debugMessage = billingResult.getDebugMessage();
                    Utils.showToast(mContent,
                            StringUtils.isEmpty(debugMessage) ? mContent.getResources().getString(R.string.refill_error) : debugMessage);
                }
            });
        }
    }

    /**
     * Reached when the manager has used up its connection retries.
     */
    @Override
    public void onTimeout() {
        Utils.showToast(mContent, R.string.refill_error);
        setPayProgress(false);
    }

    /**
     * Called after the refreshed user info has been stored, following a completed order.
     */
    public interface OnPaymentHelperListener {
        void onPaymentSuccess(Coins goods);
    }

}
