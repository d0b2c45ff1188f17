/*
 * An edit text that can regroup its content with spaces and show a clear icon at its end. After
 * each edit a watcher strips the spaces and puts them back according to mPattern, using
 * mFormatting to block re-entry, and then refreshes the icon; focus changes refresh the icon too.
 * A tap on the end icon clears the text.
 */
package com.lanmenex.smartlife.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * 输入框: 可按分组格式显示 (如手机号 3-4-4 显示为 "138 1234 5678"), 可带一键清除图标。
 * getTextEx()/setTextEx() 读写不带分隔空格的内容。
 */
public class SmartEditText extends AppCompatEditText {

    private static final char SEPARATOR = ' ';

    private int[] mPattern;
    private Drawable mClearDrawable;
    /**
     * True while the watcher rewrites the text itself, so the nested afterTextChanged caused by
     * replace returns early.
     */
    private boolean mFormatting;

    public SmartEditText(Context context) {
        this(context, null);
    }

    public SmartEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public SmartEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mFormatting) return;
                if (mPattern != null) {
                    // The groups are rebuilt from the raw characters each time, so spaces the user
                    // types are dropped and groups shift after inserts or deletes. For example,
                    // 13812345 with {3,4,4} becomes "138 1234 5".
                    String formatted = format(removeSeparator(s.toString()));
                    if (!TextUtils.equals(formatted, s)) {
                        mFormatting = true;
                        // Replacing the text in place fires the watcher again, which the flag
                        // turns away.
                        s.replace(0, s.length(), formatted);
                        mFormatting = false;
                    }
                }
                // Runs once per outside edit, because the nested call from replace returns before
                // reaching it.
                updateClearIcon();
            }
        });
        // Focus changes also refresh the icon, since it only shows while focused.
        setOnFocusChangeListener((v, hasFocus) -> updateClearIcon());
    }

    /**
     * 分组格式, 如 {3, 4, 4}; 超出分组的部分不再分隔
     */
    public void setPattern(int[] pattern) {
        // Takes effect on the next edit, so the current text is not regrouped; null turns grouping
        // off.
        mPattern = pattern;
    }

    public void setClearDrawable(@DrawableRes int resId) {
        mClearDrawable = ContextCompat.getDrawable(getContext(), resId);
        updateClearIcon();
    }

    /**
     * 不带分隔空格的内容
     */
    public String getTextEx() {
        Editable text = getText();
        // Without a pattern the text comes back as it is, spaces included.
        return text == null ? "" : (mPattern == null ? text.toString() : removeSeparator(text.toString()));
    }

    public void setTextEx(String text) {
        // setText goes through the watcher, so the text is grouped when a pattern is set, and the
        // cursor is then placed at the end.
        setText(text == null ? "" : text);
        Editable editable = getText();
        if (editable != null) {
            setSelection(editable.length());
        }
    }

    private String format(String raw) {
        StringBuilder builder = new StringBuilder();
        int pos = 0;
        // Stops when either the pattern or the raw text runs out, and a short last group ends at
        // the end of the text.
        for (int i = 0; i < mPattern.length && pos < raw.length(); i++) {
            int end = Math.min(pos + mPattern[i], raw.length());
            if (builder.length() > 0) builder.append(SEPARATOR);
            builder.append(raw, pos, end);
            pos = end;
        }
        // Characters past the pattern total are added without separators; for example, 12 digits
        // with {3,4,4} give "138 1234 56789".
        builder.append(raw.substring(pos));
        return builder.toString();
    }

    private static String removeSeparator(String text) {
        return text.replace(String.valueOf(SEPARATOR), "");
    }

    private void updateClearIcon() {
        if (mClearDrawable == null) return;
        // The icon is shown only while focused and not empty.
        boolean show = hasFocus() && getText() != null && getText().length() > 0;
        Drawable[] drawables = getCompoundDrawablesRelative();
        // Keeps the start, top and bottom drawables and changes only the end slot.
        setCompoundDrawablesRelativeWithIntrinsicBounds(drawables[0], drawables[1], show ? mClearDrawable : null, drawables[3]);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 is the end slot, which updateClearIcon fills only while the clear icon should
        // show.
        Drawable end = getCompoundDrawablesRelative()[2];
        // A release within the icon's width inside the right padding counts as a tap on the icon.
        // The text is cleared, and that event isn't passed to super.
        if (end != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - end.getIntrinsicWidth()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
