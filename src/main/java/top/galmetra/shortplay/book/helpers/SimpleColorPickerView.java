/*
 * Draws the colours given to setColors as rings in equal cells across the view and lets a tap
 * choose one. The selected index is the only state: -1 means none and setColors resets it to that.
 * getColor turns the index into a colour, transparent when none is selected. onTouchEvent sets the
 * index when the finger lifts and tells the listener.
 */
package top.galmetra.shortplay.book.helpers;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import top.galmetra.shortplay.R;

/**
 * A row of round colour swatches, plateSize wide each. Tapping one selects it (drawn with a ring)
 * and reports it to the listener; getColor returns the selected colour.
 */
public class SimpleColorPickerView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int plateSize;
    private int[] colors = new int[0];
    private int selected = -1;
    private OnColorChangeListener listener;

    public SimpleColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SimpleColorPickerView);
        // The default is 32 dp in pixels; for example, at density 2 it is 64 px.
        plateSize = a.getDimensionPixelSize(R.styleable.SimpleColorPickerView_plateSize,
                (int) (32 * getResources().getDisplayMetrics().density));
        a.recycle();
    }

    public void setColors(int[] colors) {
        this.colors = colors;
        // A new palette starts with nothing selected, so getColor returns transparent until the
        // next tap.
        selected = -1;
        requestLayout();
        invalidate();
    }

    public int getColor() {
        return selected < 0 ? Color.TRANSPARENT : colors[selected];
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for one plateSize per colour across and one plateSize tall. resolveSize lets the
        // parent's spec limit both.
        setMeasuredDimension(resolveSize(plateSize * colors.length, widthMeasureSpec),
                resolveSize(plateSize, heightMeasureSpec));
    }

    /** Swatches share the width evenly, each centred in its cell. */
    private float cellWidth() {
        return colors.length == 0 ? 0 : (float) getWidth() / colors.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius comes from the smaller of plateSize and the height, so the rings fit a
        // shorter view. For example, 64 px in a 64 px tall view gives radius 32: a fill of radius
        // 24 and a ring of radius 28.16 with a width of 3.2.
        float radius = Math.min(plateSize, getHeight()) / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < colors.length; i++) {
            float cx = cellWidth() * (i + 0.5f);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(colors[i]);
            canvas.drawCircle(cx, cy, radius * 0.75f, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(radius * 0.1f);
            paint.setColor(i == selected ? Color.rgb(0xFF, 0x40, 0x81) : Color.LTGRAY);
            canvas.drawCircle(cx, cy, radius * 0.88f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (colors.length == 0) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // For example, with a width of 300 and 5 colours, each cell is 60 px, so lifting at
            // x=130 selects index 2. The range check drops a lift at or beyond the right edge.
            int index = (int) (event.getX() / cellWidth());
            if (index >= 0 && index < colors.length) {
                selected = index;
                invalidate();
                if (listener != null) {
                    listener.onColorChange(this);
                }
            }
            performClick();
        }
        // Every event is accepted while colours exist; without taking ACTION_DOWN the view would
        // not receive the ACTION_UP that selects.
        return true;
    }

    /**
     * Only calls the base method, pairing with the performClick call in onTouchEvent.
     */
    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public interface OnColorChangeListener {
        void onColorChange(SimpleColorPickerView v);
    }
}
