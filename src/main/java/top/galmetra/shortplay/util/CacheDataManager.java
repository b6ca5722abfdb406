/*
 * Sums and empties the internal and external cache directories by walking them recursively; either
 * directory may be null or missing and then counts as empty.
 */
package top.galmetra.shortplay.util;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * 缓存大小与清理: 只处理缓存目录, 不动 SharedPreferences (登录信息、语言等)
 */
public class CacheDataManager {

    public static String getCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        // Bytes become megabytes with one decimal and a dot: 3,670,016 bytes gives "3.5M".
        return String.format(Locale.US, "%.1fM", size / 1024.0 / 1024.0);
    }

    public static void cleanApplicationData(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        // A null dir, or one that can't be listed, is skipped.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children go first because File.delete fails on a non-empty directory; the cache
            // directories themselves stay.
            deleteContents(child);
            child.delete();
        }
    }
}
