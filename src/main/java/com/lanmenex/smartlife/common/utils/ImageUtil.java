/*
 * Loads URLs into ImageViews through the generated GlideApp API, using the same image as
 * placeholder and error image. Avatars also use the default header image and are cropped to a
 * circle.
 */
package com.lanmenex.smartlife.common.utils;

import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.lanmenex.smartlife.common.R;

/**
 * 图片加载 (GlideApp)
 */
public class ImageUtil {

    public static void load(ImageView view, @DrawableRes int placeholder, String url) {
        GlideApp.with(view).load(url).placeholder(placeholder).error(placeholder).into(view);
    }

    /**
     * 圆形头像
     */
    public static void loadAvator(ImageView view, String url) {
        GlideApp.with(view).load(url).placeholder(R.mipmap.ic_default_header)
                .error(R.mipmap.ic_default_header).circleCrop().into(view);
    }
}
