package com.lanmenex.ui.button.roundbutton;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import com.lanmenex.smartlife.recource.R;

/**
 * Rounded background of a RoundButton: fill and border colours, border width, corner radius, and
 * the alpha values the button takes when pressed or disabled.
 */
public class RoundDrawable extends GradientDrawable {

    /**
     * Defaults used when the layout sets no rb_pressAlpha or rb_disableAlpha.
     */
    private float pressAlpha = 0.5f;
    private float disableAlpha = 0.3f;

    public float getPressAlpha() {
        return pressAlpha;
    }

    public float getDisableAlpha() {
        return disableAlpha;
    }

    /**
     * Builds the drawable from the RoundButton attributes of a layout; without attrs all defaults
     * apply (transparent fill, no border, square corners).
     */
    public static RoundDrawable fromAttributeSet(Context context, AttributeSet attrs) {
        RoundDrawable drawable = new RoundDrawable();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundButton);
        ColorStateList bgColor = a.getColorStateList(R.styleable.RoundButton_rb_backgroundColor);
        ColorStateList borderColor = a.getColorStateList(R.styleable.RoundButton_rb_borderColor);
        int borderWidth = a.getDimensionPixelSize(R.styleable.RoundButton_rb_borderWidth, 0);
        int radius = a.getDimensionPixelSize(R.styleable.RoundButton_rb_radius, 0);
        // The current field values are the fallbacks, so 0.5 and 0.3 stay when the attribute is
        // absent.
        drawable.pressAlpha = a.getFloat(R.styleable.RoundButton_rb_pressAlpha, drawable.pressAlpha);
        drawable.disableAlpha = a.getFloat(R.styleable.RoundButton_rb_disableAlpha, drawable.disableAlpha);
        // All attributes are read before recycling; the TypedArray must not be used after this.
        a.recycle();
        // Colour 0 is fully transparent, which is the fill when no background colour is set.
        drawable.setColor(bgColor != null ? bgColor : ColorStateList.valueOf(0));
        // The stroke is only applied for a positive width; a border colour without a width has no
        // effect.
        if (borderWidth > 0) {
            drawable.setStroke(borderWidth, borderColor != null ? borderColor : ColorStateList.valueOf(0));
        }
        drawable.setCornerRadius(radius);
        return drawable;
    }
}
