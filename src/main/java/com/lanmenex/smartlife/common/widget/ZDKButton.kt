/*
 * Draws a button whose background is a rounded fill and an optional rounded border, painted on the
 * canvas before the label, and whose whole-view alpha shows the pressed, normal or disabled state.
 * The styled-attribute constructor reads colors, radius, stroke width and alpha factors, then sets
 * up the paints only when a fill color is set. onLayout sizes the fill rectangle to the view, and
 * onDraw derives the border rectangle from it, so drawing relies on a layout pass having run
 * first. Both touch events and every draw set the alpha from pressAlpha, normalAlpha or
 * disableAlpha.
 */
package com.lanmenex.smartlife.common.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatButton
import com.lanmenex.smartlife.common.R

class ZDKButton : AppCompatButton {
    /**
     * Spans the whole view from (0, 0) to (width, height); it is refilled on each layout and gives
     * the bounds for both the fill and the border.
     */
    val roundRect = RectF()
    /**
     * Inset from roundRect by the stroke width on every side and recomputed on each draw.
     */
    val roundStrokeRect = RectF()
    val roundPaint = Paint()
    val roundStrokePaint = Paint()

    //填充颜色
    var bgColor = 0

    // 线条颜色
    var bgStrokeColor = 0

    //圆角角度
    var buttonRadio: Int = 0

    //单个圆角处理
    var buttonRadioTop: Int = 0
    var buttonRadioBottom: Int = 0
    var buttonRadioLeft: Int = 0
    var buttonRadioRight: Int = 0

    //线条宽度
    var bgStrokeWight: Int = 0

    //点击时的透明度
    var pressAlpha: Float = 1f

    //禁用时的透明度
    var disableAlpha: Float = 0.24f

    //非点击时的透明度
    var normalAlpha = 1f

    //填充色透明度
    var bgColorAlpha: Float = 1f
    var bgStrokeColorAlpha: Float = 1f


    /**
     * Passes no XML attributes, but values can still come from the theme's smartButtonStyle
     * through the two-argument constructor.
     */
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr:  Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Values come from the XML attributes first, then from the style referenced by
        // defStyleAttr; no fallback style resource is given (0).
        val array =
            context.obtainStyledAttributes(attrs, R.styleable.ZDKButton, defStyleAttr, 0)
        bgColor = array.getColor(R.styleable.ZDKButton_zdk_button_bg_color, 0)
        bgStrokeColor = array.getColor(
            R.styleable.ZDKButton_zdk_button_bg_stroke_color,
            0
        )
        // getDimensionPixelOffset truncates to whole pixels, so a dimension of 4.7px becomes 4.
        buttonRadio =
            array.getDimensionPixelOffset(R.styleable.ZDKButton_zdk_button_radio, 0)
        buttonRadioTop =
            array.getDimensionPixelOffset(R.styleable.ZDKButton_zdk_button_radio_top, 0)
        buttonRadioBottom =
            array.getDimensionPixelOffset(R.styleable.ZDKButton_zdk_button_radio_bottom, 0)
        buttonRadioLeft =
            array.getDimensionPixelOffset(R.styleable.ZDKButton_zdk_button_radio_left, 0)
        buttonRadioRight =
            array.getDimensionPixelOffset(R.styleable.ZDKButton_zdk_button_radio_right, 0)
        bgStrokeWight =
            array.getDimensionPixelOffset(R.styleable.ZDKButton_zdk_button_bg_stroke_wight, 0)
        pressAlpha =
            array.getFloat(R.styleable.ZDKButton_zdk_button_bg_press_alpha, 1f)
        // Passing the field as the default keeps 0.24 when the attribute is absent, while the
        // other alphas fall back to 1.
        disableAlpha =
            array.getFloat(R.styleable.ZDKButton_zdk_button_bg_disable_alpha, disableAlpha)
        bgColorAlpha =
            array.getFloat(R.styleable.ZDKButton_zdk_button_bg_color_alpha, 1f)
        bgStrokeColorAlpha =
            array.getFloat(R.styleable.ZDKButton_zdk_button_bg_stroke_color_alpha, 1f)
        // Once the TypedArray is recycled, no attribute may be read from it.
        array.recycle()
        // With a zero (fully transparent) fill color the paints keep their defaults and onDraw
        // skips the fill.
        if (bgColor != 0) {
            initBgPaint()
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, R.attr.smartButtonStyle)

    private fun initBgPaint() {
        roundPaint.isAntiAlias = true
        roundPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        roundPaint.color = bgColor
        // Maps the 0–1 fraction to 0–255 with truncation, so 0.5 gives 127; setting alpha after
        // color replaces the color's own alpha channel.
        roundPaint.alpha = (255 * bgColorAlpha).toInt()
        if (bgStrokeWight > 0) {
            roundStrokePaint.isAntiAlias = true
            roundStrokePaint.style = Paint.Style.STROKE
            roundStrokePaint.color = bgStrokeColor
            roundStrokePaint.alpha = (255 * bgStrokeColorAlpha).toInt()
            // Strokes are centered on the path, so a width of 4 extends 2px to each side of
            // roundStrokeRect.
            roundStrokePaint.strokeWidth = bgStrokeWight.toFloat()
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Kotlin's indexed-set operator maps this to RectF.set(left, top, right, bottom), which
        // gives (0, 0, width, height).
        roundRect[0f, 0f, width.toFloat()] = height.toFloat()
    }

    override fun onDraw(canvas: Canvas?) {
        if (bgColor != 0 && canvas != null) {
            // 绘制内填充
            canvas.drawRoundRect(
                roundRect,
                buttonRadio.toFloat(), buttonRadio.toFloat(),
                roundPaint
            )
        }

        // Example: a 200×80 view with stroke width 4 gives roundStrokeRect (4, 4, 196, 76), and
        // the centered stroke then covers 2px to 6px in from each edge.
        if (bgStrokeWight != 0) {
            //　绘制边框
            roundStrokeRect.top = bgStrokeWight.toFloat()
            roundStrokeRect.left = roundStrokeRect.top
            roundStrokeRect.right = roundRect.right - bgStrokeWight
            roundStrokeRect.bottom = roundRect.bottom - bgStrokeWight

            if (canvas != null) {
                canvas.drawRoundRect(
                    roundStrokeRect,
                    buttonRadio.toFloat(), buttonRadio.toFloat(),
                    roundStrokePaint
                )
            }
        }
        // The background goes down first so that the base class draws the label on top of it.
        super.onDraw(canvas)
        // Alpha is reapplied on every draw, keeping the pressed alpha while the view is pressed.
        if (isPressed) drawPressStatus() else drawStatus()
        canvas?.save()
        canvas?.restore()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            // ACTION_DOWN dims to pressAlpha at once, and ACTION_UP picks the disabled or normal
            // alpha from isEnabled; other actions leave alpha unchanged until the next draw.
            MotionEvent.ACTION_DOWN -> drawPressStatus()
            MotionEvent.ACTION_UP -> drawStatus()
        }
        // Alpha changes before the base class sees the event, so its click handling runs as usual.
        return super.onTouchEvent(event)
    }

    private fun drawStatus() {
        if (!isEnabled) { // 禁用
            drawDisableStatus()
        } else { // 正常
            drawNormalStatus()
        }
    }

    /**
     * Public, so callers can force a state, but the next onDraw sets the alpha again from
     * isPressed and isEnabled.
     */
    fun drawPressStatus() {
        alpha = pressAlpha
    }

    fun drawNormalStatus() {
        alpha = normalAlpha
    }

    fun drawDisableStatus() {
        alpha = disableAlpha
    }
}
