/*
 * Persists session, settings and install data in one private SharedPreferences file, reached
 * through getSharedPreferences. The user, payment method and app settings objects are stored as
 * Jackson JSON via JsonUtils and read back the same way, so changing fields in those classes
 * changes how stored JSON maps back. Writers that take a context use commit, which blocks until
 * saved. Writers without one use BaseApplication.SELF and apply, which saves in the background.
 */
package top.galmetra.shortplay.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

import top.galmetra.shortplay.base.AppSettings;
import top.galmetra.shortplay.base.BaseApplication;
import top.galmetra.shortplay.data.vo.PaymentMethod;
import top.galmetra.shortplay.data.vo.User;

public class SPUtils {

    private static final String KEY_USER = "user";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_LANG = "lang";
    private static final String KEY_AUTO_UNLOCK = "auto_unlock";
    /**
     * Name of the preferences file itself, not a key inside it.
     */
    private static final String KEY_SETTINGS = "settings";
    private static final String KEY_AUTO_UNLOCK_BOOK = "auto_unlock_book";

    /**
     * Holds a random UUID generated by getDeviceId, not the system Android ID.
     */
    private static final String KEY_ANDROID_ID = "android_id";

    private static final String KEY_PAYMENT_METHOD = "payment_method";
    private static final String KEY_AD_SOURCE = "open_ad_source";
    private static final String KEY_AD_CHANNEL = "open_ad_channel";
    private static final String KEY_APP_CONFIG = "app_config";

    /**
     * A missing entry, the "" written by setUser(null) and JSON that doesn't map all return null.
     */
    public static User getUser(Context context){

        SharedPreferences sp = getSharedPreferences(context);
        String json = sp.getString(KEY_USER, "");

        if (StringUtils.isEmpty(json)) return null;

        return JsonUtils.readValue(json, User.class);
    }

    public static void setUser(Context context, User user){
        SharedPreferences sp = getSharedPreferences(context);
        if (user == null) {
            sp.edit().putString(KEY_USER, "").commit();
        } else {
            sp.edit().putString(KEY_USER, JsonUtils.toString(user)).commit();
        }
    }

    /**
     * Returns "" when no token is stored. putString with null acts as remove, so after
     * setToken(null) this also gives "".
     */
    public static String getToken(Context context){

        SharedPreferences sp = getSharedPreferences(context);
        return sp.getString(KEY_TOKEN, "");
    }

    public static void setToken(Context context, String token){
        SharedPreferences sp = getSharedPreferences(context);
        sp.edit().putString(KEY_TOKEN, token).commit();
    }

    public static String getLang(Context context){
        SharedPreferences sp = getSharedPreferences(context);
        return sp.getString(KEY_LANG, "");
    }

    public static void setLang(Context context, String lang){
        SharedPreferences sp = getSharedPreferences(context);
        sp.edit().putString(KEY_LANG, lang).commit();
    }

    public static boolean getAutoUnlock(Context context){
        SharedPreferences sp = getSharedPreferences(context);
        // Auto unlock defaults to on, while the book variant below defaults to off.
        return sp.getBoolean(KEY_AUTO_UNLOCK, true);
    }


    public static void setAutoUnlock(Context context, boolean isUnlock){
        SharedPreferences sp = getSharedPreferences(context);
        sp.edit().putBoolean(KEY_AUTO_UNLOCK, isUnlock).commit();
    }

    public static boolean getAutoUnlockBook(Context context){
        SharedPreferences sp = getSharedPreferences(context);
        return sp.getBoolean(KEY_AUTO_UNLOCK_BOOK, false);
    }


    public static void setAutoUnlockBook(Context context, boolean isUnlock){
        SharedPreferences sp = getSharedPreferences(context);
        sp.edit().putBoolean(KEY_AUTO_UNLOCK_BOOK, isUnlock).commit();
    }

    public static SharedPreferences getSharedPreferences(Context context){
        return context.getSharedPreferences(KEY_SETTINGS, Context.MODE_PRIVATE);
    }

    /**
     * Generates a UUID on the first call, commits it, and returns that same value afterwards until
     * app data is cleared.
     */
    public static String getDeviceId(Context context){
        SharedPreferences sp = getSharedPreferences(context);
        String deviceId = sp.getString(KEY_ANDROID_ID, null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            sp.edit().putString(KEY_ANDROID_ID, deviceId).commit();
        }
        return deviceId;
    }

    /**
     * A null pm makes JsonUtils.toString return null, and putString with null removes the key, so
     * getPaymentMethod then returns null.
     */
    public static void setPaymentMethod(PaymentMethod pm){
        SharedPreferences sp = getSharedPreferences(BaseApplication.SELF);
        sp.edit()
                .putString(KEY_PAYMENT_METHOD, JsonUtils.toString(pm))
                .apply();
    }

    public static PaymentMethod getPaymentMethod(){
        SharedPreferences sp = getSharedPreferences(BaseApplication.SELF);
        String json = sp.getString(KEY_PAYMENT_METHOD, null);
        if (json == null) return null;
        try {
            return JsonUtils.readValue(json, PaymentMethod.class);
        }catch (Exception e){
            return null;
        }
    }

    public static void setAdSource(String source) {
        SharedPreferences sp = getSharedPreferences(BaseApplication.SELF);
        sp.edit().putString(KEY_AD_SOURCE, source).apply();
    }

    /**
     * Returns null rather than "" when nothing is stored, unlike getToken and getLang.
     */
    public static String getAdSource(){
        SharedPreferences sp = getSharedPreferences(BaseApplication.SELF);
        return sp.getString(KEY_AD_SOURCE, null);
    }

    public static void setAdChannel(String channel) {
        SharedPreferences sp = getSharedPreferences(BaseApplication.SELF);
        sp.edit().putString(KEY_AD_CHANNEL, channel).apply();
    }

    public static String getAdChannel(){
        SharedPreferences sp = getSharedPreferences(BaseApplication.SELF);
        return sp.getString(KEY_AD_CHANNEL, null);
    }

    public static void setAppConfig(AppSettings settings) {
        SharedPreferences sp = getSharedPreferences(BaseApplication.SELF);
        sp.edit().putString(KEY_APP_CONFIG, JsonUtils.toString(settings)).apply();
    }

    /**
     * Never returns null: a missing key gives a null config, readValue returns null, and a default
     * AppSettings is built instead. The same happens for JSON that fails to map.
     */
    public static AppSettings getAppConfig(){
        SharedPreferences sp = getSharedPreferences(BaseApplication.SELF);
        String config = sp.getString(KEY_APP_CONFIG, null);
        try {
            AppSettings settings = JsonUtils.readValue(config, AppSettings.class);
            return settings == null ? new AppSettings() : settings;
        }catch (Exception e){
            return new AppSettings();
        }
    }
}
