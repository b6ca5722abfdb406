/*
 * Sends app events for sign-in, sign-up, checkout, verified purchase, check-in rewards, ad clicks,
 * errors, product selection and refill opening to Firebase Analytics, Adjust and, for most of
 * them, Facebook App Events. init stores the Firebase and Facebook loggers in static fields, and
 * every reporting method uses the Firebase one, so init must run first. Adjust is called through
 * its static API and does not depend on init. Each method builds a separate parameter set for each
 * backend from its own arguments and holds no other state.
 */
package top.galmetra.shortplay.util;

import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.Currency;

import top.galmetra.shortplay.base.BaseApplication;
import top.galmetra.shortplay.data.enums.ADAreaType;
import top.galmetra.shortplay.data.po.CreateOrderPo;
import top.galmetra.shortplay.data.vo.Coins;
import top.galmetra.shortplay.data.vo.OrderStatusInfo;

public class TrackHelper {

    private static FirebaseAnalytics mFirebaseAnalytics;
    private static AppEventsLogger fbEventLogger;

    /**
     * Both loggers are bound to the application instance BaseApplication.SELF. Any reporting
     * method called before this would dereference a null field.
     */
    public static void init() {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(BaseApplication.SELF);

        fbEventLogger = AppEventsLogger.newLogger(BaseApplication.SELF);
    }

