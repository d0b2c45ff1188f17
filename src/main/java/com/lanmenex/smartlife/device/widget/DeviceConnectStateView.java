/*
 * Shows one connection step as a title text next to a status slot, which holds either an icon or a
 * spinning progress bar. init reads the label and two text sizes from the layout attributes,
 * inflates the child views and starts in the default state. After that, setState switches the slot
 * between icon and spinner, and setActive toggles selection and swaps the text size. Both setters
 * return the view, so calls can be chained.
 */
package com.lanmenex.smartlife.device.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanmenex.smartlife.device.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DeviceConnectStateView extends ConstraintLayout {
    private TextView mTextView;
    private AppCompatImageView mIconView;
    private ProgressBar mProgressBar;

    private Animation mAnimation;
    private int mTextSize;
    private int mTextActiveSize;

    @Retention(RetentionPolicy.SOURCE)
    public @interface State {}
    /**
     * These are the values setState accepts; any other value falls into the default branch and
     * gets the default icon with the spinner hidden.
     */
    public static final int DEFAULT = 0;
    public static final int LOADING = 1;
    public static final int SUCCESS = 2;
    public static final int FAILURE = 3;
    private int mState = DEFAULT;

    /**
     * setState picks its drawable from these. In the loading case the icon view is hidden, so it
     * receives DEFAULT's image rather than LOADING's.
     */
    interface IconConfig {
        int LOADING = R.drawable.svg_connect_roading;
        int SUCCESS = R.drawable.svg_connect_success;
        int FAILURE = R.drawable.svg_connect_fail;
        int DEFAULT = R.drawable.svg_connect_progress;
    }

    public DeviceConnectStateView(Context context) {
        super(context);
    }

    public DeviceConnectStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public DeviceConnectStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Both sizes fall back to the dp_15 dimension when their attribute is absent. So if only
        // textSize is set, say to 20px, activating the view switches the text to the dp_15 size,
        // not to 20px.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DeviceConnectStateView);
        String text = typedArray.getString(R.styleable.DeviceConnectStateView_android_text);
        mTextSize = typedArray.getDimensionPixelSize(R.styleable.DeviceConnectStateView_android_textSize,
                getResources().getDimensionPixelSize(R.dimen.dp_15));
        mTextActiveSize = typedArray.getDimensionPixelSize(R.styleable.DeviceConnectStateView_textActiveSize,
                getResources().getDimensionPixelSize(R.dimen.dp_15));
        typedArray.recycle();

        LayoutInflater.from(context)
                .inflate(R.layout.device_connect_state_layout, this, true);
        mTextView = findViewById(android.R.id.title);
        mIconView = findViewById(android.R.id.icon);
        mProgressBar = findViewById(R.id.loading);
        mTextView.setText(text);
        // getDimensionPixelSize already returns pixels, so COMPLEX_UNIT_PX keeps the value from
        // being scaled a second time.
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);

        // Starting in DEFAULT leaves the icon visible, the spinner gone and the default drawable
        // set.
        setState(DEFAULT);
    }

    /**
     * Sets the selected state, which any selected-state drawables follow, and switches between the
     * active and normal text sizes read in init.
     */
    public DeviceConnectStateView setActive(boolean active) {
        setSelected(active);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, active ? mTextActiveSize : mTextSize);
        return this;
    }

    public DeviceConnectStateView setState(@State int state) {
        int icon = IconConfig.DEFAULT;
        // Each call first resets to icon visible and spinner gone, so only LOADING has to change
        // visibility and nothing from an earlier state lingers.
        mProgressBar.setVisibility(View.GONE);
        mIconView.setVisibility(View.VISIBLE);
        switch (state) {
            case LOADING:
                icon = IconConfig.DEFAULT;
                mIconView.setVisibility(View.INVISIBLE);
                mProgressBar.setVisibility(View.VISIBLE);
                break;
            case SUCCESS:
                icon = IconConfig.SUCCESS;
                break;
            case FAILURE:
                icon = IconConfig.FAILURE;
                break;
            default:
        }
        mState = state;
        mIconView.setImageResource(icon);
        return this;
    }
}
