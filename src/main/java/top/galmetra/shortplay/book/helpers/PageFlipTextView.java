/*
 * Draws one page of text at a time and turns pages on taps and horizontal swipes. setText and each
 * size, font or spacing change run Paginator over the area inside the margins. The page list and
 * index are the shared state that onDraw, flip and the page-number listener read. A repagination
 * keeps the same relative position, and tailPage lets new text open on its last page even before
 * the view has a size. A turn past either end goes to the action listener instead of moving.
 */
package top.galmetra.shortplay.book.helpers;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import top.galmetra.shortplay.R;

/**
 * The reader's paged text. The text is split into pages that fit the view (Paginator); a tap on
 * the left or right third, or a swipe, turns the page. Turning back past the first page reports
 * action 1, forward past the last page action 2, and a tap in the middle action 3.
 */
public class PageFlipTextView extends View {
    public static final int ACTION_PREV_CHAPTER = 1;
    public static final int ACTION_NEXT_CHAPTER = 2;
    public static final int ACTION_MENU = 3;

    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;
    private final int marginWidth;
    private final int marginHeight;
    private String text;
    /**
     * Never null; it holds an empty list until a pagination yields pages.
     */
    private List<String> pages = new ArrayList<>();
    /**
     * The page shown. clampIndex keeps it within 0 to size-1 whenever pages exist.
     */
    private int index;
    /**
     * A pending request to open on the last page. The next pagination that yields pages applies it
     * and then clears it.
     */
    private boolean tailPage;
    private float lineSpacing = 1.2f;
    private boolean flippingEnable = true;
    private OnActionListener listener;
    private OnPageNumberChangeListener pageNumberListener;

