/*
 * An image view that spins its content around its centre, one turn per second at constant speed,
 * repeating until stopped. The rotation is built on first start and reused after that.
 */
package com.lanmenex.smartlife.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 加载图标: animator(true) 开始匀速旋转, animator(false) 停止
 */
public class AnimatedImageView extends AppCompatImageView {

    private RotateAnimation mRotateAnimation;

    public AnimatedImageView(Context context) {
        super(context);
    }

    public AnimatedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void animator(boolean start) {
        if (start) {
            if (mRotateAnimation == null) {
                mRotateAnimation = new RotateAnimation(0f, 360f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                mRotateAnimation.setDuration(1000);
                mRotateAnimation.setRepeatCount(Animation.INFINITE);
                mRotateAnimation.setInterpolator(new LinearInterpolator());
            }
            // Restarts only when this animation isn't already attached, so repeated start calls
            // don't reset the spin to 0 degrees.
            if (getAnimation() != mRotateAnimation) {
                startAnimation(mRotateAnimation);
            }
        } else {
            // Detaches the animation, so the next start call attaches it again from 0 degrees.
            clearAnimation();
        }
    }
}
