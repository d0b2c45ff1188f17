/*
 * Renders any Drawable into a Bitmap. If the drawable already holds a bitmap, that bitmap is
 * returned. Otherwise the drawable is drawn onto a new ARGB_8888 bitmap at its intrinsic size.
 */
package com.lanmenex.smartlife.common.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Drawable 工具
 */
public class DrawableUtils {

    /**
     * Drawable 转 Bitmap, 按 drawable 自身大小绘制
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        // A BitmapDrawable with a bitmap is returned directly, and no new bitmap is drawn.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Colours and shapes can report -1 as their intrinsic size, so each side is clamped to at
        // least 1 pixel, because createBitmap rejects sizes of zero or less.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
