package com.lanmenex.ui.button.switchbutton;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/**
 * A switch that can also change state without telling its listener, for showing a state that
 * came from elsewhere (a device report) rather than from the user.
 */
public class SwitchButton extends SwitchCompat {

    /**
     * Kept here so the listener can be put back after a silent toggle.
     */
    private OnCheckedChangeListener mListener;

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        super.setOnCheckedChangeListener(listener);
        mListener = listener;
    }

    /**
     * Toggles at once, without the thumb animation and without calling the listener.
     */
    public void toggleImmediatelyNoEvent() {
        OnCheckedChangeListener listener = mListener;
        // The listener is detached around setChecked so onCheckedChanged does not fire for this
        // change.
        super.setOnCheckedChangeListener(null);
        setChecked(!isChecked());
        // Skips the thumb animation so the new state shows at once.
        jumpDrawablesToCurrentState();
        // Restores the listener saved above, which may be null.
        super.setOnCheckedChangeListener(listener);
    }

    /**
     * Sets the state at once, without the thumb animation and without calling the listener.
     */
    public void toggleImmediatelyNoEvent(boolean checked) {
        // Does nothing when the state already matches, so no toggle happens.
        if (isChecked() != checked) {
            toggleImmediatelyNoEvent();
        }
    }
}
