/*
 * Finds user-facing text for numeric error codes by looking up string resources named "error_"
 * plus the code, with fallbacks, and reads and compares the UI locale.
 */
package com.lanmenex.smartlife.common.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.lanmenex.smartlife.common.R;

import java.util.Locale;

/**
 * 资源工具: 错误码文案 (字符串资源 error_<code>) 与语言
 */
public class ResUtil {

    /**
     * 错误码对应的字符串资源, 没有时为 0
     */
    public static int getErrorMessageResId(int code) {
        Context context = Utils.getApp();
        // The resource is looked up by name at runtime, so code 1001 finds error_1001 if it
        // exists, and 0 means there is none.
        return context.getResources().getIdentifier("error_" + code, "string", context.getPackageName());
    }

    public static String getErrorMessageByCode(Context context, int code) {
        // Passing no server message means a missing resource goes straight to the generic text.
        return getErrorMessageByCode(context, code, null);
    }

    /**
     * 错误码文案; 没有对应资源时用服务端消息, 都没有时用通用文案
     */
    public static String getErrorMessageByCode(Context context, int code, String message) {
        // The lookup uses the given context's resources, so that context's locale decides the
        // language.
        int resId = context.getResources().getIdentifier("error_" + code, "string", context.getPackageName());
        if (resId != 0) {
            return context.getString(resId);
        }
        if (!TextUtils.isEmpty(message)) {
            return message;
        }
        // The generic text gets the code as its format argument.
        return context.getString(R.string.common_request_error, code);
    }

    /**
     * 当前界面语言
     */
    public static Locale getCurrentLanguage(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android 7.0 the configuration holds a ranked locale list, whose first entry is
            // the primary locale. Older versions have a single locale field.
            return context.getResources().getConfiguration().getLocales().get(0);
        }
        return context.getResources().getConfiguration().locale;
    }

    /**
     * 语言与地区都相同
     */
    public static boolean equalsLocale(Locale locale, Locale other) {
        if (locale == null || other == null) {
            // Two nulls count as equal, and one null as different. Script and variant are never
            // compared.
            return locale == other;
        }
        return TextUtils.equals(locale.getLanguage(), other.getLanguage())
                && TextUtils.equals(locale.getCountry(), other.getCountry());
    }
}
