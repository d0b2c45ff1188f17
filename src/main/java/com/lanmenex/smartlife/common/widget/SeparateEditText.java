/*
 * A code-entry field whose length comes from android:maxLength in the layout. A watcher passes
 * each text change to the listener and reports completion when the text reaches that length.
 */
package com.lanmenex.smartlife.common.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 验证码输入框: 固定位数 (android:maxLength, 默认 6), 每次输入回调 onInputChanged,
 * 输满位数时回调 onInputFinished
 */
public class SeparateEditText extends AppCompatEditText {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private static final int DEFAULT_COUNT = 6;

    /**
     * onInputChanged is optional to override, and onInputFinished must be implemented.
     */
    public static abstract class OnInputListener {

        public void onInputChanged(String code) {
        }

        public abstract void onInputFinished(String content);
    }

    private final int mCount;
    private OnInputListener mOnInputListener;

    public SeparateEditText(Context context) {
        this(context, null);
    }

    public SeparateEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public SeparateEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Reads maxLength straight from the XML attribute set and uses 6 when there are no
        // attributes or the attribute is missing.
        mCount = attrs == null ? DEFAULT_COUNT : attrs.getAttributeIntValue(ANDROID_NS, "maxLength", DEFAULT_COUNT);
        // Replaces any existing filters with a single length filter, so the text never goes past
        // mCount and the completion check can test for equality.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(mCount)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Without a listener, changes are ignored; setting one later does not replay the
                // current text.
                if (mOnInputListener == null) return;
                String code = s.toString();
                mOnInputListener.onInputChanged(code);
                // Fires each time the text changes while it is full length; for example, replacing
                // a digit in a full 6-digit code fires again.
                if (code.length() == mCount) {
                    mOnInputListener.onInputFinished(code);
                }
            }
        });
    }

    public void setOnInputListener(OnInputListener listener) {
        mOnInputListener = listener;
    }
}
