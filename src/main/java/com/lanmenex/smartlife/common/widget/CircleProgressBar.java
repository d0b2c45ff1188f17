/*
 * Draws a ring-shaped progress indicator made of a full background circle, a round-capped arc that
 * sweeps clockwise from the top in proportion to value over max, and optional centered text.
 * Styled attributes set the colors, text size, stroke width, max and starting value once at
 * construction, and onMeasure then derives the radius and center from the padded size. setProgress
 * either jumps straight to a value or stores the animation state (start time, duration, distance
 * and pending target). onDraw advances that state and keeps requesting frames until the duration
 * has elapsed. On every frame a converter can rebuild the text, and the listener receives each
 * interim value as well as the final one.
 */
package com.lanmenex.smartlife.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.view.ViewCompat;

import com.blankj.utilcode.util.SizeUtils;
import com.lanmenex.smartlife.common.R;

public class CircleProgressBar extends View {
    private int mStrokeWidth;
    private int mProgressColor;
    private int mProgressBackgroundColor;
    private int mTextSize;
    private int mTextColor;
    /**
     * Content size after padding is removed; it is recomputed on every measure pass and read by
     * configShape.
     */
    private int mWidth;
    private int mHeight;
    private int mCircleRadius;
    /**
     * 圆环的形状
     */
    private RectF mProgressRectF = new RectF();
    /**
     * 圆环表盘的圆心
     */
    private Point mCenterPoint;
    /**
     * 最大进度
     */
    private int mMaxValue;
    /**
     * 当前进度
     */
    private int mValue;
    private final Paint mProgressPoint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressBackgroundPoint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mText = "";
    /**
     * 动画时长
     */
    private int mAnimationDuration;
    /**
     * 动画开始时间
     */
    private long mAnimationStartTime;
    /**
     * 动画前后进度的间隔
     */
    private int mAnimationDistance;
    /**
     * 动画结束后的进度
     */
    private int mPendingValue = PENDING_VALUE_NOT_SET;
    /**
     * The sentinel is -1, which cannot clash with a real target because setProgress rejects
     * negative values.
     */
    private static final int PENDING_VALUE_NOT_SET = -1;
    /**
     * Milliseconds for a sweep across the whole range; shorter moves scale down, e.g. with max
     * 100, going from 50 to 75 takes 250 ms.
     */
    public static final int TOTAL_DURATION = 1000;
    private OnProgressChangeConverter mOnProgressChangeConverter;
    private OnProgressChangeListener mOnProgressChangeListener;

