/*
 * A settings screen that shows the app version, the sign-in state, two auto-unlock switches stored
 * through SPUtils and the cache size, plus entries for language, cache clearing, account
 * cancellation, sign-in and log-out. onCreate and onResume both call initViews and initData. Each
 * return to the screen therefore re-reads the stored flags, the signed-in state and the cache
 * size. Logging out clears the stored token and user, broadcasts the sign-out, requests user info
 * and closes the screen. GetUserInfoHandler stores any user it receives and rebuilds the views.
 */
package top.galmetra.shortplay.mine;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;

import top.galmetra.shortplay.R;
import top.galmetra.shortplay.data.vo.User;
import top.galmetra.shortplay.main.BaseActivity;
import top.galmetra.shortplay.mine.dialog.LangDialog;
import top.galmetra.shortplay.network.HttpUtil;
import top.galmetra.shortplay.network.NetworkHandler;
import top.galmetra.shortplay.util.CacheDataManager;
import top.galmetra.shortplay.util.JsonUtils;
import top.galmetra.shortplay.util.SPUtils;
import top.galmetra.shortplay.util.Utils;

public class SettingActivity extends BaseActivity {

    private Switch autoSwitch;
    private Switch autoBookSwitch;
    private View layoutLanguage;

    private LinearLayout clearCache;
    private TextView cacheSize;
    private LinearLayout cancelAccount;
    private Button btnLogout;
    private Button btnLogin;

    private View btnClose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setNavigationBarColor(Color.BLACK);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        initViews();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh start runs onCreate and then onResume, so initViews and initData run twice. The
        // listeners are simply replaced each time.
        initViews();
        initData();
    }

    /**
     * On a later pass, the setChecked calls below fire the switch listeners left from the previous
     * pass. Those listeners write the value just read back to SPUtils.
     */
    private void initViews() {
        btnClose = findViewById(R.id.btn_back);
        autoSwitch = findViewById(R.id.auto_unlock_switch);
        autoBookSwitch = findViewById(R.id.auto_buy_book_switch);
        layoutLanguage = findViewById(R.id.language);
        clearCache = findViewById(R.id.clear_cache);
        cacheSize = findViewById(R.id.cache_size);
        cancelAccount = findViewById(R.id.cancel_account);
        btnLogout = findViewById(R.id.logout_btn);
        btnLogin = findViewById(R.id.login_btn);

        TextView versionCode = findViewById(R.id.version_code);

        PackageManager pm = getPackageManager();
        String version = "unknown";
        try {
            PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);
            // For example, versionName 1.2 with versionCode 5 shows "V1.2 (Build 5)". If the
            // lookup throws, the text stays "unknown".
            version = String.format("V%s (Build %s)", packageInfo.versionName, packageInfo.versionCode);
        } catch (Exception ignored) {}

        versionCode.setText(version);

        // Both states set visibility, so a sign-in made from here shows log out on return.
        boolean signed = Utils.isSigned(this);
        cancelAccount.setVisibility(signed ? View.VISIBLE : View.GONE);
        btnLogout.setVisibility(signed ? View.VISIBLE : View.GONE);
        btnLogin.setVisibility(signed ? View.GONE : View.VISIBLE);

        autoSwitch.setChecked(SPUtils.getAutoUnlock(this));
        autoBookSwitch.setChecked(SPUtils.getAutoUnlockBook(this));

        btnClose.setOnClickListener( (view) -> finish());
        autoSwitch.setOnCheckedChangeListener((view, isChecked) -> {
            SPUtils.setAutoUnlock(this, isChecked);
        });
        autoBookSwitch.setOnCheckedChangeListener((view, isChecked) -> {
            SPUtils.setAutoUnlockBook(this, isChecked);
        });

        layoutLanguage.setOnClickListener( (view) -> {
            LangDialog langDialog = new LangDialog(this);
            langDialog.show();
        });
        clearCache.setOnClickListener( (view) -> {
            CacheDataManager.cleanApplicationData(this);
            // The size is measured again right after clearing, so the label shows the cache as it
            // is after cleaning.
            setCacheSize();
        });
        cancelAccount.setOnClickListener( (view) -> {
            Intent intent = new Intent(this, CancelAccountActivity.class);
            startActivity(intent);
        });
        btnLogin.setOnClickListener( (view) -> Utils.showSignIn(this));
        btnLogout.setOnClickListener( (view) -> logout());
    }

    /**
     * Falls back to "0M" when getCacheSize throws. The local variable shadows the field, so the
     * field is reached through SettingActivity.this.
     */
    private void setCacheSize() {
        String cacheSize = "0M";
        try {
            cacheSize = CacheDataManager.getCacheSize(this);
        } catch (Exception ignored) {
        }
        SettingActivity.this.cacheSize.setText(cacheSize);
    }

    private void initData() {
        setCacheSize();
    }

    /**
     * The token and user are cleared first, so anything that reacts to the broadcast and reads
     * SPUtils finds no signed-in user.
     */
    private void logout() {
        SPUtils.setToken(this, "");
        SPUtils.setUser(this, null);

        Utils.fastBroadcast(this, "BROADCAST_SIGN_OUT");
        // The screen finishes right away, so this reply is handled by GetUserInfoHandler after
        // finish() has been called.
        HttpUtil.getUserInfo(new SettingActivity.GetUserInfoHandler());
        finish();
    }

    // 获取用户信息
    class GetUserInfoHandler extends NetworkHandler {
        /**
         * On failure it shows a toast, then throws so the catch skips the store and broadcast
         * steps. On success it stores the user, broadcasts BROADCAST_USER_GOT and reruns
         * initViews, so the button visibility matches the new user.
         */
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            String errMsg = null;
            try {
                Object object = msg.obj;
                if (msg.what == 0 || object == null) {
                    if (object == null) {
                        errMsg = Utils.getString(R.string.error);
                    } else {
                        errMsg = object.toString();
                    }
                    Utils.showToast(SettingActivity.this, errMsg);
                    throw new Exception(errMsg);
                }

                User user = JsonUtils.readValue(object.toString(), User.class);
                SPUtils.setUser(SettingActivity.this, user);
                Utils.fastBroadcast(SettingActivity.this, "BROADCAST_USER_GOT");
                initViews();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
