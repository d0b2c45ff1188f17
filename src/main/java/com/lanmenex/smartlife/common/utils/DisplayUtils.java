/*
 * Converts dp to whole pixels by multiplying by the screen density and rounding to the nearest
 * int; for example, 10dp at density 2.75 gives 27.5, which rounds to 28.
 */
package com.lanmenex.smartlife.common.utils;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DisplayUtils {

    /**
     * dp 转 px (四舍五入)
     */
    public static int dip2px(Context context, float dpValue) {
        return Math.round(dpValue * context.getResources().getDisplayMetrics().density);
    }
}
