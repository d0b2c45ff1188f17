/*
 * Shows a bottom sheet of three number wheels (hours 0–23, minutes and seconds 0–59) and reports
 * the selected time when the dialog is dismissed. Builder collects the starting time, wheel
 * styling, title and which wheels to show, and build() copies them into a new instance.
 * onViewCreated fills the wheels, picks the start positions and hides wheels as showFlag asks;
 * onStart then lays the window out at the bottom and installs the dismiss callback that reads the
 * three wheels. Display and teardown come from AbsBaseDialog.
 */
package com.lanmenex.smartlife.common.widget.dialog;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Dimension;
import androidx.annotation.IntDef;
import androidx.annotation.IntRange;
import androidx.appcompat.app.AppCompatActivity;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.view.WheelView;
import com.lanmenex.smartlife.common.R;
import com.lanmenex.smartlife.common.widget.dialog.internal.AbsBaseDialog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PickerDialog extends AbsBaseDialog<PickerDialog> {

    /**
     * Looked up in onViewCreated, so these stay null until the layout has been inflated.
     */
    private WheelView mHourView;
    private WheelView mMineView;
    private WheelView mSecondView;

    private OnTimerListener mOnTimerListener;

    /**
     * -1 means unset. If any of the three is still -1 at view creation, all three are replaced by
     * the current clock time.
     */
    private int hour = -1;
    private int minute = -1;
    private int second = -1;
    /**
     * Applied to every wheel; when true, scrolling past the last value wraps back to the first.
     */
    private boolean isCyclic = true;

    // text controller
    private int textSize;
    /**
     * Used only when positive; zero keeps the wheel library's own offset.
     */
    private int textXOffset;
    private int textColorOut;
    private int textColorCenter;
    private Typeface typeface = Typeface.MONOSPACE;
    private int dividerColor;
    /**
     * Unlike size, colors and offset, this is passed to the wheels even when zero.
     */
    private int dividerWidth = 2;
    /**
     * Used only when positive.
     */
    private int itemsVisibleCount = 11;
    /**
     * The zero default here is always overwritten by the constructor, which takes the Builder's
     * 1.6f unless it was changed.
     */
    private float lineSpacingMultiplier;

    /**
     * Compared by exact value in onViewCreated, not by testing single bits.
     */
    private int showFlag;
    private String title;

    /**
     * Private, so instances come only from Builder.build(); every field is copied from the
     * builder.
     */
    private PickerDialog(Builder builder) {
        hour = builder.hour;
        minute = builder.minute;
        second = builder.second;
        isCyclic = builder.isCyclic;

        textSize = builder.textSize;
        textXOffset = builder.textXOffset;
        typeface = builder.typeface;
        textColorOut = builder.textColorOut;
        textColorCenter = builder.textColorCenter;
        dividerColor = builder.dividerColor;
        dividerWidth = builder.dividerWidth;
        itemsVisibleCount = builder.itemsVisibleCount;
        showFlag = builder.showFlag;
        title = builder.title;
        lineSpacingMultiplier = builder.lineSpacingMultiplier;
    }

    @Override
    protected void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        mHourView = rootView.findViewById(R.id.hour);
        mMineView = rootView.findViewById(R.id.min);
        mSecondView = rootView.findViewById(R.id.second);
        ((TextView) rootView.findViewById(android.R.id.title)).setText(title);

        // Each list holds value i at index i, so a wheel's position and the number it shows are
        // the same. This lets positions be set from the time fields and read back as the result.
        List<Integer> hour = new ArrayList<>();
        List<Integer> mine = new ArrayList<>();
        List<Integer> second = new ArrayList<>();
        // A single 60-step loop fills all three lists; hours stop at 24 entries.
        for (int i = 0; i < 60; i++) {
            if (i < 24) {
                hour.add(i);
            }
            second.add(i);
            mine.add(i);
        }
        mHourView.setAdapter(new ArrayWheelAdapter(hour));
        mMineView.setAdapter(new ArrayWheelAdapter(mine));
        mSecondView.setAdapter(new ArrayWheelAdapter(second));
        // Example: with no setTime call, all three are -1, so at 14:05:30 the wheels start at
        // positions 14, 5 and 30.
        if (this.hour == -1 || this.minute == -1 || this.second == -1) {
            Calendar calendar = Calendar.getInstance();
            this.hour = calendar.get(Calendar.HOUR_OF_DAY);
            this.minute = calendar.get(Calendar.MINUTE);
            this.second = calendar.get(Calendar.SECOND);
        }

        initWheelView(mHourView, this.hour);
        initWheelView(mMineView, this.minute);
        initWheelView(mSecondView, this.second);

        // 48 hides seconds, 96 (minute|second) hides hours, 80 (hour|second) hides minutes;
        // SHOW_ALL (0) and any other value leave all three wheels visible.
        if (showFlag == SHOW_HOUR_MINUTE) {
            mSecondView.setVisibility(View.GONE);
            // The hidden wheel is moved to 0 as well, because the dismiss callback reads the
            // wheels, not these fields.
            mSecondView.setCurrentItem(0);
            this.second = 0;
        } else if (showFlag == (SHOW_MINUTE | SHOW_SECOND)) {
            mHourView.setVisibility(View.GONE);
            // Only the field is reset here; the hidden hour wheel keeps the position initWheelView
            // gave it.
            this.hour = 0;
        } else if (showFlag == (SHOW_HOUR | SHOW_SECOND)) {
            mMineView.setVisibility(View.GONE);
            minute = 0;
        }
    }

    /**
     * Sets the start position and cyclic mode first, then applies each style option. Options left
     * at zero or below are skipped so the wheel keeps its own default.
     */
    private void initWheelView(WheelView wheelView, int item) {
        wheelView.setCurrentItem(item);
        wheelView.setCyclic(isCyclic);
        if (textSize > 0) {
            wheelView.setTextSize(textSize);
        }
        if (itemsVisibleCount > 0) {
            wheelView.setItemsVisibleCount(itemsVisibleCount);
        }
        // colors are ARGB ints (opaque ones are negative); 0 means unset
        if (textColorOut != 0) {
            wheelView.setTextColorOut(textColorOut);
        }
        if (textColorCenter != 0) {
            wheelView.setTextColorCenter(textColorCenter);
        }
        if (textXOffset > 0) {
            wheelView.setTextXOffset(textXOffset);
        }
        if (dividerColor != 0) {
            wheelView.setDividerColor(dividerColor);
        }
        // Divider width, typeface and line spacing are applied without a check, so the Builder
        // defaults (2, MONOSPACE, 1.6f) reach the wheel.
        wheelView.setDividerWidth(dividerWidth);
        wheelView.setTypeface(typeface);
        wheelView.setLineSpacingMultiplier(lineSpacingMultiplier);
    }

    /**
     * Runs after the base setup and sets bottom gravity and full width again, with getMaxHeight()
     * as the height.
     */
    @Override
    protected void onStart(Dialog dialog) {
        super.onStart(dialog);
        if (dialog == null) return;
        Window window = dialog.getWindow();
        if (window == null) return;
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = getGravity();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, getMaxHeight());
        window.setAttributes(attributes);

        // Runs on any dismissal and reports the three wheel positions, which equal the chosen
        // values because of the identity lists. A hidden wheel still reports its current position.
        dialog.setOnDismissListener(di -> {
            if (mOnTimerListener != null) {
                mOnTimerListener.onTimeSelect(mHourView.getCurrentItem(), mMineView.getCurrentItem(), mSecondView.getCurrentItem());
            }
        });
    }


    @Override
    protected int getLayoutRes() {
        return R.layout.layout_bottom_picktime;
    }

    @Override
    protected int getGravity() {
        // Also read by the base onStart, so the window is bottom-aligned there as well.
        return Gravity.BOTTOM;
    }

    /**
     * Uses the bottom-sheet style; the fragment tag becomes the activity's simple name plus
     * "_PickerDialog", for example "MainActivity_PickerDialog".
     */
    public void show(AppCompatActivity context) {
        doShow(context, R.style.BottomDialog);
    }

    /**
     * The listener is read when the dialog is dismissed, so it can be set before or after show.
     */
    public PickerDialog setOnTimerListener(OnTimerListener onTimerListener) {
        mOnTimerListener = onTimerListener;
        return this;
    }

    // ********************** Wheel Adapter **********************************
    static class ArrayWheelAdapter implements WheelAdapter<Integer> {
        /**
         * Keeps the given list itself; later changes to that list appear in the wheel.
         */
        private List<Integer> items;

        public ArrayWheelAdapter(List<Integer> items) {
            this.items = items;
        }

        @Override
        public Integer getItem(int index) {
            // An index outside the list yields 0 instead of throwing.
            if (index >= 0 && index < items.size())
                return items.get(index);
            return 0;
        }

        @Override
        public int getItemsCount() {
            return items.size();
        }

        @Override
        public int indexOf(Integer o) {
            // Returns -1 for a value not in the list, as List.indexOf does.
            return items.indexOf(o);
        }
    }

    /**
     * Source retention, so the annotation only guides lint and does not exist at run time.
     */
    @IntDef(value = {SHOW_ALL, SHOW_HOUR, SHOW_MINUTE, SHOW_SECOND, SHOW_HOUR_MINUTE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShowFlag {
    }

    /**
     * Hour, minute and second use bits 4, 5 and 6; SHOW_HOUR_MINUTE is 16 | 32 = 48.
     */
    public static final int SHOW_ALL = 0;
    public static final int SHOW_HOUR = 1 << 4;
    public static final int SHOW_MINUTE = 1 << 5;
    public static final int SHOW_SECOND = 1 << 6;
    public static final int SHOW_HOUR_MINUTE = (1 << 4) | (1 << 5);

    public interface OnTimerListener {
        /**
         * Values arrive in 0–23 and 0–59, because they are wheel positions.
         */
        void onTimeSelect(int hour, int minute, int second);
    }

    /**
     * Default values mirror those of the dialog, apart from lineSpacingMultiplier, which is 1.6f
     * here.
     */
    public static class Builder {
        private int hour = -1;
        private int minute = -1;
        private int second = -1;
        private boolean isCyclic = true;

        // text controller
        private int textSize;
        private int textXOffset;
        private int textColorOut;
        private int textColorCenter;
        private Typeface typeface = Typeface.MONOSPACE;
        private int dividerColor;
        private int dividerWidth = 2;
        private int itemsVisibleCount = 11;
        private float lineSpacingMultiplier = 1.6f;
        private int showFlag = SHOW_ALL;

        private String title;

        /**
         * The ranges are lint hints only and are not checked at run time. A value of -1 for any
         * field makes the dialog use the current time instead.
         */
        public Builder setTime(@IntRange(from = 0, to = 23) int hour, @IntRange(from = 0, to = 59) int minute,
                               @IntRange(from = 0, to = 59) int second) {
            this.hour = hour;
            this.minute = minute;
            this.second = second;
            return this;
        }

        public Builder setCyclic(boolean cyclic) {
            isCyclic = cyclic;
            return this;
        }

        /**
         * Zero, the default, leaves the wheel's own text size.
         */
        public Builder setTextSize(@Dimension int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder setTextXOffset(@Dimension int textXOffset) {
            this.textXOffset = textXOffset;
            return this;
        }

        public Builder setTypeface(Typeface typeface) {
            this.typeface = typeface;
            return this;
        }

        public Builder setTextColorOut(@ColorInt int textColorOut) {
            this.textColorOut = textColorOut;
            return this;
        }

        public Builder setTextColorCenter(@ColorInt int textColorCenter) {
            this.textColorCenter = textColorCenter;
            return this;
        }

        public Builder setDividerColor(@ColorInt int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        public Builder setDividerWidth(int dividerWidth) {
            this.dividerWidth = dividerWidth;
            return this;
        }

        public Builder setItemsVisibleCount(int itemsVisibleCount) {
            this.itemsVisibleCount = itemsVisibleCount;
            return this;
        }

        public Builder setShowFlag(@ShowFlag int showFlag) {
            this.showFlag = showFlag;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setLineSpacingMultiplier(float lineSpacingMultiplier) {
            this.lineSpacingMultiplier = lineSpacingMultiplier;
            return this;
        }

        /**
         * Each call makes a new dialog from the builder's current values.
         */
        public PickerDialog build() {
            return new PickerDialog(this);
        }
    }
}
