/*
 * A month grid shared by the date pickers: the inflated layout supplies a title, previous and next
 * buttons and a GridLayout, and showMonth rebuilds every cell from scratch. The selected date
 * (mYear/mMonth/mDay) and the shown month (mShowYear/mShowMonth) are kept apart; the arrow buttons
 * change only the shown month, while a tap on a day sets both and then notifies the listener. The
 * view starts on today. Counts found in mBusinessMap appear under the day number, and
 * mFutureDisabled greys out days after the current moment and gives them no click handler.
 */
package com.lanmenex.smartlife.common.widget.calendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanmenex.smartlife.common.R;

import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

/**
 * 月历 (CalendarDialog / CalendarPopupWindow 共用): 上下月切换, 选中某天回调;
 * businessMap 中有数量的日期 ("yyyy-MM-dd") 在日期下显示数量
 */
public class CalendarMonthView extends LinearLayout {

    public interface OnDateSelectedListener {
        void onDateSelected(int year, int month, int day);
    }

    private final TextView mTitleView;
    private final GridLayout mDaysGrid;
    /**
     * The selected date, with the month in 1-12; it is highlighted only while its month is the one
     * shown.
     */
    private int mYear, mMonth, mDay;
    /**
     * The month on screen, always normalised by Calendar in showMonth.
     */
    private int mShowYear, mShowMonth;
    private boolean mFutureDisabled;
    /**
     * Held by reference and read on each rebuild, so changes to the map show after the next
     * showMonth.
     */
    private Map<String, Object> mBusinessMap;
    private OnDateSelectedListener mListener;

    public CalendarMonthView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_calendar_month, this, true);
        mTitleView = findViewById(R.id.calendar_title);
        mDaysGrid = findViewById(R.id.calendar_days);
        // The month passed here can be 0 or 13; showMonth lets Calendar roll it over, so (2023, 0)
        // becomes 2022-12.
        findViewById(R.id.calendar_prev).setOnClickListener(v -> showMonth(mShowYear, mShowMonth - 1));
        findViewById(R.id.calendar_next).setOnClickListener(v -> showMonth(mShowYear, mShowMonth + 1));
        Calendar today = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the +1.
        setYearMonthDay(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        mListener = listener;
    }

    /**
     * month 为 1-12
     */
    public void setYearMonthDay(int year, int month, int day) {
        mYear = year;
        mMonth = month;
        mDay = day;
        showMonth(year, month);
    }

    public void setBusinessMap(Map<String, Object> businessMap) {
        mBusinessMap = businessMap;
        // Rebuilds the month already on screen, so navigation is kept.
        showMonth(mShowYear, mShowMonth);
    }

    public void setFutureDisabled(boolean disabled) {
        mFutureDisabled = disabled;
        showMonth(mShowYear, mShowMonth);
    }

    private void showMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time fields, so the calendar holds the 1st of the month at
        // midnight.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        mShowYear = calendar.get(Calendar.YEAR);
        mShowMonth = calendar.get(Calendar.MONTH) + 1;
        mTitleView.setText(String.format(Locale.US, "%04d-%02d", mShowYear, mShowMonth));
        mDaysGrid.removeAllViews();
        // Number of blank cells before day 1 in a week that starts on Sunday; if the 1st is a
        // Wednesday, DAY_OF_WEEK 4 minus SUNDAY 1 gives 3.
        int offset = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        // Between 28 and 31, taking leap years into account.
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        Calendar today = Calendar.getInstance();
        for (int i = 0; i < offset + days; i++) {
            TextView cell = new TextView(getContext());
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams(
                    GridLayout.spec(GridLayout.UNDEFINED), GridLayout.spec(GridLayout.UNDEFINED, 1f));
            // Width 0 with column weight 1 shares the row evenly between columns; each cell is 40
            // dp high, and the blank cells get the same size so the days line up.
            lp.width = 0;
            lp.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
            mDaysGrid.addView(cell, lp);
            if (i < offset) {
                continue;
            }
            final int day = i - offset + 1;
            // Same key format as the business map, for example "2023-03-05".
            String key = String.format(Locale.US, "%04d-%02d-%02d", mShowYear, mShowMonth, day);
            Object count = mBusinessMap == null ? null : mBusinessMap.get(key);
            // With a count, the cell shows two lines, such as "5\n12".
            cell.setText(count == null ? String.valueOf(day) : day + "\n" + formatCount(count));
            boolean selected = mShowYear == mYear && mShowMonth == mMonth && day == mDay;
            cell.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
            cell.setTextColor(selected ? Color.WHITE : ContextCompat.getColor(getContext(), R.color.color_333333));
            if (selected) {
                cell.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_primary));
            }
            Calendar cellDay = Calendar.getInstance();
            cellDay.clear();
            // cellDay is midnight of that day while today holds the current time, so today's own
            // cell is not after today and stays enabled; tomorrow's cell is after it.
            cellDay.set(mShowYear, mShowMonth - 1, day);
            if (mFutureDisabled && cellDay.after(today)) {
                cell.setTextColor(ContextCompat.getColor(getContext(), R.color.color_b0b0b0));
                continue;
            }
            // day is captured per cell; setYearMonthDay rebuilds the grid so the highlight moves,
            // and the listener then gets the shown year and month.
            cell.setOnClickListener(v -> {
                setYearMonthDay(mShowYear, mShowMonth, day);
                if (mListener != null) mListener.onDateSelected(mShowYear, mShowMonth, day);
            });
        }
    }

    /**
     * intValue truncates, so 3.0 shows as "3" and 2.7 as "2"; values that are not numbers are
     * shown as their String.valueOf text.
     */
    private static String formatCount(Object count) {
        // Gson numbers arrive as Double
        return count instanceof Number ? String.valueOf(((Number) count).intValue()) : String.valueOf(count);
    }
}
