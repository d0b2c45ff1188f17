/*
 * Draws a capacity bar: a rounded track in the divider colour across the whole view, with a
 * rounded fill in the primary colour on top whose width is progress divided by max. Both setters
 * redraw right away.
 */
package com.lanmenex.smartlife.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lanmenex.smartlife.common.R;

/**
 * 存储卡容量条: 已用 / 总容量
 */
public class SDCardStorageView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    /**
     * Defaults to 100, so setProgress alone works as a percentage.
     */
    private float mMax = 100f;
    private float mProgress;

    public SDCardStorageView(Context context) {
        this(context, null);
    }

    public SDCardStorageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMax(float max) {
        mMax = max;
        invalidate();
    }

    public void setProgress(float progress) {
        mProgress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A corner radius of half the height gives fully round ends.
        float radius = getHeight() / 2f;
        mRect.set(0, 0, getWidth(), getHeight());
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.color_divider));
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        // The ratio is clamped to 0..1 and set to 0 when max isn't positive; for example, progress
        // 30 of max 120 fills 25% of the width.
        float ratio = mMax <= 0 ? 0 : Math.min(1f, Math.max(0f, mProgress / mMax));
        // Only the right edge moves, so the reused rect keeps the track's left, top and bottom for
        // the fill.
        mRect.right = getWidth() * ratio;
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.color_primary));
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
    }
}
