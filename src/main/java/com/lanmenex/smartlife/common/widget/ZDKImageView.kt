/*
 * An image view that can show disabled, pressed and normal states through its whole-view alpha.
 * drawStatus checks isEnabled first, then isPressed, and applies the fixed values 0.24, 0.8 or 1,
 * while drawing itself is left to the base class.
 */
package com.lanmenex.smartlife.common.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class ZDKImageView : AppCompatImageView {
    var pressAlpha: Float? = 0f
    var pressColor: Int? = 0
    
    
    var disableColor: Float? = 0f
    var disableAlpha: Float? = 0f

    constructor(context: Context) : this(context, null)
    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
    }

    /**
     * Disabled wins over pressed, so a pressed view that is disabled still shows 0.24.
     */
    private fun drawStatus() {
        if (!isEnabled) { // 禁用
            drawDisableStatus()
        } else if (isPressed) { // 点击
            drawPressStatus()
        } else {
            drawNormalStatus()
        }
    }

    fun drawPressStatus() {
        alpha = 0.8f
    }

    fun drawNormalStatus() {
        alpha = 1f
    }

    fun drawDisableStatus() {
        alpha = 0.24f
    }
}
