/*
 * Turns server-relative image paths into full URLs on AppConfig.HOST.
 */
package top.galmetra.shortplay.util;

import top.galmetra.shortplay.base.AppConfig;

/**
 * 图片地址处理
 */
public class UrlUtils {
    /**
     * 相对路径补上 AppConfig.HOST; 空值和完整地址原样返回, 所以可以重复调用
     */
    public static String processImageUrl(String url) {
        if (StringUtils.isEmpty(url) || url.contains("://")) {
            return url;
        }
        // One leading slash is dropped: "/img/a.png" becomes HOST + "img/a.png".
        return AppConfig.HOST + (url.startsWith("/") ? url.substring(1) : url);
    }
}
