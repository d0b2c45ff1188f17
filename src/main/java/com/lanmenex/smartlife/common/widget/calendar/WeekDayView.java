/*
 * Draws one row of weekday labels, read from a string array resource, across seven equal columns
 * in grey, anti-aliased 13sp text. The constructor sets up the paint and reads the labels and
 * display metrics. onMeasure chooses a density-scaled default size when it is given only an upper
 * bound. onDraw centers each label horizontally and vertically in its column.
 */
package com.lanmenex.smartlife.common.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.lanmenex.smartlife.common.R;
import com.lanmenex.smartlife.common.utils.ScreenUtils;

/**
 * 头部日期星期显示
 */
public class WeekDayView extends View {

    private String[] weekString;
    private Paint paint = new Paint();
    private DisplayMetrics mDisplayMetrics;
    private int mCalendarType = 0;

    public WeekDayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        weekString = getResources().getStringArray(R.array.camera_warn_calendar_week_array);
        mDisplayMetrics = getResources().getDisplayMetrics();
        paint.setTextSize(ScreenUtils.sp2px(getContext(), 13.0F));
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.color_b0b0b0));
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int size = MeasureSpec.getSize(widthMeasureSpec);
        int modeW = MeasureSpec.getMode(widthMeasureSpec);
        int sizeH = MeasureSpec.getSize(heightMeasureSpec);
        int modeH = MeasureSpec.getMode(heightMeasureSpec);

        // AT_MOST is replaced by a fixed size scaled by density, which is not clamped to the
        // parent's limit; EXACTLY and UNSPECIFIED keep the given size.
        if (modeH == MeasureSpec.AT_MOST) {
            sizeH = (int) (30 * mDisplayMetrics.density);
        }

        if (modeW == MeasureSpec.AT_MOST) {
            size = (int) (300 * mDisplayMetrics.density);
        }

        setMeasuredDimension(size, sizeH);
    }


    @Override
    protected void onDraw(Canvas canvas) {

        int measuredWidth = getWidth();

        int height = getHeight();

        // Each column is one seventh of the view width, so a 700px-wide view gives 100px columns.
        int width = measuredWidth / 7;

        for (int i = 0; i < weekString.length; i++) {

            String week = weekString[i];

            int weekWidth = (int) paint.measureText(week);

            // This offset centers the label in its column: a 40px label in a 100px column starts
            // 30px in, so column 2 is drawn at x = 200 + 30 = 230.
            int widthM = (width - weekWidth) / 2;

            int x = width * i;

            // ascent is negative, so subtracting the mean of ascent and descent drops the baseline
            // below the midline and centers the glyphs: height 90, ascent -12 and descent 4 give
            // 45 + 4 = 49.
            int baseline = (int) (height / 2 - ((paint.ascent() + paint.descent()) / 2.0F));

            canvas.drawText(week, widthM + x, baseline, paint);

        }
    }

    /**
     * The array is stored by reference, not copied, and the next onDraw uses it.
     */
    public void setWeekString(String[] weekString) {

        this.weekString = weekString;

    }

    public int getCalendarType() {
        return mCalendarType;
    }

    public void setCalendarType(int calendarType) {
        this.mCalendarType = calendarType;
    }
}
