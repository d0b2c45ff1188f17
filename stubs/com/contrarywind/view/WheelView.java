/* Stand-in for the Android-PickerView (contrarywind) library (served by no registry): only the members this app calls. */
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import com.contrarywind.adapter.WheelAdapter;

/**
 * A vertical wheel picker: the adapter's items are drawn in rows, the row between the two
 * divider lines is the selected one. Dragging scrolls, a fling keeps scrolling, and the wheel
 * always comes to rest on a whole row. In cyclic mode the items repeat endlessly.
 */
public class WheelView extends View {

    private static final int STATE_IDLE = 0;
    private static final int STATE_FLING = 1;
    private static final int STATE_SNAP = 2;

    private WheelAdapter<?> adapter;
    /** Scroll position in rows; the selected row is the nearest whole number. */
    private float position;
    private boolean cyclic = true;

    private float textSize;
    private int textXOffset;
    private int textColorOut = 0xFFA8A8A8;
    private int textColorCenter = 0xFF2A2A2A;
    private int dividerColor = 0xFFD5D5D5;
    private int dividerWidth = 2;
    private int itemsVisibleCount = 11;
    private float lineSpacingMultiplier = 1.6f;
    private Typeface typeface = Typeface.MONOSPACE;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final OverScroller scroller;
    private VelocityTracker velocityTracker;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private int scrollState = STATE_IDLE;
    private float lastTouchY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20,
                context.getResources().getDisplayMetrics());
        scroller = new OverScroller(context);
        ViewConfiguration vc = ViewConfiguration.get(context);
        minFlingVelocity = vc.getScaledMinimumFlingVelocity();
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        textPaint.setTextAlign(Paint.Align.CENTER);
        dividerPaint.setStyle(Paint.Style.STROKE);
    }

    // ---------------------------------------------------------------- data

    public void setAdapter(WheelAdapter<?> adapter) {
        this.adapter = adapter;
        stopScrolling();
        position = normalize(Math.round(position));
        requestLayout();
        invalidate();
    }

    /** Selects the row at index without animation. */
    public void setCurrentItem(int currentItem) {
        stopScrolling();
        position = currentItem;
        invalidate();
    }

    /** Index of the row nearest the centre (0 when there is no adapter or it is empty). */
    public int getCurrentItem() {
        return normalize(Math.round(position));
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        if (!cyclic) {
            stopScrolling();
            position = clampIndex(Math.round(position));
        }
        invalidate();
    }

    // ---------------------------------------------------------------- appearance

    /** Text size in pixels. */
    public void setTextSize(float size) {
        // This stub keeps the size as pixels, unlike the library's WheelView, which multiplies the
        // given size by the screen density.
        if (size > 0) {
            textSize = size;
            requestLayout();
            invalidate();
        }
    }

    /** Horizontal shift of the text in pixels. */
    public void setTextXOffset(int textXOffset) {
        this.textXOffset = textXOffset;
        invalidate();
    }

    public void setTextColorOut(int textColorOut) {
        this.textColorOut = textColorOut;
        invalidate();
    }

    public void setTextColorCenter(int textColorCenter) {
        this.textColorCenter = textColorCenter;
        invalidate();
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        invalidate();
    }

    /** Stroke width of the divider lines in pixels. */
    public void setDividerWidth(int dividerWidth) {
        this.dividerWidth = dividerWidth;
        invalidate();
    }

    /** Number of rows shown; an even count is raised to the next odd one so a row sits centred. */
    public void setItemsVisibleCount(int visibleCount) {
        if (visibleCount > 0) {
            itemsVisibleCount = visibleCount % 2 == 0 ? visibleCount + 1 : visibleCount;
            requestLayout();
            invalidate();
        }
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
        requestLayout();
        invalidate();
    }

    /** Row height as a multiple of the text height; values below 1 are treated as 1. */
    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        // This stub only raises values below 1, unlike the library's WheelView, which also caps
        // the multiplier at 4.
        this.lineSpacingMultiplier = Math.max(1f, lineSpacingMultiplier);
        requestLayout();
        invalidate();
    }

    // ---------------------------------------------------------------- measuring and drawing

    private void applyTextStyle() {
        textPaint.setTextSize(textSize);
        textPaint.setTypeface(typeface);
    }

    private float itemHeight() {
        applyTextStyle();
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float h = (fm.descent - fm.ascent) * lineSpacingMultiplier;
        return h > 0 ? h : 1f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float itemH = itemHeight();
        float maxText = 0;
        int count = itemCount();
        for (int i = 0; i < count; i++) {
            maxText = Math.max(maxText, textPaint.measureText(itemText(i)));
        }
        int wantW = (int) Math.ceil(maxText + 2 * itemH + Math.abs(textXOffset))
                + getPaddingLeft() + getPaddingRight();
        int wantH = (int) Math.ceil(itemH * itemsVisibleCount) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(wantW, widthMeasureSpec), resolveSize(wantH, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemH = itemHeight();
        int top = getPaddingTop();
        int bottom = getHeight() - getPaddingBottom();
        float centerY = (top + bottom) / 2f;
        float centerX = (getPaddingLeft() + getWidth() - getPaddingRight()) / 2f + textXOffset;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float baselineShift = -(fm.ascent + fm.descent) / 2f;

        canvas.save();
        canvas.clipRect(getPaddingLeft(), top, getWidth() - getPaddingRight(), bottom);
        int count = itemCount();
        if (count > 0) {
            int rowsEachSide = (int) Math.ceil((bottom - top) / 2f / itemH) + 1;
            int base = (int) Math.floor(position);
            for (int k = -rowsEachSide; k <= rowsEachSide + 1; k++) {
                int row = base + k;
                int index;
                if (cyclic) {
                    index = floorMod(row, count);
                } else if (row < 0 || row >= count) {
                    continue;
                } else {
                    index = row;
                }
                float rowCenter = centerY + (row - position) * itemH;
                boolean centred = Math.abs(row - position) < 0.5f;
                textPaint.setColor(centred ? textColorCenter : textColorOut);
                // This stub draws every row flat at full size, unlike the library's WheelView,
                // which draws rows away from the centre shrunk as if on a turning drum.
                canvas.drawText(itemText(index), centerX, rowCenter + baselineShift, textPaint);
            }
        }
        canvas.restore();

        dividerPaint.setColor(dividerColor);
        dividerPaint.setStrokeWidth(dividerWidth);
        float lineTop = centerY - itemH / 2f;
        float lineBottom = centerY + itemH / 2f;
        canvas.drawLine(getPaddingLeft(), lineTop, getWidth() - getPaddingRight(), lineTop, dividerPaint);
        canvas.drawLine(getPaddingLeft(), lineBottom, getWidth() - getPaddingRight(), lineBottom, dividerPaint);
    }

    // ---------------------------------------------------------------- touch and scrolling

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || itemCount() == 0) {
            return super.onTouchEvent(event);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        float itemH = itemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopScrolling();
                lastTouchY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dy = lastTouchY - event.getY();
                lastTouchY = event.getY();
                position = clampPosition(position + dy / itemH);
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_UP: {
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float vy = velocityTracker.getYVelocity();
                recycleTracker();
                if (Math.abs(vy) > minFlingVelocity) {
                    fling(-vy, itemH);
                } else {
                    snap(itemH);
                }
                return true;
            }
            case MotionEvent.ACTION_CANCEL:
                recycleTracker();
                snap(itemH);
                return true;
            default:
                return true;
        }
    }

    private void fling(float velocity, float itemH) {
        int startY = Math.round(position * itemH);
        int minY;
        int maxY;
        if (cyclic) {
            minY = Integer.MIN_VALUE / 4;
            maxY = Integer.MAX_VALUE / 4;
        } else {
            minY = 0;
            maxY = Math.round((itemCount() - 1) * itemH);
        }
        scroller.fling(0, startY, 0, Math.round(velocity), 0, 0, minY, maxY);
        scrollState = STATE_FLING;
        postInvalidateOnAnimation();
    }

    private void snap(float itemH) {
        int target = Math.round(position);
        int startY = Math.round(position * itemH);
        int endY = Math.round(target * itemH);
        scroller.startScroll(0, startY, 0, endY - startY, 200);
        scrollState = STATE_SNAP;
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (scrollState == STATE_IDLE) {
            return;
        }
        float itemH = itemHeight();
        if (scroller.computeScrollOffset()) {
            position = clampPosition(scroller.getCurrY() / itemH);
            postInvalidateOnAnimation();
        } else if (scrollState == STATE_FLING) {
            snap(itemH);
        } else {
            scrollState = STATE_IDLE;
            position = getCurrentItem();
            invalidate();
        }
    }

    private void stopScrolling() {
        if (!scroller.isFinished()) {
            scroller.forceFinished(true);
        }
        scrollState = STATE_IDLE;
    }

    private void recycleTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    // ---------------------------------------------------------------- helpers

    private int itemCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private String itemText(int index) {
        Object item = adapter.getItem(index);
        return item == null ? "" : item.toString();
    }

    private float clampPosition(float p) {
        if (cyclic || itemCount() == 0) {
            return p;
        }
        return Math.max(0f, Math.min(itemCount() - 1, p));
    }

    private int clampIndex(int index) {
        int count = itemCount();
        if (count == 0) {
            return index;
        }
        return Math.max(0, Math.min(count - 1, index));
    }

    private int normalize(int index) {
        int count = itemCount();
        if (count == 0) {
            return 0;
        }
        return cyclic ? floorMod(index, count) : clampIndex(index);
    }

    private static int floorMod(int x, int m) {
        int r = x % m;
        return r < 0 ? r + m : r;
    }
}