    /**
     * Reads mValue when it runs, not when it is posted, so a notification posted from onDraw
     * reports whatever the value is by then.
     */
    private Runnable mNotifyProgressChangeAction = () -> {
        if (mOnProgressChangeListener != null) {
            mOnProgressChangeListener.onProgressChange(CircleProgressBar.this, mValue, mMaxValue);
        }
    };
    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttr(context, attrs);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttr(context, attrs);
    }

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    private void initAttr(Context context, AttributeSet attrs) {
        // The single-argument constructor passes null attrs; every value below then falls back to
        // its default. The stroke default of 4 is raw pixels, while the text default is 24 dp.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar);
        mProgressColor = a.getColor(R.styleable.CircleProgressBar_progressColor, Color.BLUE);
        mProgressBackgroundColor = a.getColor(R.styleable.CircleProgressBar_progressBackgroundColor, Color.GRAY);
        mTextColor = a.getColor(R.styleable.CircleProgressBar_progressTextColor, Color.BLACK);
        mTextSize = a.getDimensionPixelSize(R.styleable.CircleProgressBar_progressTextSize, SizeUtils.dp2px(24));
        mStrokeWidth = a.getDimensionPixelSize(R.styleable.CircleProgressBar_strokeWidth, 4);
        mMaxValue = a.getInt(R.styleable.CircleProgressBar_maxValue, 100);
        mValue = a.getInt(R.styleable.CircleProgressBar_value, 0);
        a.recycle();
        configPaint();
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        mHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        // Must run after mWidth and mHeight are set. Example: 200x200 with padding 10 on each side
        // and stroke 4 gives content 180, radius (180 - 4) / 2 = 88 and center (90, 90).
        configShape();
        setMeasuredDimension(mWidth, mHeight);
    }

    /**
     * 计算表盘的大小
     * 取宽高中最小的作为直径
     */
    private void configShape() {
        // 半径 = (宽高中较小者 - 圆环厚度) / 2
        mCircleRadius = (Math.min(mWidth, mHeight) - mStrokeWidth) / 2;
        // 圆心
        mCenterPoint = new Point(mWidth / 2, mHeight / 2);
    }

    /**
     * 对画笔等工具的初始化
     */
    private void configPaint() {
        mProgressBackgroundPoint.setStyle(Paint.Style.STROKE);
        mProgressBackgroundPoint.setColor(mProgressBackgroundColor);
        mProgressBackgroundPoint.setStrokeWidth(mStrokeWidth);
        mProgressBackgroundPoint.setAntiAlias(true);

        mProgressPoint.setStyle(Paint.Style.STROKE);
        mProgressPoint.setColor(mProgressColor);
        mProgressPoint.setStrokeWidth(mStrokeWidth);
        mProgressPoint.setAntiAlias(true);
        mProgressPoint.setStrokeCap(Paint.Cap.ROUND);

        mTextPaint.setColor(mTextColor);
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The animation is driven from drawing: each frame recomputes mValue from the elapsed
        // wall-clock time.
        if (mPendingValue != PENDING_VALUE_NOT_SET) {
            long animTime = System.currentTimeMillis() - mAnimationStartTime;
            // A zero duration, from a step too small for max, e.g. 1 of 2000 giving 1000 / 2000
            // truncated to 0, finishes here on the first frame, so the division below never gets
            // zero.
            if (animTime >= mAnimationDuration) {
                mValue = mPendingValue;
                post(mNotifyProgressChangeAction);
                // Clearing the target stops later frames from animating and lets setProgress treat
                // the view as idle again.
                mPendingValue = PENDING_VALUE_NOT_SET;
            } else {
                // Linear interpolation: the target minus the remaining fraction of the distance.
                // Example: 20 to 80 with max 100 gives distance 60 and duration 600 ms; at 150 ms,
                // 80 - 0.75 * 60 = 35.
                mValue = (int) (mPendingValue - (1.0f - (float) animTime / mAnimationDuration) * mAnimationDistance);
                post(mNotifyProgressChangeAction);
                // Schedules the next frame; without it the animation would freeze until something
                // else invalidated the view.
                ViewCompat.postInvalidateOnAnimation(this);
            }
        }
        // mText is only ever assigned here, so with no converter set it stays empty and no text is
        // drawn.
        if (mOnProgressChangeConverter != null) {
            mText = mOnProgressChangeConverter.convert(this, mValue, mMaxValue);
        }
        drawCircle(canvas);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaching drops any running animation and resets the value to 0 without notifying the
        // listener, so a reattached view starts empty.
        mPendingValue = PENDING_VALUE_NOT_SET;
        mValue = 0;
        super.onDetachedFromWindow();
    }

    private void drawCircle(Canvas canvas) {
        // 画环形底色
        canvas.drawCircle(mCenterPoint.x, mCenterPoint.y, mCircleRadius, mProgressBackgroundPoint);
        // 画环形进度
        mProgressRectF.left = mCenterPoint.x - mCircleRadius;
        mProgressRectF.right = mCenterPoint.x + mCircleRadius;
        mProgressRectF.top = mCenterPoint.y - mCircleRadius;
        mProgressRectF.bottom = mCenterPoint.y + mCircleRadius;
        // Angle 270 is twelve o'clock, since Canvas angles run clockwise from three o'clock.
        // Example: 25 of 100 sweeps 90 degrees, to three o'clock. Nothing is drawn at 0.
        if (mValue > 0) {
            canvas.drawArc(mProgressRectF, 270, mValue * 360f / mMaxValue, false, mProgressPoint);
        }
        // 画文字
        if (!TextUtils.isEmpty(mText)) {
            Paint.FontMetricsInt fmi = mTextPaint.getFontMetricsInt();
            // 文字在圆环内垂直居中
            float y = mProgressRectF.top + ((mProgressRectF.height() - fmi.bottom + fmi.top) / 2) - fmi.top;
            canvas.drawText(mText, mCenterPoint.x, y, mTextPaint);
        }
    }

    public void setProgress(int progress) {
        setProgress(progress, true);
    }

    public void setProgress(int progress, boolean anim) {
        // Out-of-range values are ignored silently, with no clamping and no callback.
        if (progress > mMaxValue || progress < 0) {
            return;
        }
        // No-op when idle at that value, or, as checked next, when already animating toward it.
        // Any other call made mid-animation restarts from the current interim mValue.
        if (mPendingValue == PENDING_VALUE_NOT_SET && mValue == progress) {
            return;
        }
        if (mPendingValue != PENDING_VALUE_NOT_SET && mPendingValue == progress) {
            return;
        }
        // The immediate path cancels any running animation and notifies synchronously rather than
        // by posting.
        if (!anim) {
            mPendingValue = PENDING_VALUE_NOT_SET;
            mValue = progress;
            mNotifyProgressChangeAction.run();
            invalidate();
            return;
        }
        int valueDuration = mValue - progress;
        // Example: max 100, from 80 to 30, gives |-50 * 1000 / 100| = 500 ms. The product is
        // computed in int before the float cast.
        mAnimationDuration = Math.abs((int) ((float) (valueDuration * TOTAL_DURATION) / mMaxValue));
        mAnimationStartTime = System.currentTimeMillis();
        mAnimationDistance = progress - mValue;
        mPendingValue = progress;
        // Only starts the loop; onDraw does the stepping and the final notification.
        invalidate();
    }

    public void setOnProgressChangeListener(OnProgressChangeListener l) {
        mOnProgressChangeListener = l;
    }

    public void setOnProgressChangeConverter(OnProgressChangeConverter r) {
        mOnProgressChangeConverter = r;
    }

    public interface OnProgressChangeListener {
        void onProgressChange(CircleProgressBar progressBar, int val, int maxVal);
    }

    public interface OnProgressChangeConverter {
        String convert(CircleProgressBar circleProgressBar, int val, int maxVal);
    }
}
