/*
 * Custom view that draws a vertical A to Z strip. onDraw splits the height into 26 equal bands and
 * paints the selected one blue. onTouchEvent turns the touch's y position into a band, highlights
 * it and reports its letter, together with whether the finger is still down. setSelectLitter lets
 * the list move the highlight without a touch.
 */
package com.lanmenex.smartlife.login.country;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * 国家列表右侧的字母索引条: 触摸时报告所在字母, 选中的字母高亮
 */
public class SlideBar extends View {

    public interface OnTouchLetterChangeListener {
        /**
         * isTouching is false on an up or cancel event, so the listener can tell when the gesture
         * has ended.
         */
        void onLetterChange(boolean isTouching, String index);
    }

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 means no letter is highlighted. Values 0 to 25 index LETTERS.
     */
    private int mIndex = -1;
    private OnTouchLetterChangeListener mListener;

    public SlideBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // 11 scaled pixels, so the text size follows the user's font size setting.
        mPaint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnTouchLetterChangeListener(OnTouchLetterChangeListener listener) {
        mListener = listener;
    }

    public void setIndex(int index) {
        mIndex = index;
        // invalidate triggers onDraw to repaint the highlight. Any index outside 0 to 25 leaves
        // every letter gray.
        invalidate();
    }

    /** 高亮字母 letter, 不在索引中的字母不改变选中项 */
    public void setSelectLitter(String letter) {
        for (int i = 0; i < LETTERS.length; i++) {
            if (LETTERS[i].equalsIgnoreCase(letter)) {
                setIndex(i);
                return;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: a 520 px bar gives 20 px bands. Letter i's baseline is at 20*(i+1)-5, a quarter
        // band above the band's bottom.
        float itemHeight = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.setColor(i == mIndex ? Color.parseColor("#2F7CF6") : Color.GRAY);
            canvas.drawText(LETTERS[i], getWidth() / 2f, itemHeight * (i + 1) - itemHeight / 4, mPaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The y ratio picks a band, clamped to 0 to 25, so drags above or below the bar report A
        // or Z. Example: y=250 on a 520 px bar gives 250/520*26 = 12.5, which truncates to 12, the
        // letter M.
        int index = Math.max(0, Math.min(LETTERS.length - 1, (int) (event.getY() / getHeight() * LETTERS.length)));
        boolean touching = event.getAction() != MotionEvent.ACTION_UP && event.getAction() != MotionEvent.ACTION_CANCEL;
        setIndex(index);
        if (mListener != null) {
            mListener.onLetterChange(touching, LETTERS[index]);
        }
        // Returning true claims the gesture, so move and up events keep arriving here.
        return true;
    }
}
