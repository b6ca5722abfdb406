/*
 * Turns the saved language code in AppConfig.LANGUAGE into a Locale and applies it, either by
 * wrapping a Context (attachBaseContext) or by updating a Context's Resources in place
 * (setConfiguration). updateLanguage changes the code, persists it and reapplies it. Chinese codes
 * are split into simplified and traditional by script or region.
 */
package top.galmetra.shortplay.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

import top.galmetra.shortplay.base.AppConfig;

/**
 * 应用内语言: 当前语言为 AppConfig.LANGUAGE (语言列表的 dictValue), 切换时存入 SPUtils
 */
public class MultiLanguageUtil {
    private static MultiLanguageUtil instance;

    public static synchronized MultiLanguageUtil getInstance() {
        if (instance == null) {
            instance = new MultiLanguageUtil();
        }
        return instance;
    }

    /**
     * 当前语言对应的 Locale; 简体、繁体中文返回 Locale 中的常量
     */
    public Locale getLanguageLocale(Context context) {
        // Underscores become hyphens so Java parses the code as a language tag: "zh_TW" becomes
        // "zh-TW", region TW, so traditional Chinese; "en" comes back as an English locale.
        Locale locale = Locale.forLanguageTag(AppConfig.LANGUAGE.replace('_', '-'));
        if (!"zh".equals(locale.getLanguage())) {
            return locale;
        }
        return isTraditional(locale) ? Locale.TRADITIONAL_CHINESE : Locale.SIMPLIFIED_CHINESE;
    }

    /**
     * 语言的键: 简体中文、繁体中文或英文 (其他语言按英文)
     */
    public String getLanguage(Locale locale) {
        if (!"zh".equals(locale.getLanguage())) {
            // Any non-Chinese locale, for example Japanese, is keyed as "en".
            return Locale.ENGLISH.toString();
        }
        return isTraditional(locale) ? Locale.TRADITIONAL_CHINESE.toString() : Locale.SIMPLIFIED_CHINESE.toString();
    }

    private static boolean isTraditional(Locale locale) {
        String country = locale.getCountry();
        return "Hant".equals(locale.getScript()) || "TW".equals(country) || "HK".equals(country) || "MO".equals(country);
    }

    /**
     * 返回使用当前语言的 Context
     */
    public static Context attachBaseContext(Context context) {
        // A copy, so the passed context's own configuration is left unchanged.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(getInstance().getLanguageLocale(context));
        return context.createConfigurationContext(configuration);
    }

    /**
     * 把当前语言应用到 context 的 Resources
     */
    public void setConfiguration(Context context) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(getLanguageLocale(context));
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * 切换语言并保存, 下次启动时恢复
     */
    public void updateLanguage(Context context, String lang) {
        // AppConfig is set first because setConfiguration reads the new value through
        // getLanguageLocale.
        AppConfig.LANGUAGE = lang;
        SPUtils.setLang(context, lang);
        setConfiguration(context);
    }
}
