/*
 * Accepts a name only if it is non-null, isn't all whitespace and has at most 20 chars, counted
 * before trimming.
 */
package com.lanmenex.smartlife.common.utils;

import android.text.TextUtils;

/**
 * 输入校验
 */
public class RegexUtil {

    /**
     * 名称: 非空白, 最多 20 个字符
     */
    public static boolean isName(String name) {
        return !TextUtils.isEmpty(name) && name.trim().length() > 0 && name.length() <= 20;
    }
}
