package com.lanmenex.smartlife.common.utils;

import java.util.TimeZone;

/**
 * 时区
 */
public class TimeZoneUtil {

    /**
     * 当前时区 id, 如 "Asia/Shanghai"
     */
    public static String getCurrentTimeZone() {
        // Returns the zone id, not an offset; the offset changes with daylight saving.
        return TimeZone.getDefault().getID();
    }
}
