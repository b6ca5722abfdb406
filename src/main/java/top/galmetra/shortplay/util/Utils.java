/*
 * Static helpers shared across the app cover sign-in checks, asset and package lookups, debug
 * logging, broadcasts, unit conversion, image loading, localized strings, toasts, dialogs, the
 * keyboard, scroll detection and opening links. Several helpers reach the application through
 * BaseApplication.SELF instead of taking a context, so that instance must exist before they run.
 * Localized text flows from MultiLanguageUtil's chosen locale through getResourcesByLocale into
 * both getString overloads and the resource-id toast. Two static fields hold UI state between
 * calls: the current loading dialog, and the toast that gates showSingleToast until it has gone.
 */
package top.galmetra.shortplay.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import top.galmetra.shortplay.BuildConfig;
import top.galmetra.shortplay.R;
import top.galmetra.shortplay.auth.SignInTypeActivity;
import top.galmetra.shortplay.base.AppConfig;
import top.galmetra.shortplay.base.Base;
import top.galmetra.shortplay.base.BaseApplication;
import top.galmetra.shortplay.component.LoadingDialog;

public class Utils {

    /**
     * Pads to two digits for clock-style output, e.g. 7 gives "07" and 12 gives "12".
     */
    public static String joinTime(int num) {
        if (num >= 10) {
            return "" + num;
        }
        return "0" + num;
    }

    /**
     * Signed in means both a non-empty stored token and a stored user; either one alone yields
     * false.
     */
    public static boolean isSigned(Context context) {
        return !StringUtils.isEmpty(SPUtils.getToken(context)) && SPUtils.getUser(context) != null;
    }

