/*
 * A ViewPager whose swiping can be switched off and whose touch actions are reported to an
 * optional listener. While scrollEnabled is true, both the intercept and the touch handler pass
 * the event's action to the listener and then defer to ViewPager. While it is false, both return
 * false, so the pager neither takes over nor consumes touches. The listener can receive the same
 * action from both handlers, for example a down event that no child consumes.
 */
package top.galmetra.shortplay.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 支持滑动切换的ViewPager
 * 1、可以设置是否支持滑动
 * 2、可以监听触摸事件
 */
public class TabPager extends ViewPager {

    private boolean scrollEnabled = true;
    private boolean banner = false;
    TouchListener touchListener;

    public TabPager(Context context) {
        super(context);
    }

    public TabPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isScroll() {
        return scrollEnabled;
    }

    /**
     * 不可滑动
     */
    public void setNoScroll() {
        scrollEnabled = false;
    }

    /**
     * 可以滑动
     */
    public void setScroll() {
        scrollEnabled = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scrollEnabled) {
            if (touchListener != null) {
                // Passes getAction() unmasked, so secondary-pointer events arrive with the pointer
                // index packed into the high bits of the value.
                touchListener.onTouchStateChange(ev.getAction());
            }
            return super.onTouchEvent(ev);
        } else {
            // Returning false reports the event as unconsumed, so a disabled pager ignores the
            // gesture and leaves it to other views.
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (scrollEnabled) {
            if (touchListener != null) {
                touchListener.onTouchStateChange(ev.getAction());
            }
            return super.onInterceptTouchEvent(ev);
        } else {
            return false;
        }
    }

    /**
     * 设置监听器
     */
    public void setTouchListener(TouchListener touchListener) {
        // Passing null removes the listener; both handlers check for null before calling it.
        this.touchListener = touchListener;
    }

    /**
     * 触摸状态监听器
     */
    public interface TouchListener {
        void onTouchStateChange(int action);
    }
}
