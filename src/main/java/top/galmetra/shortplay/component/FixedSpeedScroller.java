/*
 * Runs every scroll for a fixed 1000 ms, whatever duration the caller asks for, so a pager using
 * this scroller animates each page change at one slow, even length.
 */
package top.galmetra.shortplay.component;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 固定时长的 Scroller, 用来放慢 ViewPager 的翻页动画
 */
public class FixedSpeedScroller extends Scroller {
    /**
     * Milliseconds used by both startScroll overloads below.
     */
    private static final int DURATION = 1000;

    public FixedSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The requested duration is dropped, so a shorter or longer value from the pager has no
        // effect.
        super.startScroll(startX, startY, dx, dy, DURATION);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, DURATION);
    }
}
