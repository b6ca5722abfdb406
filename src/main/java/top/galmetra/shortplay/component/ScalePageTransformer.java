/*
 * Shrinks ViewPager pages as they move away from the centre, down to 90% at one page away.
 */
package top.galmetra.shortplay.component;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * viewPager 缩放动画变换器
 */
public class ScalePageTransformer implements ViewPager.PageTransformer {

    public static final float MIN_SCALE = 0.9f;
    public static final float MAX_SCALE = 1.0f;

    private final boolean isFill;

    /**
     * @param isFill 是否是填充满比例
     */
    public ScalePageTransformer(boolean isFill) {
        this.isFill = isFill;
    }

    @Override
    public void transformPage(View page, float position) {
        float scaleValue;

        // Positions beyond one page are clamped, so pages further away stay at MIN_SCALE.
        if (position < -1) {
            position = -1;
        } else if (position > 1) {
            position = 1;
        }

        // 计算缩放比例
        if (position < 0) {
            // The scale is linear in the distance from the centre. Position -0.5 gives 0.5 × 0.1 +
            // 0.9 = 0.95 and position 0 gives 1.0; the positive branch mirrors this.
            scaleValue = (1 + position) * (MAX_SCALE - MIN_SCALE) + MIN_SCALE;
        } else {
            scaleValue = (1 - position) * (MAX_SCALE - MIN_SCALE) + MIN_SCALE;
        }

        // Without isFill, only the height scales and the width stays full.
        if (isFill) {
            page.setScaleX(scaleValue);
        }

        page.setScaleY(scaleValue);

    }
}
