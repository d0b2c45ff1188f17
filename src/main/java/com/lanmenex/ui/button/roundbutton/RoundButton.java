/*
 * Each constructor runs init, which builds the round drawable and sets it as the background. The
 * setPressed and setEnabled overrides then keep the view alpha in step with state. Enabled and
 * pressed uses the drawable's press alpha, enabled and not pressed uses 1.0, and disabled uses its
 * disable alpha.
 */
package com.lanmenex.ui.button.roundbutton;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

/**
 * A button whose background is a RoundDrawable built from its attributes, and whose
 * alpha follows the drawable's pressed and disabled values.
 */
public class RoundButton extends AppCompatButton {

    /**
     * Null before init assigns it, or if fromAttributeSet returns null, so every use is guarded.
     */
    private @Nullable RoundDrawable bg;

    public RoundButton(Context context) {
        super(context);
        init(context, null);
    }

    public RoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RoundButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // attrs is null for the single-argument constructor.
        bg = RoundDrawable.fromAttributeSet(context,attrs);
        setBackgroundDrawable(bg);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // While disabled, neither branch sets alpha, so the disable alpha survives press changes.
        if(isEnabled() && pressed && bg!= null) {
            setAlpha(bg.getPressAlpha());
        }else {
            if(isEnabled()) {
               setAlpha(1.0f);
            }
        }

    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        // Re-enabling while pressed restores the press alpha instead of 1.0.
        if(enabled && bg!=null) {
            if(isPressed()) {
                setAlpha(bg.getPressAlpha());
            }else {
                setAlpha(1.0f);
            }
        }else {
            // Without a drawable, disabling leaves alpha unchanged.
            if(bg!=null) {
                setAlpha(bg.getDisableAlpha());
            }
        }
    }
}
