/*
 * Base activity that logs each created screen's class name, blocks screen capture of its window in
 * release builds, resizes the placeholder view on every resume, and wraps its base context through
 * MultiLanguageUtil so that subclasses start with the chosen language.
 */
package top.galmetra.shortplay.main;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import top.galmetra.shortplay.BuildConfig;
import top.galmetra.shortplay.R;
import top.galmetra.shortplay.util.MultiLanguageUtil;
import top.galmetra.shortplay.util.Utils;

public class BaseFragmentActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.i("onCreate:" + getClass().getSimpleName());
        // 防录屏|浮窗截图
        if (!BuildConfig.DEBUG) {
            // FLAG_SECURE is added only when BuildConfig.DEBUG is false, so debug builds can still
            // be captured.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // 添加占位视图
        Utils.setNoticeBarHeight(findViewById(R.id.layout_placeholder));
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The wrapped context is attached first; the singleton's configuration is then set from
        // the unwrapped newBase.
        super.attachBaseContext(MultiLanguageUtil.attachBaseContext(newBase));
        MultiLanguageUtil.getInstance().setConfiguration(newBase);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
