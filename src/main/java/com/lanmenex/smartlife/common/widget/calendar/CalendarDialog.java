/*
 * A dialog fixed to the bottom of the screen whose whole content is a CalendarMonthView. Tapping
 * an enabled day first dismisses the dialog, then passes the year and the two-digit month and day
 * as strings to changeDate. The other setters pass straight through to the month view, which
 * redraws at once, so they work both before and after show.
 */
package com.lanmenex.smartlife.common.widget.calendar;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.lanmenex.smartlife.common.R;

import java.util.Locale;
import java.util.Map;

/**
 * 日期选择弹窗 (底部), 选中日期后关闭并回调 changeDate
 */
public class CalendarDialog extends Dialog {

    /**
     * 日期选择回调; 年月日为字符串, 月日两位 ("2023", "01", "05")
     */
    public interface OnChangeDateListener {
        void changeDate(String year, String month, String day);

        void changeTime(int time);

        default void defaultDate() {
        }
    }

    private final CalendarMonthView mMonthView;
    private OnChangeDateListener mChangeDateListener;

    public CalendarDialog(Context context) {
        super(context, R.style.BottomDialog);
        // The month view is built in the constructor, so the setters work before onCreate runs.
        mMonthView = new CalendarMonthView(context);
        mMonthView.setBackgroundColor(0xFFFFFFFF);
        mMonthView.setOnDateSelectedListener((year, month, day) -> {
            dismiss();
            if (mChangeDateListener != null) {
                // Example: month 3 and day 5 arrive as "03" and "05".
                mChangeDateListener.changeDate(String.valueOf(year),
                        String.format(Locale.US, "%02d", month), String.format(Locale.US, "%02d", day));
            }
        });
    }

    /**
     * type 1: 告警日历, 与回放一样不能选今天以后的日期
     */
    public CalendarDialog(Context context, int type) {
        this(context);
        // Only type 1 turns on the future-date limit; any other value leaves every day selectable.
        setIsPlayBackSelect(type == 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mMonthView);
        Window window = getWindow();
        if (window != null) {
            // Placed at the bottom, full width and as tall as the calendar needs.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setChangeDateListener(OnChangeDateListener listener) {
        mChangeDateListener = listener;
    }

    public void setYearMonthDay(int year, int month, int day) {
        mMonthView.setYearMonthDay(year, month, day);
    }

    /**
     * 每天的数量 (如告警数), key 为 "yyyy-MM-dd"
     */
    public void setBusinessMap(Map<String, Object> businessMap) {
        mMonthView.setBusinessMap(businessMap);
    }

    /**
     * 回放选日期: 不能选今天以后的日期
     */
    public void setIsPlayBackSelect(boolean isPlayBackSelect) {
        // The flag goes to setFutureDisabled, which redraws the shown month at once.
        mMonthView.setFutureDisabled(isPlayBackSelect);
    }
}
