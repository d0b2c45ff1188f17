/*
 * Draws a round remote-control pad of equal pie-slice buttons around a center disc and reports
 * which one is pressed. Colors, stroke width, slice count, whether the center can be clicked, and
 * the slice icon are read once when the view is built. onDraw recomputes the center point and
 * center radius on each pass, then draws the slices and the disc. onTouchEvent uses those drawn
 * values to hit-test each ACTION_DOWN, first by distance and then by clockwise angle from the top.
 * It stores the hit in mTouchIndex (a slice 0 to count-1, or count for the center), redraws to
 * highlight it and calls the listener; ACTION_UP clears the highlight.
 */
package com.lanmenex.smartlife.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.lanmenex.smartlife.common.R;
import com.lanmenex.smartlife.common.utils.DrawableUtils;

/**
 * @ClassName RemoteControlView
 * @Description 遥控器的控制面板
 */
public class RemoteControlView extends View {

  /**
   * Fallback side length in pixels, used when the parent does not give an exact size.
   */
  private static final int DEFAULT_SIZE = 200;
  private static final String TAG = "RemoteControlView";
  /**
   * 菜单的数量
   */
  private int mMenuCount;
  /**
   * 扇形画笔
   */
  private Paint mSweepMenuPaint;
  /**
   * 扇形边框画笔
   */
  private Paint mSweepMenuBoxPaint;

  /**
   * 中间圆形画笔
   */
  private Paint mCenterMenuPaint;
  /**
   * 中间边框画笔
   */
  private Paint mCenterMenuBoxPaint;
  /**
   * 菜单按钮独立点击的回调
   */
  private OnMenuItemClickListener mOnMenuItemClickListener;
  /**
   * 扇形的绘制区域
   */
  private RectF mSweepMenuRectF;
  /**
   * 中间圆心菜单的绘制区域
   */
  private RectF mCenterMenuRectF;
  /**
   * 扇形的高亮颜色
   */
  private int mMenuActiveColor;
  /**
   * 扇形的颜色
   */
  private int mMenuBackgroundColor;
  /**
   * 圆心的背景颜色
   */
  private int mMenuCenterBackgroundColor;
  /**
   * 中间圆心按钮的高亮背景
   */
  private int mMenuCenterActiveColor;
  /**
   * 画笔的宽度
   */
  private int mStrokeWidth;
  /**
   * 每个扇形上旋转绘制的图片
   */
  private Bitmap mSweepMenuBitmap;
  /**
   * 图片的变换矩阵
   */
  private final Matrix mSweepMenuMatrix = new Matrix();
  /**
   * 是否可以点击圆心
   */
  private boolean mMenuCenterEnable;
  /**
   * 点击后的索引，-1表示没有选中任意一个
   */
  private int mTouchIndex = -1;
  /**
   * 上次的点击时间
   */
  private long mLastTouchTomes = 0;
  /**
   * 圆心的x轴
   */
  private int mCenterX;
  /**
   * 圆心的y轴
   */
  private int mCenterY;
  /**
   * 小圆的半径
   */
  private int mCenterMenuRadius;

  public RemoteControlView(Context context) {
    this(context, null);
  }

