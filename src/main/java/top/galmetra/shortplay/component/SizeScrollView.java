/*
 * Exposes ScrollView's protected vertical scroll metrics (visible extent, current offset and total
 * range) as public getters, so code outside the view can read them. Each getter forwards straight
 * to the matching compute method and stores nothing, so every call returns the live value for the
 * current layout and scroll position.
 */
package top.galmetra.shortplay.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView状态获取类
 */
public class SizeScrollView extends ScrollView {

    public SizeScrollView(Context context) {
        super(context);
    }

    public SizeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 获取ScrollView竖向的可见范围大小
     */
    public int getVerticalScrollExtent() {
        return computeVerticalScrollExtent();
    }

    /**
     * 获取ScrollView竖向的偏移距离
     */
    public int getVerticalScrollOffset() {
        return computeVerticalScrollOffset();
    }

    /**
     * 获取ScrollView竖向的滚动范围
     */
    public int getVerticalScrollRange() {
        return computeVerticalScrollRange();
    }

}
