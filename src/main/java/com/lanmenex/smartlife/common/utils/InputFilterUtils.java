/*
 * Provides an InputFilter that removes emoji-like characters from typed or pasted text, keeping
 * everything else in order.
 */
package com.lanmenex.smartlife.common.utils;

import android.text.InputFilter;

/**
 * 输入过滤
 */
public class InputFilterUtils {

    /**
     * 过滤表情符号 (代理对及其他符号类字符)
     */
    public static InputFilter emojiFilters() {
        return (source, start, end, dest, dstart, dend) -> {
            StringBuilder builder = null;
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                int type = Character.getType(c);
                // Each half of a surrogate pair is tested separately, so both halves of a
                // supplementary character are dropped.
                if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                    if (builder == null) {
                        // The builder is created only at the first rejected char and is seeded
                        // with the accepted chars before it; accepted chars after that are
                        // appended. For example, "a", a surrogate pair, then "b" gives "ab".
                        builder = new StringBuilder(source.subSequence(start, i));
                    }
                } else if (builder != null) {
                    builder.append(c);
                }
            }
            // null keeps the input unchanged
            return builder;
        };
    }
}