  public RemoteControlView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * The other two constructors delegate here, so attributes are read and paints built once per
   * instance.
   */
  public RemoteControlView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context, attrs);
  }

  private void initView(Context context, @Nullable AttributeSet attrs) {
    TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RemoteControlView);
    int strokeColor = array.getColor(R.styleable.RemoteControlView_rc_stroke_color, Color.parseColor("#252525"));
    mMenuActiveColor = array.getColor(R.styleable.RemoteControlView_rc_menu_active_color, Color.GRAY);
    mMenuBackgroundColor = array.getColor(R.styleable.RemoteControlView_rc_menu_color, Color.BLACK);
    // Read after mMenuActiveColor because it falls back to that color when no center active color
    // is set.
    mMenuCenterActiveColor = array.getColor(R.styleable.RemoteControlView_rc_menu_center_active_color, mMenuActiveColor);
    mMenuCenterBackgroundColor = array.getColor(R.styleable.RemoteControlView_rc_menu_center_color, Color.BLACK);
    // The default of 1 is in pixels; this width also insets the slice oval and strokes both
    // outlines.
    mStrokeWidth = array.getDimensionPixelOffset(R.styleable.RemoteControlView_rc_stroke_width, 1);
    int sweepMenuImageSrc = array.getResourceId(R.styleable.RemoteControlView_rc_menu_arrow, R.mipmap.ic_pan_right_arrow);
    mMenuCenterEnable = array.getBoolean(R.styleable.RemoteControlView_rc_menu_center_enable, false);
    // A count of 0 or less is raised to 1 on the first draw.
    mMenuCount = array.getInt(R.styleable.RemoteControlView_rc_menu_count, 4);
    array.recycle();

    // 初始化旋转扇形的画笔
    mSweepMenuPaint = new Paint();
    mSweepMenuPaint.setAntiAlias(true);
    mSweepMenuPaint.setStyle(Paint.Style.FILL);
    mSweepMenuPaint.setColor(mMenuBackgroundColor);

    mSweepMenuBoxPaint = new Paint();
    mSweepMenuBoxPaint.setAntiAlias(true);
    mSweepMenuBoxPaint.setStrokeWidth(mStrokeWidth);
    mSweepMenuBoxPaint.setStyle(Paint.Style.STROKE);
    mSweepMenuBoxPaint.setColor(strokeColor);

    mSweepMenuRectF = new RectF();

    // 初始化中间部分的中心画笔
    mCenterMenuPaint = new Paint();
    mCenterMenuPaint.setAntiAlias(true);
    mCenterMenuPaint.setStyle(Paint.Style.FILL);
    mCenterMenuPaint.setColor(mMenuCenterBackgroundColor);

    mCenterMenuBoxPaint = new Paint();
    mCenterMenuBoxPaint.setAntiAlias(true);
    mCenterMenuBoxPaint.setStrokeWidth(mStrokeWidth);
    mCenterMenuBoxPaint.setStyle(Paint.Style.STROKE);
    mCenterMenuBoxPaint.setColor(strokeColor);

    mCenterMenuRectF = new RectF();

    // 获取图片资源
    mSweepMenuBitmap = DrawableUtils.drawableToBitmap(ContextCompat.getDrawable(getContext(), sweepMenuImageSrc));
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int width = getMeasuredSize(widthMeasureSpec);
    int height = getMeasuredSize(heightMeasureSpec);
    setMeasuredDimension(width, height);
  }

  /**
   * AT_MOST is capped at DEFAULT_SIZE, so a limit of 500 gives 200 and a limit of 120 gives 120;
   * UNSPECIFIED gets 200. Width and height are measured separately, so the pad is round only if
   * the parent makes it square.
   */
  private int getMeasuredSize(int measureSpec) {
    int specMode = MeasureSpec.getMode(measureSpec);
    switch (specMode) {
      case MeasureSpec.AT_MOST:
        return Math.min(DEFAULT_SIZE, MeasureSpec.getSize(measureSpec));
      case MeasureSpec.EXACTLY:
        return MeasureSpec.getSize(measureSpec);
      default:
        return DEFAULT_SIZE;
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Recomputed on every draw and read later by onTouchEvent, so hit-testing uses the last drawn
    // size.
    mCenterX = getWidth() / 2;
    mCenterY = getHeight() / 2;
    // Prevents division by zero here and in getTouchIndex, which both divide 360 by the count.
    if (mMenuCount <= 0) {
      mMenuCount = 1;
    }
    drawSweepMenu(canvas);
    // The disc is drawn last so that it covers the inner points of the wedges, which all meet at
    // the center.
    drawCenterMenu(canvas);
  }

  /**
   * 旋转属性，并绘制扇形菜单
   */
  private void drawSweepMenu(Canvas canvas) {
    // 设置扇形的旋转角度区域
    mSweepMenuRectF.set(mStrokeWidth, mStrokeWidth, getWidth() - mStrokeWidth, getHeight() - mStrokeWidth);

    // 单个菜单的角度
    float singleAngle = 360.0F / mMenuCount;
    // 偏移的角度，用于扇形点击
    float offsetAngle = singleAngle / 2;
    // 从正上方开始旋转绘制
    float currAngle = offsetAngle - 360.0F / 4;
    // With 4 slices, singleAngle is 90 and currAngle is -45 (Canvas angles run clockwise from 3
    // o'clock). Slice 0 spans -45 to 45 and sits on the right, slice 1 below, slice 2 left and
    // slice 3 at the top. Slice i is centered (i+1)*singleAngle clockwise from 12 o'clock, which
    // getTouchIndex relies on.
    for (int index = 0; index < mMenuCount; ++index) {
      // 高亮绘制
      mSweepMenuPaint.setColor(index == mTouchIndex ? mMenuActiveColor : mMenuBackgroundColor);
      // 扇形填充背景
      canvas.drawArc(mSweepMenuRectF, currAngle + (index * singleAngle), singleAngle, true, mSweepMenuPaint);
      // 扇形边框
      canvas.drawArc(mSweepMenuRectF, currAngle + (index * singleAngle), singleAngle, true, mSweepMenuBoxPaint);

      // 绘制图片
      if (mSweepMenuBitmap != null) {
        // The matrix is shared across iterations, so the previous slice's transform must be
        // cleared first.
        mSweepMenuMatrix.reset();
        float bigCenterX = getWidth() * 0.7F;
        // Before rotation, the icon is centered vertically on the view center and horizontally 35%
        // of the width to its right. For width 200 and a 20 px icon, the left edge is 100 + (140 -
        // 20) / 2 = 160.
        mSweepMenuMatrix.postTranslate(mCenterX + (bigCenterX - mSweepMenuBitmap.getWidth()) / 2, mCenterY - mSweepMenuBitmap.getHeight() / 2.0F);
        Log.d(TAG, "drawSweepMenu: " + (mCenterX * index) + ", " + (mCenterY * index));
        // Rotating about the view center by the slice's middle angle turns the icon into that
        // slice; with 4 slices, slice 0 gets 0 degrees and slice 3 gets 270.
        mSweepMenuMatrix.postRotate(currAngle + offsetAngle + index * singleAngle, mCenterX, mCenterY);
        canvas.drawBitmap(mSweepMenuBitmap, mSweepMenuMatrix, null);
      }
    }
  }

  /**
   * 绘制中间的圆形菜单按钮
   */
  private void drawCenterMenu(Canvas canvas) {
    // Stored because onTouchEvent uses the same radius for its center hit test; width 200 gives a
    // 40 px disc.
    mCenterMenuRadius = getWidth() / 5;
    int rectLeft = mCenterX - mCenterMenuRadius;
    int rectTop = mCenterY - mCenterMenuRadius;
    int rectRight = mCenterX + mCenterMenuRadius;
    int rectBottom = mCenterY + mCenterMenuRadius;
    mCenterMenuRectF.set(rectLeft, rectTop, rectRight, rectBottom);

    // 中间点击高亮
    mCenterMenuPaint.setColor(mTouchIndex == mMenuCount ? mMenuCenterActiveColor : mMenuCenterBackgroundColor);
    // A 360-degree sweep draws the full disc.
    canvas.drawArc(mCenterMenuRectF, 0, 360, true, mCenterMenuPaint);
    canvas.drawArc(mCenterMenuRectF, 0, 360, true, mCenterMenuBoxPaint);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    float x = event.getX();
    float y = event.getY();
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        // 计算当前点与中心点位置的距离
        double distanceX = Math.abs(mCenterX - x);
        double distanceY = Math.abs(mCenterY - y);
        // Distance from the last drawn center; a tap inside the center radius goes to the disc,
        // and anything out to half the width goes to a slice.
        double distance = Math.sqrt(distanceX * distanceX + distanceY * distanceY);
        //是否点击的是中心按钮
        if (distance <= mCenterMenuRadius) {
          // 点击的是中心按钮位置,可以点击点放高亮效果
          Log.d(TAG, "onTouchEvent: 点击的是中心按钮位置");
          // When the center is disabled, a tap inside the disc does nothing: no highlight, no
          // callback, and no fallback to a slice.
          if (mMenuCenterEnable) {
            // 这里放开重复点击，可以通过对比 mLastTouchTome 来做出不同的效果区分，比如长按
            long currTomes = System.currentTimeMillis();
            if (mTouchIndex != mMenuCount || currTomes - mLastTouchTomes > 400) {
              mTouchIndex = mMenuCount;
              invalidate();
              if (mOnMenuItemClickListener != null) {
                mOnMenuItemClickListener.onItemClick(mTouchIndex);
              }
            }
          }
        } else if (distance < (getWidth() / 2.0F)) {
          // 点击的是扇形位置,需要判断点击的才第几个扇形
          int index = getTouchIndex(x, y, distanceX, distanceY);
          long currTomes = System.currentTimeMillis();
          // A different slice fires at once; the same slice fires again only after 400 ms. Because
          // ACTION_UP resets mTouchIndex to -1, the time test matters only when a down arrives
          // with no up since the previous one.
          if (index != mTouchIndex || currTomes - mLastTouchTomes > 400) {
            mLastTouchTomes = currTomes;
            mTouchIndex = index;
            Log.d(TAG, "onTouchEvent: " + mTouchIndex);
            invalidate();
            if (mOnMenuItemClickListener != null) {
              mOnMenuItemClickListener.onItemClick(mTouchIndex);
            }
          }
        }
        break;
      // Clears both slice and center highlights; releasing never calls the listener.
      case MotionEvent.ACTION_UP:
        mTouchIndex = -1;
        invalidate();
        break;
    }
    // Returning true for every event keeps this view receiving the gesture so ACTION_UP arrives,
    // including for touches outside the circle.
    return true;
  }

  /**
   * 判断当前点击的第几个索引
   */
  private int getTouchIndex(float x, float y, double distanceX, double distanceY) {
    // 单个菜单的角度
    float singleAngle = 360F / mMenuCount;
    // 偏移的角度，用于扇形点击
    float offsetAngle = singleAngle / 2;
    // 判断方式
    double lineK = 0.0D;
    // With lineK at 0 this is atan(|dy/dx|) in degrees, the acute angle to the horizontal axis.
    // When x equals mCenterX the result is not usable, and the axis branches below set the angle
    // instead.
    double mathArcTan = Math.atan(Math.abs(lineK - ((double) (y - mCenterY) / (x - mCenterX))) / (1 + ((double) (y - mCenterY) / (x - mCenterX) * lineK))) / Math.PI * 180;
    double angle = 0.0D;
    // Converts to a clockwise angle from 12 o'clock in screen coordinates, where y grows downward.
    // For example, a touch up and to the right at 30 degrees above horizontal gives 90 - 30 = 60.
    if (x > mCenterX && y < mCenterY) {
      // 第一象限
      angle = 90D - mathArcTan;
    } else if (x > mCenterX && y > mCenterY) {
      // 第二象限
      angle = mathArcTan + 90D;
    } else if (x < mCenterX && y > mCenterY) {
      // 第三象限
      angle = 270D - mathArcTan;
    } else if (x < mCenterX && y < mCenterY) {
      // 第四象限
      angle = mathArcTan + 270D;
    } else if (x == mCenterX && y < mCenterY) {
      // y轴正方形
      angle = 0D;
    } else if (x == mCenterX && y > mCenterY) {
      // y轴负方形
      angle = 180D;
    }

    // Shifting by half a slice aligns the boundaries with the drawn slices, and angles at or below
    // the offset wrap to the last slice. With 4 slices, 90 becomes 45 (index 0, right) and 20
    // becomes 315 (index 3, top).
    if (angle > offsetAngle) {
      angle = angle - offsetAngle;
    } else {
      angle = 360F - offsetAngle;
    }
    Log.d(TAG, "getTouchIndex: " + angle);

    // Truncation yields an index from 0 to count-1.
    return (int) (angle / singleAngle);
  }

  /**
   * With no listener set, taps still highlight but report nothing.
   */
  public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
    mOnMenuItemClickListener = onMenuItemClickListener;
  }

  /**
   * position is a slice index from 0 to count-1, or count for the center disc.
   */
  public interface OnMenuItemClickListener {
    void onItemClick(int position);
  }
}
