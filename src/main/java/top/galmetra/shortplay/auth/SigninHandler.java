package top.galmetra.shortplay.auth;

import android.app.Activity;
import android.os.Message;

import top.galmetra.shortplay.R;
import top.galmetra.shortplay.network.NetworkHandler;
import top.galmetra.shortplay.util.SPUtils;
import top.galmetra.shortplay.util.Utils;

/**
 * Takes the token of a sign-in or sign-up reply: stores it and sends BROADCAST_SIGN_IN, whose
 * EXTRA_DEFAULT is 1 for a sign-up. MineFragment then fetches the user, and each sign-in screen's
 * SigninReceiver closes that screen.
 */
class SigninHandler extends NetworkHandler {

    private final Activity activity;
    private final int isSignUp;

    SigninHandler(Activity activity, int isSignUp) {
        this.activity = activity;
        this.isSignUp = isSignUp;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Utils.hideLoading();
        Object data = msg.obj;
        if (msg.what == 0 || data == null || data.toString().isEmpty()) {
            if (data == null || data.toString().isEmpty()) {
                Utils.showToast(activity, R.string.error);
            } else {
                Utils.showToast(activity, data.toString());
            }
            return;
        }
        SPUtils.setToken(activity, data.toString());
        Utils.fastBroadcast(activity, "BROADCAST_SIGN_IN", isSignUp);
    }
}
