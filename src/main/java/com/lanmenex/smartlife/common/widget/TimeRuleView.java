/*
 * Draws a one-day time ruler whose vertical centre line marks mCurrentTime while the scale scrolls
 * under it. A touch drag turns its pixel distance into seconds through mHourWidth, clamps the
 * result in setCurrentTime and reports it to the listener. Playback progress drives the ruler
 * through TFScrollView, which is ignored while mDragging is set. onDraw places second 0 at an
 * origin chosen so that mCurrentTime falls on the centre, then paints the recorded parts, the hour
 * ticks and the centre line, in that order.
 */
package com.lanmenex.smartlife.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lanmenex.smartlife.common.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 一天 (0-86399 秒) 的录像时间轴: 中线为当前时间, 左右拖动选择时间, 有录像的时段画成色块。
 * 拖动中回调 onTimeChanged, 松手回调 onTimeChangedFinish。
 */
public class TimeRuleView extends View {

    /**
     * 86399 is the last second of the day; setCurrentTime clamps every time it stores to the range
     * 0..MAX_TIME.
     */
    public static final int MAX_TIME = 24 * 3600 - 1;

    /**
     * 一段录像, 单位为当天的秒数
     */
    public static class TimePart {
        /**
         * setTimePartList copies only references to these objects, so changing startTime or
         * endTime later moves the block at the next redraw.
         */
        public int startTime;
        public int endTime;
    }

    /**
     * onTimeChanged fires on each ACTION_MOVE after clamping, and onTimeChangedFinish fires on
     * ACTION_UP or ACTION_CANCEL; setCurrentTime and TFScrollView never call either.
     */
    public interface OnTimeChangedListener {
        void onTimeChanged(int time);

        void onTimeChangedFinish(int time);
    }

    /**
     * 每小时的宽度
     */
    private final float mHourWidth;
    /**
     * One Paint is shared by the blocks, ticks, labels and centre line, so onDraw sets the colour
     * and alpha again before each group.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<TimePart> mTimePartList = new ArrayList<>();
    private OnTimeChangedListener mListener;
    private int mCurrentTime;
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL; while it is set, TFScrollView drops
     * playback updates.
     */
    private boolean mDragging;
    /**
     * Each ACTION_MOVE uses only the distance since the previous event, so the time moves by small
     * steps instead of by the whole drag.
     */
    private float mLastX;

    public TimeRuleView(Context context) {
        this(context, null);
    }

    public TimeRuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 120 dp per hour in pixels; at density 3 one hour is 360 px and one second is 0.1 px.
        mHourWidth = 120 * getResources().getDisplayMetrics().density;
        mPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * 秒数 -> "HH:mm:ss"
     */
    public static String formatTimeHHmmss(int time) {
        // Example: 3725 gives 3725/3600 = 1, 3725%3600/60 = 2, 3725%60 = 5, so "01:02:05".
        return String.format(Locale.US, "%02d:%02d:%02d", time / 3600, time % 3600 / 60, time % 60);
    }

    public void setOnTimeChangedListener(OnTimeChangedListener listener) {
        mListener = listener;
    }

    /**
     * The items are copied into the view's own list, so later changes to the caller's list are not
     * seen; null just clears.
     */
    public void setTimePartList(List<TimePart> list) {
        mTimePartList.clear();
        if (list != null) {
            mTimePartList.addAll(list);
        }
        invalidate();
    }

    public void clearTimePartList() {
        mTimePartList.clear();
        invalidate();
    }

    /**
     * 设置当前时间 (不回调)
     */
    public void setCurrentTime(int time) {
        // Examples: -5 becomes 0 and 90000 becomes 86399.
        mCurrentTime = Math.max(0, Math.min(MAX_TIME, time));
        invalidate();
    }

    public int getCurrentTime() {
        return mCurrentTime;
    }

    /**
     * 播放进度推动时间轴; 用户拖动时不跟随
     */
    public void TFScrollView(int time) {
        // Without this check, playback progress would pull the ruler away from under the user's
        // finger.
        if (!mDragging) {
            setCurrentTime(time);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDragging = true;
                mLastX = event.getX();
                // Stops a scrolling parent from taking over the horizontal drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Example at 360 px per hour: a finger moving 36 px left gives dx = -36, so
                // -36/360*3600 = -360 and the time grows by 360 seconds.
                float dx = event.getX() - mLastX;
                mLastX = event.getX();
                // 向左拖动时间变大
                setCurrentTime(mCurrentTime - Math.round(dx / mHourWidth * 3600));
                if (mListener != null) mListener.onTimeChanged(mCurrentTime);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cleared before onTimeChangedFinish, so a TFScrollView call made inside that
                // callback is applied.
                mDragging = false;
                if (mListener != null) mListener.onTimeChangedFinish(mCurrentTime);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: width 1080 and time 3600 at 360 px per hour give centreX 540 and origin 540 -
        // 360 = 180, so the 01:00 tick sits on the centre line.
        float centerX = getWidth() / 2f;
        float height = getHeight();
        float secondWidth = mHourWidth / 3600f;
        // x of second 0
        float origin = centerX - mCurrentTime * secondWidth;

        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.color_primary));
        mPaint.setAlpha(80);
        for (TimePart part : mTimePartList) {
            canvas.drawRect(origin + part.startTime * secondWidth, 0, origin + part.endTime * secondWidth, height, mPaint);
        }

        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.color_b0b0b0));
        mPaint.setAlpha(255);
        for (int hour = 0; hour <= 24; hour++) {
            float x = origin + hour * mHourWidth;
            // All 25 ticks, 00:00 to 24:00, are looped over; those more than one hour-width
            // outside the view are skipped.
            if (x < -mHourWidth || x > getWidth() + mHourWidth) continue;
            canvas.drawLine(x, 0, x, height / 3, mPaint);
            canvas.drawText(String.format(Locale.US, "%02d:00", hour), x + 4, height / 3 + mPaint.getTextSize(), mPaint);
        }

        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.color_warn));
        // Drawn last so the centre line stays above the blocks and ticks.
        canvas.drawLine(centerX, 0, centerX, height, mPaint);
    }
}
