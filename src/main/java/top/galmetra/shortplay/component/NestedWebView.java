/*
 * Lets a WebView pass vertical finger drags to a nested-scrolling parent, both before and after
 * scrolling its own content. onTouchEvent works on a copy of each event, shifted by nestedOffsetY,
 * the total distance the view has moved in the window during the gesture because of the parent, so
 * the WebView sees steady coordinates. All NestedScrollingChild methods forward to one
 * NestedScrollingChildHelper, which holds the nested-scroll state. lastY and nestedOffsetY are
 * per-gesture state and are reset on ACTION_DOWN.
 */
package top.galmetra.shortplay.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

/**
 * 支持嵌套滚动的 WebView, 在 CoordinatorLayout 中滚动时带动 AppBarLayout
 */
public class NestedWebView extends WebView implements NestedScrollingChild {
    /**
     * Holds the nested-scroll state; every interface method below delegates to it.
     */
    private final NestedScrollingChildHelper childHelper = new NestedScrollingChildHelper(this);
    /**
     * Output arrays reused on each dispatch: scrollOffset receives how far the view moved in the
     * window, and scrollConsumed receives how much the parent used up.
     */
    private final int[] scrollOffset = new int[2];
    private final int[] scrollConsumed = new int[2];
    /**
     * Touch y from the previous event, corrected by the view's own movement, so the next delta
     * reflects only finger motion.
     */
    private int lastY;
    private int nestedOffsetY;

    public NestedWebView(Context context) {
        this(context, null);
    }

    public NestedWebView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    public NestedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Turned on at construction so the first drag already reaches a parent.
        setNestedScrollingEnabled(true);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The copy is changed and passed to the WebView, while the caller's event stays untouched;
        // the copy is recycled at the end.
        MotionEvent event = MotionEvent.obtain(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // A new gesture starts with no offset carried over from the previous one.
            nestedOffsetY = 0;
        }
        int y = (int) ev.getY();
        event.offsetLocation(0, nestedOffsetY);
        boolean result;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastY = y;
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                result = super.onTouchEvent(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // A positive value means the finger moved up, e.g. lastY 500 and y 480 give 20.
                int deltaY = lastY - y;
                // The parent gets the first chance at the drag; if it takes 12 of a 20 px drag,
                // deltaY drops to 8 for the WebView.
                if (dispatchNestedPreScroll(0, deltaY, scrollConsumed, scrollOffset)) {
                    deltaY -= scrollConsumed[1];
                    event.offsetLocation(0, -scrollOffset[1]);
                    nestedOffsetY += scrollOffset[1];
                }
                // Rebased by the view's shift in the window, so the movement caused by the parent
                // is not counted again as finger motion.
                lastY = y - scrollOffset[1];
                int oldY = getScrollY();
                result = super.onTouchEvent(event);
                // The WebView does not report how much it scrolled, so the change in scrollY is
                // measured around its own handling.
                int consumedY = getScrollY() - oldY;
                // What the WebView could not use goes to the parent as unconsumed, e.g. deltaY 8
                // with 5 px scrolled leaves 3.
                if (dispatchNestedScroll(0, consumedY, 0, deltaY - consumedY, scrollOffset)) {
                    event.offsetLocation(0, scrollOffset[1]);
                    nestedOffsetY += scrollOffset[1];
                    lastY -= scrollOffset[1];
                }
                break;
            default:
                // Any other action, including up and cancel, ends the nested scroll before the
                // WebView handles the event.
                stopNestedScroll();
                result = super.onTouchEvent(event);
                break;
        }
        // Only the copy is recycled; the original event belongs to the caller.
        event.recycle();
        return result;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        childHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return childHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return childHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        childHelper.stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return childHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return childHelper.dispatchNestedPreFling(velocityX, velocityY);
    }
}
