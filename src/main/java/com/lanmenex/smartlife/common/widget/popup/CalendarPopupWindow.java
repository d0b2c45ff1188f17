/*
 * A drop-down popup that holds a CalendarMonthView. Because it is focusable and outside-touchable,
 * a touch outside or the back key closes it. Unlike CalendarDialog, tapping a date does not close
 * it; it only sends the formatted date to changeDate, and removeListener cuts that link.
 */
package com.lanmenex.smartlife.common.widget.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.lanmenex.smartlife.common.R;
import com.lanmenex.smartlife.common.widget.calendar.CalendarDialog;
import com.lanmenex.smartlife.common.widget.calendar.CalendarMonthView;
import com.lanmenex.smartlife.common.widget.calendar.WeekDayView;

import java.util.Locale;

/**
 * 下拉日期选择 (显示在锚点下方), 选中日期回调 changeDate; 由调用方 dismiss
 */
public class CalendarPopupWindow extends PopupWindow {

    private final CalendarMonthView mMonthView;
    private CalendarDialog.OnChangeDateListener mChangeDateListener;

    /**
     * @param calendarType 日历类型, 交给星期栏 (WeekDayView)
     */
    public CalendarPopupWindow(Context context, int calendarType) {
        super(context);
        mMonthView = new CalendarMonthView(context);
        mMonthView.setBackgroundColor(0xFFFFFFFF);
        ((WeekDayView) mMonthView.findViewById(R.id.calendar_week)).setCalendarType(calendarType);
        mMonthView.setOnDateSelectedListener((year, month, day) -> {
            if (mChangeDateListener != null) {
                // Example: month 3 and day 5 are sent as "03" and "05".
                mChangeDateListener.changeDate(String.valueOf(year),
                        String.format(Locale.US, "%02d", month), String.format(Locale.US, "%02d", day));
            }
        });
        setContentView(mMonthView);
        // Full width, with the height set by the calendar.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void setChangeDateListener(CalendarDialog.OnChangeDateListener listener) {
        mChangeDateListener = listener;
    }

    public void removeListener() {
        mChangeDateListener = null;
    }

    public void setYearMonthDay(int year, int month, int day) {
        mMonthView.setYearMonthDay(year, month, day);
    }

    public void showPopupWindow(View anchor) {
        // Shown just below the anchor view.
        showAsDropDown(anchor);
    }
}
