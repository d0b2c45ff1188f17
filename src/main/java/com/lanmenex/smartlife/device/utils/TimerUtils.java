package com.lanmenex.smartlife.device.utils;

import android.content.Context;

import com.lanmenex.smartlife.device.R;

import java.util.List;

public class TimerUtils {
    /**
     * An empty or null list means a one-time timer. A list as long as the week array is shown as
     * every day, without checking which values it holds.
     */
    public static String repeatFormat(Context context, List<Integer> repeat) {
        if (repeat == null || repeat.isEmpty()) {
            return context.getString(R.string.repeat_only_one);
        } else {
            String[] repeatWeek = context.getResources().getStringArray(R.array.repeat_week);
            String text;
            if (repeat.size() == repeatWeek.length) {
                text = context.getString(R.string.repeat_every_day);
            } else {
                StringBuilder builder = new StringBuilder();
                for (Integer method : repeat) {
                    // Indices at or past the array length are skipped. A negative index would
                    // throw. The result keeps a trailing space, e.g. [1,3] gives "Mon Wed ".
                    if (method < repeatWeek.length) {
                        builder.append(repeatWeek[method]).append(" ");
                    }
                }
                text = builder.toString();
            }
            return text;
        }
    }
}