    public PageFlipTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        marginWidth = getResources().getDimensionPixelSize(R.dimen.readingMarginWidth);
        marginHeight = getResources().getDimensionPixelSize(R.dimen.readingMarginHeight);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PageFlipTextView);
        paint.setTextSize(a.getDimension(R.styleable.PageFlipTextView_android_textSize,
                getResources().getDimension(R.dimen.reading_default_text_size)));
        paint.setColor(a.getColor(R.styleable.PageFlipTextView_android_textColor, Color.BLACK));
        a.recycle();
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down is needed, or the detector never gets the later events
                // and reports no taps or flings.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // For example, on a 900 px wide view, x below 300 turns back, x above 600 turns
                // forward, and anything between opens the menu.
                float third = getWidth() / 3f;
                if (e.getX() < third) {
                    flip(-1);
                } else if (e.getX() > third * 2) {
                    flip(1);
                } else {
                    fireAction(ACTION_MENU);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A fling that is more vertical than horizontal, or has no start event, is left
                // alone. A leftward fling (negative velocity) turns forward; a rightward one turns
                // back.
                if (e1 == null || Math.abs(velocityX) < Math.abs(velocityY)) {
                    return false;
                }
                flip(velocityX < 0 ? 1 : -1);
                return true;
            }
        });
    }

    /**
     * Shows new text from its first page, or its last page with tailPage; notifyPage reports the
     * page number once the caller is done, so a setIndex that follows (a saved position) is what
     * the listener hears, not page 0.
     */
    public void setText(String text, boolean tailPage, boolean notifyPage) {
        this.text = text;
        this.tailPage = tailPage;
        pages = new ArrayList<>();
        index = 0;
        paginate();
        if (notifyPage) {
            // post runs the report after the current message, so a setIndex made right after this
            // call is the one reported.
            post(this::notifyPageNumber);
        }
    }

    /** Before the first layout the index is kept and applied once the pages are known. */
    public void setIndex(int pageIndex) {
        // Before pages exist, clampIndex leaves this index untouched and the next pagination
        // clamps it. Clearing tailPage keeps a pending last-page request from overriding the
        // chosen page.
        index = pageIndex;
        tailPage = false;
        clampIndex();
        invalidate();
        notifyPageNumber();
    }

    public void setFlippingEnable(boolean enable) {
        flippingEnable = enable;
    }

    public void setTextSize(float px) {
        paint.setTextSize(px);
        // A new text size changes how much fits, so the pages are rebuilt.
        repaginate();
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        repaginate();
    }

    public void setTextColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setLineSpacing(float multiplier) {
        lineSpacing = multiplier;
        repaginate();
    }

    public void setListener(OnActionListener listener) {
        this.listener = listener;
    }

    public void setOnPageNumberChangeListener(OnPageNumberChangeListener listener) {
        this.pageNumberListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Pages depend on the view's size, so every size change, including the first layout,
        // paginates again.
        repaginate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector gets the event first; only events it does not consume fall through to the
        // default handling.
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pages.isEmpty()) {
            return;
        }
        // The page is laid out again on every draw, at the same width Paginator was given and with
        // the line-spacing multiplier applied.
        int width = getWidth() - marginWidth * 2;
        StaticLayout layout = StaticLayout.Builder.obtain(pages.get(index), 0, pages.get(index).length(), paint, width)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setLineSpacing(0, lineSpacing)
                .build();
        canvas.save();
        canvas.translate(marginWidth, marginHeight);
        layout.draw(canvas);
        canvas.restore();
    }

    /** Keeps the reader near the same place after a size or font change. */
    private void repaginate() {
        // The place is kept as a fraction of the way through the pages. For example, index 5 of 11
        // pages is 0.5, and after rebuilding into 21 pages the index becomes round(0.5 × 20) = 10.
        // With one page or none, the index is kept as is and only clamped.
        boolean hadPages = pages.size() > 1;
        float progress = hadPages ? (float) index / (pages.size() - 1) : 0;
        paginate();
        if (hadPages) {
            index = Math.round(progress * (pages.size() - 1));
            clampIndex();
        }
        notifyPageNumber();
    }

    private void paginate() {
        int width = getWidth() - marginWidth * 2;
        // The usable height is shrunk by the spacing multiplier, because Paginator is given only
        // the text size and not the spacing. For example, 1000 px at 1.2 becomes 833.
        int height = (int) ((getHeight() - marginHeight * 2) / lineSpacing);
        pages = Paginator.paginateText(text, width, height, paint.getTextSize());
        // If this pagination yields no pages, tailPage stays set for the next one.
        if (tailPage && !pages.isEmpty()) {
            index = pages.size() - 1;
            tailPage = false;
        }
        clampIndex();
        invalidate();
    }

    private void clampIndex() {
        // With no pages the index stays unchanged, so an index set before layout survives until
        // pages exist.
        if (!pages.isEmpty()) {
            index = Math.max(0, Math.min(index, pages.size() - 1));
        }
    }

    private void flip(int step) {
        if (!flippingEnable) {
            return;
        }
        int next = index + step;
        // A turn past either end fires an action and leaves the index unchanged. For example, a
        // back tap on page 0 fires ACTION_PREV_CHAPTER, and with no pages any forward turn fires
        // ACTION_NEXT_CHAPTER.
        if (next < 0) {
            fireAction(ACTION_PREV_CHAPTER);
        } else if (next >= pages.size()) {
            fireAction(ACTION_NEXT_CHAPTER);
        } else {
            index = next;
            invalidate();
            notifyPageNumber();
        }
    }

    private void fireAction(int action) {
        if (listener != null) {
            listener.onAction(this, action);
        }
    }

    private void notifyPageNumber() {
        // Nothing is reported while there are no pages. Otherwise the listener gets the page count
        // and the zero-based index.
        if (pageNumberListener != null && !pages.isEmpty()) {
            pageNumberListener.onPageNumberChange(pages.size(), index);
        }
    }

    public interface OnActionListener {
        void onAction(PageFlipTextView view, int action);
    }

    public interface OnPageNumberChangeListener {
        void onPageNumberChange(int count, int index);
    }
}
