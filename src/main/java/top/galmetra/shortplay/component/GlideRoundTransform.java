/*
 * Center-crops a Glide bitmap to the requested size, then rounds its corners with a radius given
 * in dp and converted once to pixels. The equals, hashCode and updateDiskCacheKey methods all
 * depend only on that pixel radius, so Glide treats two transforms with the same radius as the
 * same cache entry.
 */
package top.galmetra.shortplay.component;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide 圆角: 先居中裁剪, 再切 dp 圆角
 */
public class GlideRoundTransform extends CenterCrop {
    private static final String ID = "top.galmetra.shortplay.component.GlideRoundTransform";
    private final int radius;

    public GlideRoundTransform(Context context, int dp) {
        // Density conversion with rounding, e.g. 8 dp at density 2.75 gives 22 px, and 0 dp gives
        // 0.
        this.radius = Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping first means the corners are cut on the final output size, not on the source
        // bitmap.
        Bitmap cropped = super.transform(pool, toTransform, outWidth, outHeight);
        // Glide 不接受 0 圆角, 0 时只裁剪
        return radius > 0 ? TransformationUtils.roundedCorners(pool, cropped, radius) : cropped;
    }

    @Override
    public boolean equals(Object o) {
        // Two transforms built from different dp values compare equal when they round to the same
        // pixel radius, which keeps equals in step with hashCode and the cache key.
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + radius).getBytes(StandardCharsets.UTF_8));
    }
}
