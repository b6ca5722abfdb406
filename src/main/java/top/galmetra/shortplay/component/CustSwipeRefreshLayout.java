/*
 * Stops pull-to-refresh from taking horizontal drags. On down, it records the start point. Once a
 * move has gone further sideways than both the touch slop and its vertical distance, the gesture
 * is marked horizontal and every later move is left to the child. Any other action clears the
 * mark.
 */
package top.galmetra.shortplay.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 下拉刷新: 横向滑动 (如轮播图) 不触发刷新
 */
public class CustSwipeRefreshLayout extends SwipeRefreshLayout {
    private final int touchSlop;
    private float startX;
    private float startY;
    private boolean horizontal;

    public CustSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public CustSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                horizontal = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (horizontal) {
                    return false;
                }
                float dx = Math.abs(ev.getX() - startX);
                // For example, with a slop of 16, dx 20 and dy 10 count as horizontal, while dx 20
                // and dy 25 still go to the refresh logic.
                if (dx > touchSlop && dx > Math.abs(ev.getY() - startY)) {
                    horizontal = true;
                    return false;
                }
                break;
            default:
                horizontal = false;
                break;
        }
        // Gestures not marked horizontal are left to SwipeRefreshLayout to decide.
        return super.onInterceptTouchEvent(ev);
    }
}
