/*
 * Shows a short toast with a custom layout that holds a status icon and the message. The
 * resource-id overloads resolve the string and delegate to the CharSequence version.
 */
package com.lanmenex.smartlife.common.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.Utils;
import com.lanmenex.smartlife.common.R;

/**
 * 带图标的 Toast: type 0 成功, 1 失败, 2 提示
 */
public class ToastExUtils {

    public static void showCustomToast(int type, @StringRes int resId) {
        showCustomToast(type, Utils.getApp().getString(resId));
    }

    /**
     * The given context only resolves the string, including its language; the toast itself still
     * uses the application context.
     */
    public static void showCustomToast(Context context, int type, @StringRes int resId) {
        showCustomToast(type, context.getString(resId));
    }

    public static void showCustomToast(int type, CharSequence message) {
        // runOnUiThread lets callers on any thread use this method. The view and the Toast are
        // built on the main thread with the application context.
        ThreadUtils.runOnUiThread(() -> {
            View view = LayoutInflater.from(Utils.getApp()).inflate(R.layout.layout_custom_toast, null);
            ImageView icon = view.findViewById(R.id.toast_icon);
            TextView text = view.findViewById(R.id.toast_text);
            // Type 0 picks the success icon, 1 the fail icon, and any other value the info icon.
            icon.setImageResource(type == 0 ? R.drawable.common_toast_success
                    : type == 1 ? R.drawable.common_toast_fail : R.drawable.common_toast_info);
            text.setText(message);
            Toast toast = new Toast(Utils.getApp());
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(view);
            toast.show();
        });
    }
}
