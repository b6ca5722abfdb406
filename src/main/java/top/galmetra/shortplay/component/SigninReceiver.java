/*
 * Finishes the given Activity when a "BROADCAST_SIGN_IN" broadcast arrives. register must come
 * before unregister on the same instance, because unregister removes this receiver from that
 * Activity.
 */
package top.galmetra.shortplay.component;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import top.galmetra.shortplay.util.Utils;

/**
 * 注册登录的广播通知 Activity 关闭
 */
public class SigninReceiver extends BroadcastReceiver {

    private Activity mActivity;

    public SigninReceiver(Activity activity) {
        this.mActivity = activity;
    }

    public void register() {
        IntentFilter intentFilter = new IntentFilter();
        // 动态注册
        intentFilter.addAction("BROADCAST_SIGN_IN");
        Utils.registerBroadcast(this.mActivity, this, intentFilter);
    }

    public void unregister() {
        this.mActivity.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A receiver built with a null Activity ignores the broadcast.
        if (this.mActivity == null) {
            return;
        }
        this.mActivity.finish(); // 注册登录成功就关闭
    }

}
