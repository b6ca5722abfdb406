/*
 * Opens the PictureSelector gallery for a single still image, with Glide loading and the compress
 * and crop engines attached. The outcome goes to the caller's listener, and the picker's language
 * follows the app's locale.
 */
package top.galmetra.shortplay.util;

import android.content.Context;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.language.LanguageConfig;

import java.util.Locale;

import top.galmetra.shortplay.pictureselector.GlideEngine;
import top.galmetra.shortplay.pictureselector.ImageFileCompressEngine;
import top.galmetra.shortplay.pictureselector.ImageFileCropEngine;

public class FileSelectorHelper {

    /**
     * Locale.equals needs an exact match on language and country, so only zh_CN and zh_TW map to
     * the Chinese variants; zh_HK or plain zh falls to English.
     */
    private static int getLanguageCode(Context context){
        Locale lan = MultiLanguageUtil.getInstance().getLanguageLocale(context);
        if (lan.equals(Locale.SIMPLIFIED_CHINESE)) {
            return LanguageConfig.CHINESE;
        } else if (lan.equals(Locale.TRADITIONAL_CHINESE)) {
            return LanguageConfig.TRADITIONAL_CHINESE;
        }
        return LanguageConfig.ENGLISH;
    }

    public static void selectPicture(Context context, OnResultCallbackListener<LocalMedia> call) {
        // A new picker is built on each call; the result arrives later through call, not as a
        // return value.
        PictureSelector.create(context)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .setSelectionMode(SelectModeConfig.SINGLE)// 单选
                .isDirectReturnSingle(true)  //当选择模式为单选时，是否开启直接用户选中的媒体文件返回
                .isGif(false)// 是否显示gif图片
                .setLanguage(getLanguageCode(context))
                .setCompressEngine(new ImageFileCompressEngine())
                .setCropEngine(new ImageFileCropEngine())
                .forResult(call);
    }
}
