/*
 * Runs the crop synchronously on the caller's thread: decode the source, cut the centred square,
 * write it as JPEG at quality 90, then report success or failure by calling the fragment's
 * onActivityResult directly with the given requestCode. The result extras describe the square as
 * the crop area.
 */
package top.galmetra.shortplay.pictureselector;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.config.Crop;
import com.luck.picture.lib.engine.CropFileEngine;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Crops the picked picture itself, with no crop screen: the largest centred square is written to
 * destinationUri as JPEG and handed back to the picker's fragment as a crop result.
 */
public class ImageFileCropEngine implements CropFileEngine {
    @Override
    public void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri, ArrayList<String> dataSource, int requestCode) {
        ContentResolver resolver = fragment.requireContext().getContentResolver();
        Intent data = new Intent();
        try (InputStream in = resolver.openInputStream(srcUri)) {
            // decodeStream returns null for data it can't decode; the following getWidth then
            // throws and the catch reports a crop error.
            Bitmap source = BitmapFactory.decodeStream(in);
            // For a 1080×1920 picture: size 1080, offsetX 0, offsetY (1920 - 1080) / 2 = 420.
            int size = Math.min(source.getWidth(), source.getHeight());
            int offsetX = (source.getWidth() - size) / 2;
            int offsetY = (source.getHeight() - size) / 2;
            Bitmap square = Bitmap.createBitmap(source, offsetX, offsetY, size, size);
            try (OutputStream out = resolver.openOutputStream(destinationUri)) {
                square.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            data.putExtra(MediaStore.EXTRA_OUTPUT, destinationUri)
                    .putExtra(Crop.EXTRA_OUTPUT_IMAGE_WIDTH, size)
                    .putExtra(Crop.EXTRA_OUTPUT_IMAGE_HEIGHT, size)
                    .putExtra(Crop.EXTRA_OUTPUT_OFFSET_X, offsetX)
                    .putExtra(Crop.EXTRA_OUTPUT_OFFSET_Y, offsetY)
                    .putExtra(Crop.EXTRA_OUTPUT_CROP_ASPECT_RATIO, 1f);
            // Called only after the output stream is closed, so the file is complete when the
            // picker reads it.
            fragment.onActivityResult(requestCode, Activity.RESULT_OK, data);
        } catch (Exception e) {
            data.putExtra(Crop.EXTRA_ERROR, e);
            fragment.onActivityResult(requestCode, Crop.RESULT_CROP_ERROR, data);
        }
    }
}
