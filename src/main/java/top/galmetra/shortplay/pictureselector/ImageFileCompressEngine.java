/*
 * Hands the picker's chosen image URIs to Luban and reports each result back through the picker's
 * key-value callback, keyed by the source string Luban passes in.
 */
package top.galmetra.shortplay.pictureselector;

import android.content.Context;
import android.net.Uri;

import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;

import java.io.File;
import java.util.ArrayList;

import top.galmetra.shortplay.util.DateUtils;
import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;

/**
 * Compresses the picked pictures with Luban; pictures under 100 KB are kept as they are. Each
 * source is answered once, with the compressed path or null when it stays uncompressed.
 */
public class ImageFileCompressEngine implements CompressFileEngine {
    @Override
    public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
        // ignoreBy(100) is the size threshold in KB; launch() at the end starts the work once all
        // options are set.
        Luban.with(context).load(source).ignoreBy(100)
                .setRenameListener(filePath -> {
                    // Keeps the source extension in the new name: "/a/b.png" gives a CMP_-prefixed
                    // name ending ".png", and a path without a dot gets ".jpg".
                    int dot = filePath.lastIndexOf('.');
                    return DateUtils.getCreateFileName("CMP_") + (dot != -1 ? filePath.substring(dot) : ".jpg");
                })
                .setCompressListener(new OnNewCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String source, File compressFile) {
                        if (call != null) {
                            call.onCallback(source, compressFile.getAbsolutePath());
                        }
                    }

                    @Override
                    public void onError(String source, Throwable e) {
                        if (call != null) {
                            // A failed source still gets an answer, with null in place of a path.
                            call.onCallback(source, null);
                        }
                    }
                }).launch();
    }
}