    /**
     * Returns the names under the asset path as a fixed-size list, or null if listing throws
     * IOException.
     */
    public static List<String> listFromAssetsFile(Context context, String path) {
        List<String> list = null;
        try {
            AssetManager assetManager = context.getAssets();
            list = Arrays.asList(assetManager.list(path));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Yields null when the asset cannot be opened; BitmapFactory may also return null for data it
     * cannot decode.
     */
    public static Bitmap getImageFromAssetsFile(String name) {
        Bitmap bitmap = null;
        AssetManager assetManager = BaseApplication.SELF.getAssets();
        try {
            InputStream is = assetManager.open(name);
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Flags 0 requests only the basic package fields; null comes back if the package name is not
     * found.
     */
    public static PackageInfo getPackageInfo() {
        PackageInfo packageInfo = null;
        try {
            packageInfo = BaseApplication.SELF.getPackageManager().getPackageInfo(BaseApplication.SELF.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo;
    }

    /**
     * Uses the shared AppConfig.TAG so callers need not pass a tag.
     */
    public static void i(String msg) {
        i(AppConfig.TAG, msg);
    }

    public static void i(String tag, String msg) {
        // Release builds drop every message here, so nothing is logged outside debug builds.
        if (!BuildConfig.DEBUG) {
            return;
        }
        Log.i(tag, msg);
    }

    /**
     * Milliseconds since the Unix epoch, the same value System.currentTimeMillis gives.
     */
    public static long getTimestamp() {
        return new Date().getTime();
    }

    /**
     * Wraps receiver registration so callers need not branch on the platform level themselves.
     */
    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    public static void registerBroadcast(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 the receiver is registered with the explicit exported flag.
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    /**
     * Sends an implicit broadcast with no package or extras, so any registered receiver whose
     * filter matches the action gets it.
     */
    public static void fastBroadcast(Context context, String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        context.sendBroadcast(intent);
    }

    public static void fastBroadcast(Context context, String action, Integer content) {
        Intent intent = new Intent();
        intent.setAction(action);
        // Receivers read the number under the key EXTRA_DEFAULT.
        intent.putExtra("EXTRA_DEFAULT", content);
        context.sendBroadcast(intent);
    }

    /**
     * Trims the player cache to its two newest entries, releasing the rest.
     */
    public static void procPlayers(LinkedHashMap<Integer, ExoPlayer> players) {
        if (CollectionUtils.isEmpty(players)) {
            return;
        }

        // The LinkedHashMap iterates in insertion order, so the oldest players go first; with five
        // players the first three inserted are stopped and removed. The size test runs before each
        // next, so the loop halts once two remain. Removal goes through the iterator to avoid a
        // ConcurrentModificationException.
        for (Iterator<Integer> it = players.keySet().iterator(); it.hasNext() && players.size() > 2; ) {
            Integer key = it.next();
            Player item = players.get(key);
            item.stop();
            item.release();
            it.remove();
        }

        i("player count:" + players.size());
    }

    /**
     * Same trimming as the single-map overload, but also restores the cover image on each released
     * player's item view.
     */
    public static void procPlayers(LinkedHashMap<Integer, ExoPlayer> players, HashMap<Integer, View> itemViews) {
        if (CollectionUtils.isEmpty(players)) {
            return;
        }

        for (Iterator<Integer> it = players.keySet().iterator(); it.hasNext() && players.size() > 2; ) {
            Integer key = it.next();
            Player item = players.get(key);
            item.stop();
            item.release();
            it.remove();
            // The view map shares the player keys; an item view that is missing is skipped.
            View itemView = itemViews.get(key);
            if (itemView != null) {
                // The cover is shown again because the released player can no longer render a
                // frame behind it.
                itemView.findViewById(R.id.front_cover).setVisibility(View.VISIBLE);
            }
        }

        i("player count:" + players.size());
    }

    /**
     * Uses the system display metrics, so no context is needed; with density 2.75, 25 dp becomes
     * round(68.75) = 69 px.
     */
    public static int dp2px(double dp) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return (int) Math.round(metrics.density * dp);
    }

    public static int statusBarHeight() {
        // A fixed 25 dp estimate, unlike setNoticeBarHeight, which reads the platform dimension.
        return dp2px(25);
    }

    public static int getDimens(Context context, Integer resId) {
        // getDimension returns float pixels; the cast truncates, so 10.8 becomes 10.
        return (int) context.getResources().getDimension(resId);
    }

    public static int dpToPx(Context context, float dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Adding 0.5 before the int cast rounds positive values; 16 dp at density 2.75 is 44.5,
        // which becomes 45.
        return (int) (dp * metrics.density + 0.5f);
    }

    public static int pxTodp(Context context, float px) {
        float scale = context.getResources().getDisplayMetrics().density;
        // 300 px at density 2.75 is 109.09, plus 0.5 gives 109.
        return (int) (px / scale + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        // scaledDensity includes the user's font-size setting; 14 sp at 3.3 is 46.2, plus 0.5
        // gives 46.
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    public static String toString(BigDecimal bigDecimal) {
        // The pattern keeps at most one decimal and drops a trailing zero: 12.34 gives "12.3",
        // 5.00 gives "5".
        DecimalFormat df = new DecimalFormat("0.#");
        return df.format(bigDecimal);
    }

    /**
     * Selects the radio button at a child position instead of by view id; a null group or an
     * out-of-range index leaves the selection unchanged.
     */
    public static void check(RadioGroup group, int index) {
        if (group == null) {
            return;
        }

        // An index equal to the child count passes this test, and getChildAt then returns null,
        // which the next check catches.
        if (group.getChildCount() < index) {
            return;
        }

        View v = group.getChildAt(index);
        if (v == null) {
            return;
        }
        // RadioGroup selects by id, so the child must carry an id for this to take effect.
        group.check(v.getId());
    }

    @NonNull
    public static RequestManager getGlide(@NonNull Context context) {
        // The placeholder is drawn while each load started from this manager is still in progress.
        RequestOptions requestOptions = new RequestOptions().placeholder(R.mipmap.placeholder);
        return Glide.with(context).setDefaultRequestOptions(requestOptions);
    }

    @NonNull
    public static RequestManager getGlideByUser(@NonNull Context context) {
        RequestOptions requestOptions = new RequestOptions().placeholder(R.mipmap.default_avatar);
        return Glide.with(context).setDefaultRequestOptions(requestOptions);
    }

    @NonNull
    public static RequestManager getGlideByUser1(@NonNull Context context) {
        RequestOptions requestOptions = new RequestOptions().placeholder(R.mipmap.ico_tx);
        return Glide.with(context).setDefaultRequestOptions(requestOptions);
    }

    @NonNull
    public static RequestManager getGlideNoPlaceholder(@NonNull Context context) {
        // Loads start with empty default options, so nothing is drawn before the image arrives.
        RequestOptions requestOptions = new RequestOptions();
        return Glide.with(context).setDefaultRequestOptions(requestOptions);
    }

    public static RequestOptions getRoundedCorners(int radius) {
        // The radius is in pixels, so callers convert from dp first, e.g. with dp2px.
        RoundedCorners roundedCorners = new RoundedCorners(radius);
        return RequestOptions.bitmapTransform(roundedCorners);
    }

    public static RequestOptions getCircleCrop() {
        return RequestOptions.circleCropTransform();
    }

    /**
     * Format arguments are applied using the app-chosen locale's strings rather than the device
     * locale.
     */
    public static String getString(@StringRes int resId, Object... formatArgs) {
        return getResourcesByLocale().getString(resId, formatArgs);
    }

    public static String getString(@StringRes int resId) {
        return getResourcesByLocale().getString(resId);
    }

    /**
     * Builds a fresh Resources object on every call from a copy of the current configuration, so
     * the application's own configuration is never changed by the locale swap.
     */
    public static Resources getResourcesByLocale() {
        Context context = BaseApplication.SELF;
        Locale locale = MultiLanguageUtil.getInstance().getLanguageLocale(context);
        Resources res = context.getResources();
        Configuration conf = new Configuration(res.getConfiguration());
        conf.locale = locale;

        return new Resources(res.getAssets(), res.getDisplayMetrics(), conf);
    }

    /**
     * Non-null while a single toast is showing; it blocks further single toasts until cleared.
     */
    private static Toast singleToast = null;

    public static void showToast(@NonNull Context context, @StringRes int resId) {
        showToast(context, getString(resId));
    }

    /**
     * At most one loading dialog is tracked; showLoading replaces any earlier one.
     */
    private static LoadingDialog loadingDialog = null;

    public static void showLoading(@NonNull Context context) {
        // Dismisses any previous dialog first so none is left open without a reference.
        hideLoading();
        loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
    }

    public static void hideLoading() {
        // Safe to call repeatedly or when nothing is showing; the field is cleared after
        // dismissing.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public static void showToast(@NonNull Context context, String text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToast(@NonNull Context context, String text, int duration) {
        // Each call creates a new toast, so rapid calls queue several messages.
        Toast.makeText(context, text, duration).show();
    }

    public static void showSingleToast(@NonNull Context context, String text) {
        showSingleToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showSingleToast(@NonNull Context context, String text, int duration) {
        // A second request while one is still showing is dropped, not queued.
        if (singleToast != null) {
            return;
        }
        singleToast = Toast.makeText(context, text, duration);
        // From API 30 the gate is cleared when the toast is actually hidden. Below that it is
        // cleared by a delayed post of the toast's display time (2 s short, 3.5 s long), and
        // new Handler() needs a Looper on the calling thread.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            singleToast.addCallback(new Toast.Callback() {
                @Override
                public void onToastHidden() {
                    singleToast = null;
                }
            });
        } else {
            new Handler().postDelayed(() -> singleToast = null, duration == Toast.LENGTH_LONG ? 3500 : 2000);
        }
        singleToast.show();
    }

    public static String getThumbnailUrl(String imageUrl) {
        // Null or empty input yields null; any other URL is returned unchanged.
        if (StringUtils.isEmpty(imageUrl)) {
            return null;
        }

        return imageUrl;
    }

    public static Typeface getInteractionFont(Context context) {
        // Each call builds a new Typeface from the asset file; callers that reuse it should hold
        // the result.
        return Typeface.createFromAsset(context.getAssets(), "fonts/MFXiYou_Noncommercial-Regular.otf");
    }

    public static Typeface getAmountFont(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/futura_regular.ttf");
    }

    public static Typeface getHalfFont(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/vnarial.ttf");
    }

    public static void showSignIn(Context context) {
        // Starts the activity without FLAG_ACTIVITY_NEW_TASK, so the context should be an
        // Activity.
        Intent intent = new Intent(context, SignInTypeActivity.class);
        context.startActivity(intent);
    }

    public static boolean isYes(Integer value) {
        // Boxed equals is used, so the result does not depend on Integer caching as == would.
        return Base.TRUE.equals(value);
    }

    public static boolean isYes(String value) {
        // Accepts "Y", "y" or "1"; null and every other value yield false.
        return "Y".equalsIgnoreCase(value) || "1".equalsIgnoreCase(value);
    }

    public static boolean isNo(String value) {
        // Empty or null counts as no; a value such as "X" makes both isYes and isNo false.
        return StringUtils.isEmpty(value) || "N".equalsIgnoreCase(value) || "0".equalsIgnoreCase(value);
    }

    public static void hideKeyboard(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses the field's window token, so the field must be attached to a window for this to
            // have an effect.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(Context context, EditText editText) {
        // Focus comes first because the input method only shows for a focused view.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static boolean isSlideToBottom(RecyclerView recyclerView, int paddingBottom) {
        if (recyclerView == null) {
            return false;
        }

        // True once the visible bottom edge is within paddingBottom of the content end; with range
        // 5000, extent 1800 and padding 660, offsets of 2540 and above qualify.
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange() - paddingBottom) {
            return true;
        }
        return false;
    }

    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        // The default threshold is 240 dp, letting callers start loading more before the end is
        // reached.
        return isSlideToBottom(recyclerView, dp2px(240));
    }

    public static void showConfirmDialog(Context context, String title, String text, String confirmText, DialogInterface.OnClickListener onConfirmClickListener, String cancelText, DialogInterface.OnClickListener onCancelClickListener) {
        // A null listener still lets its button dismiss the dialog, as AlertDialog does by
        // default.
        AlertDialog confirmDialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(text)
                .setPositiveButton(confirmText, onConfirmClickListener)
                .setNegativeButton(cancelText, onCancelClickListener)
                .create();
        confirmDialog.show();
    }

    public static void hideNavigationBar(Activity context) {
    }

    public static void hideNavigationBar(Dialog dialog) {
    }

    public static void setNoticeBarHeight(View v) {
        if (v == null) return;

        WindowManager wm = (WindowManager) v.getContext().getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        int statusBarHeight = 0;
        // Reads the platform's own status bar dimension; if the lookup fails the height stays 0.
        int resourceId = v.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = v.getResources().getDimensionPixelSize(resourceId);
        }

        // 重新设置状态栏高度
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        // The view is assumed to have layout params already, i.e. to be inflated inside a parent.
        lp.height = statusBarHeight;
        v.setLayoutParams(lp);
    }

    public static void openScheme(Context context, String scheme) {
        openScheme(context, scheme, null);
    }

    /**
     * Any exception from parsing or starting the activity, such as no app handling the scheme,
     * falls back to opening defaultIntent; a null fallback means the failure is silent.
     */
    public static void openScheme(Context context, String scheme, String defaultIntent) {
        try {
            Uri uri = Uri.parse(scheme);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK lets this start from a non-Activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            if (defaultIntent != null) {
                openUriWithBrowser(context, defaultIntent);
            }
        }
    }

    /**
     * 通过浏览器打开uri
     *
     * @param uriString uri String
     */
    public static void openUriWithBrowser(Context context, String uriString) {
        try {
            Uri uri = Uri.parse(uriString);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // A plain ACTION_VIEW intent lets the system choose the handler; failures are only
            // printed.
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