    /**
     * Firebase gets the sign-in method as its medium and Adjust gets the user id as a partner
     * parameter. Facebook gets a custom "login" event with value 0 and the method stored as the
     * registration method.
     */
    public static void signIn(String method, int userId) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.MEDIUM, method);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.LOGIN, bundle);

        AdjustEvent event = new AdjustEvent("dqunev");
        event.addPartnerParameter("userId", String.valueOf(userId));
        Adjust.trackEvent(event);

        Bundle fbBundle = new Bundle();
        fbBundle.putString(AppEventsConstants.EVENT_PARAM_REGISTRATION_METHOD, method);
        fbEventLogger.logEvent("login",0,fbBundle);

    }


    /**
     * Works like signIn but uses Firebase's sign-up event, another Adjust token and Facebook's
     * standard completed-registration event.
     */
    public static void signUp(String method, int userId) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.MEDIUM, method);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SIGN_UP, bundle);

        AdjustEvent event = new AdjustEvent("75aq13");
        event.addPartnerParameter("userId", String.valueOf(userId));
        Adjust.trackEvent(event);

        Bundle fbBundle = new Bundle();
        fbBundle.putString(AppEventsConstants.EVENT_PARAM_REGISTRATION_METHOD, method);
        fbEventLogger.logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION,0,fbBundle);
    }


    /**
     * Reports the start of checkout. Firebase and Facebook get the coins price as a double value
     * plus its currency, while Adjust gets product, currency and price as strings.
     */
    public static void createOrder(CreateOrderPo po, Coins coins) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, coins.getCurrency());
        bundle.putDouble(FirebaseAnalytics.Param.VALUE, coins.getMoney().doubleValue());
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT, bundle);

        //调起支付
        AdjustEvent event = new AdjustEvent("y6lutr");
        // The Adjust product id comes from the order request po, while the Facebook content id
        // below comes from coins.
        event.addPartnerParameter("product", po.getPlatformProductId());
        event.addPartnerParameter("currency", coins.getCurrency());
        event.addPartnerParameter("price", coins.getMoney().toString());
        Adjust.trackEvent(event);

        Bundle fbBundle = new Bundle();
        fbBundle.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, coins.getCurrency());
        fbBundle.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, coins.getPlatformProductId());
        fbBundle.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE,"product");
        fbEventLogger.logEvent(AppEventsConstants.EVENT_NAME_INITIATED_CHECKOUT,coins.getMoney().doubleValue(),fbBundle);
    }

    /**
     * 支付验证成功后上报购买事件
     */
    public static void payVerifyReceipt(OrderStatusInfo orderStatusInfo) {
        // Amount, currency and order number all come from the order status, not from a Coins
        // product. The order number is sent as the Firebase transaction id and the Facebook
        // content id.
        double price = orderStatusInfo.getPrice();
        String currency = orderStatusInfo.getCurrency();
        String orderNo = orderStatusInfo.getOrderNo();
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, currency);
        bundle.putString(FirebaseAnalytics.Param.TRANSACTION_ID, orderNo);
        bundle.putDouble(FirebaseAnalytics.Param.VALUE, price);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, bundle);

        AdjustEvent event = new AdjustEvent("y6lutr");
        event.setRevenue(price, currency);
        Adjust.trackEvent(event);

        Bundle fbBundle = new Bundle();
        fbBundle.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID,orderNo);
        fbBundle.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE,"product");
        fbBundle.putInt(AppEventsConstants.EVENT_PARAM_NUM_ITEMS,1);
        fbBundle.putString("Contact",String.valueOf(price));
        fbBundle.putString(AppEventsConstants.EVENT_PARAM_CURRENCY,currency);

        // Currency.getInstance throws IllegalArgumentException for a code that is not an ISO 4217
        // currency, and this also stops the next event.
        fbEventLogger.logPurchase(BigDecimal.valueOf(price),Currency.getInstance(currency),fbBundle);
        // This second Facebook event, named "purchase", carries the price as its value and reuses
        // the Firebase bundle instead of fbBundle.
        fbEventLogger.logEvent("purchase",price,bundle);
    }

    /**
     * value is unboxed into the bundle, so a null value throws NullPointerException before any
     * backend is called.
     */
    public static void checkIn(Double value, int userId) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.VIRTUAL_CURRENCY_NAME, "coins");
        bundle.putDouble(FirebaseAnalytics.Param.VALUE, value);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.EARN_VIRTUAL_CURRENCY, bundle);

        AdjustEvent event = new AdjustEvent("buojv2");
        event.addPartnerParameter("userId", String.valueOf(userId));
        Adjust.trackEvent(event);

        // Facebook gets Firebase's event name and bundle unchanged, with a value of 0.
        fbEventLogger.logEvent(FirebaseAnalytics.Event.EARN_VIRTUAL_CURRENCY,0,bundle);

    }

    /**
     * appId becomes the ad source or content id on each backend, and the area's code becomes the
     * ad format or ad type. Firebase logs this under its ad-impression event and Facebook under ad
     * click.
     */
    public static void clickAD(String appId, ADAreaType area) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.AD_SOURCE, appId);
        bundle.putString(FirebaseAnalytics.Param.AD_FORMAT, area.getCode());
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.AD_IMPRESSION, bundle);

        AdjustEvent event = new AdjustEvent("fvmxf4");
        event.addPartnerParameter("appId", appId);
        event.addPartnerParameter("area", area.getCode());
        Adjust.trackEvent(event);

        Bundle fbBundle = new Bundle();
        fbBundle.putString(AppEventsConstants.EVENT_PARAM_AD_TYPE, area.getCode());
        fbBundle.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, appId);
        fbEventLogger.logEvent(AppEventsConstants.EVENT_NAME_AD_CLICK,0,fbBundle);
    }

    /**
     * Packs the three arguments into one JSON text such as {"type":"a","name":"b","content":"c"}.
     * That text goes out as the single value parameter of a custom Firebase APP_ERROR event and an
     * Adjust event, and Facebook is not called.
     */
    public static void error(String type, String name, String content) {
        Bundle bundle = new Bundle();
        JsonObject data = new JsonObject();
        data.addProperty("type", type);
        data.addProperty("name", name);
        data.addProperty("content", content);
        bundle.putString("value", data.toString());
        mFirebaseAnalytics.logEvent("APP_ERROR", bundle);

        AdjustEvent event = new AdjustEvent("24ciz2");
        event.addPartnerParameter("value", data.toString());
        Adjust.trackEvent(event);

    }

    /**
     * Firebase gets a one-element items array whose entry has the platform product id as its name
     * and "coins" as its category. Adjust gets id, price and currency, and no Facebook event is
     * sent.
     */
    public static void selectProduct(Coins coins) {
        Bundle bundle = new Bundle();
        Bundle item1 = new Bundle();
        item1.putString(FirebaseAnalytics.Param.ITEM_NAME, coins.getPlatformProductId());
        item1.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "coins");
        bundle.putParcelableArray(FirebaseAnalytics.Param.ITEMS, new Bundle[]{item1});
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_ITEM, bundle);

        AdjustEvent event = new AdjustEvent("1zw35b");
        event.addPartnerParameter("id", coins.getPlatformProductId());
        event.addPartnerParameter("price", coins.getMoney().toString());
        event.addPartnerParameter("currency", coins.getCurrency());
        Adjust.trackEvent(event);
    }


    /**
     * Firebase logs a select-item event that carries only positionName as the screen name, and
     * Adjust gets it as a position parameter.
     */
    public static void openRefill(String positionName) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, positionName);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_ITEM, bundle);

        AdjustEvent event = new AdjustEvent("b0zg0x");
        event.addPartnerParameter("position", positionName);
        Adjust.trackEvent(event);

    }

}
