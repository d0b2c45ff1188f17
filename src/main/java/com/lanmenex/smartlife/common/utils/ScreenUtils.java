/*
 * Converts sp to pixels using scaledDensity, so the result also follows the user's font size
 * setting.
 */
package com.lanmenex.smartlife.common.utils;

import android.content.Context;

/**
 * 屏幕尺寸换算
 */
public class ScreenUtils {

    /**
     * sp 转 px
     */
    public static float sp2px(Context context, float spValue) {
        return spValue * context.getResources().getDisplayMetrics().scaledDensity;
    }
}
