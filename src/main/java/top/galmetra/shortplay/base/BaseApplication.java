/*
 * Runs once at process start. It stores itself in SELF, applies any saved language before
 * MultiLanguageUtil sets the configuration, starts the Facebook, tracking and install-referrer
 * setup, then asks the server for its switches.
 */
package top.galmetra.shortplay.base;

import android.app.Application;
import android.os.Message;

import com.facebook.FacebookSdk;

import top.galmetra.shortplay.network.HttpUtil;
import top.galmetra.shortplay.network.NetworkHandler;
import top.galmetra.shortplay.util.InstallReferrerHelper;
import top.galmetra.shortplay.util.JsonUtils;
import top.galmetra.shortplay.util.MultiLanguageUtil;
import top.galmetra.shortplay.util.SPUtils;
import top.galmetra.shortplay.util.StringUtils;
import top.galmetra.shortplay.util.TrackHelper;

/**
 * 应用入口: 恢复语言, 初始化统计与安装来源, 拉取服务端开关
 */
public class BaseApplication extends Application {
    public static BaseApplication SELF;

    @Override
    public void onCreate() {
        super.onCreate();
        SELF = this;

        // The saved language is read first so the configuration and every later request use it. An
        // empty value keeps the default "en".
        String lang = SPUtils.getLang(this);
        if (!StringUtils.isEmpty(lang)) {
            AppConfig.LANGUAGE = lang;
        }
        MultiLanguageUtil.getInstance().setConfiguration(this);

        // Facebook 的自动初始化在库的 manifest 里, 这里手动初始化, 应用 id 取自 manifest
        FacebookSdk.sdkInitialize(this);
        TrackHelper.init();
        InstallReferrerHelper.init(this);

        // The reply comes later. Only a successful reply (what 1) that reads as AppSettings is
        // stored; otherwise nothing is written.
        HttpUtil.getAppConfig(new NetworkHandler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    AppSettings settings = JsonUtils.readValue(msg.obj, AppSettings.class);
                    if (settings != null) {
                        SPUtils.setAppConfig(settings);
                    }
                }
            }
        });
    }
}
