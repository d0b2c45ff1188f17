/*
 * A TextView that repositions its compound drawables on every size change. The left and right
 * drawables are shifted vertically according to the line count, the top one horizontally by half
 * the view width, and the bottom one gets empty bounds. They are then re-set with
 * setCompoundDrawables, which keeps the bounds computed here rather than the intrinsic sizes.
 */
package com.lanmenex.smartlife.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class DrawableTextView extends AppCompatTextView {
    private int mWidth;

    public DrawableTextView(Context context) {
        this(context, null);
    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public DrawableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Stored for the top-drawable case, which offsets by half of this width.
        mWidth = w;
        Drawable[] drawables = getCompoundDrawables();
        Drawable left = drawables[0];
        Drawable top = drawables[1];
        Drawable right = drawables[2];
        Drawable bottom = drawables[3];
        if (left != null) {
            setDrawable(left, 0);
        }
        if (top != null) {
            setDrawable(top, 1);
        }
        if (right != null) {
            setDrawable(right, 2);
        }
        if (bottom != null) {
            setDrawable(bottom, 3);
        }
        // Unlike the intrinsic-bounds setter, this one keeps the bounds just assigned.
        setCompoundDrawables(left, top, right, bottom);
    }

    /**
     * The position follows getCompoundDrawables order: 0 left, 1 top, 2 right, 3 bottom.
     */
    private void setDrawable(Drawable drawable, int position) {
        int left = 0;
        int height = drawable.getIntrinsicHeight();
        int width = drawable.getIntrinsicWidth();
        int top = 0;
        int right;
        int bottom;
        switch (position) {
            case 0:
            case 2:
                int drawableHeight = height / 4;
                // Example: 3 lines of height 40 and a drawable 24 tall give (-120 + 40) / 2 + 6 =
                // -34, so the bounds run from -34 to -10. With one line, top is just height / 4.
                top = (-getLineCount() * getLineHeight() + getLineHeight()) / 2 + drawableHeight;
                bottom = top + height;
                right = width;
                break;
            case 1:
                int drawableWidth = width / 2;
                // Example: view width 200 and drawable width 40 give left -80 and right -40.
                right = -mWidth / 2 + drawableWidth;
                left = right;
                right = left + width;
                drawableHeight = 0;
                bottom = drawableHeight + height;
                break;
            case 3:
            // Zero-size bounds, so a bottom drawable is not drawn.
            default:
                left = 0;
                top = 0;
                right = 0;
                bottom = 0;
                break;
        }
        drawable.setBounds(left, top, right, bottom);
    }
}
