/*
 * Converts between date and time strings, second and millisecond timestamps, and durations, all in
 * the default time zone and locale. The two date parsers return 0 on bad input, and formatTime
 * returns the trimmed text. getDate and formatTurnSecond throw NumberFormatException on
 * non-numeric text.
 */
package com.lanmenex.smartlife.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间工具 (本地时区); 时间戳单位见各方法说明
 */
public class DateUtils {

    private static final String PATTERN_DATE = "yyyy-MM-dd";
    private static final String PATTERN_DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String PATTERN_TIME = "HH:mm:ss";

    private static SimpleDateFormat format(String pattern) {
        // A new formatter is made on each call, so no SimpleDateFormat, which is not thread-safe,
        // is shared between threads.
        return new SimpleDateFormat(pattern, Locale.getDefault());
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" -> 时间戳 (秒); 格式不对时为 0
     */
    public static long dataToTimestamp(String dateTime) {
        try {
            // A null argument fails at trim with NullPointerException, which is caught with
            // ParseException and also gives 0. The result is in seconds.
            return format(PATTERN_DATE_TIME).parse(dateTime.trim()).getTime() / 1000L;
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * "yyyy-MM-dd" -> 当天 0 点的时间戳 (毫秒); 格式不对时为 0
     */
    public static long dateToStamp(String date) {
        try {
            // Returns milliseconds for midnight of that date in the default zone, unlike
            // dataToTimestamp, which returns seconds.
            return format(PATTERN_DATE).parse(date.trim()).getTime();
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 年月日拼成 "yyyy-MM-dd " (末尾带空格, 后面直接接 "HH:mm:ss")
     */
    public static String getDate(String year, String month, String day) {
        // Each part is trimmed, parsed as an int and zero-padded, so month "7" becomes "07" and
        // year "5" becomes "0005". A non-numeric part throws.
        return String.format(Locale.US, "%04d-%02d-%02d ",
                Integer.parseInt(year.trim()), Integer.parseInt(month.trim()), Integer.parseInt(day.trim()));
    }

    /**
     * 今天 "yyyy-MM-dd"
     */
    public static String getCurrentData() {
        return format(PATTERN_DATE).format(new Date());
    }

    public static String getYear() {
        return String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
    }

    /**
     * 当前月份, 两位 ("01"-"12")
     */
    public static String getMonth() {
        // Calendar.MONTH counts from 0, which is why 1 is added.
        return String.format(Locale.US, "%02d", Calendar.getInstance().get(Calendar.MONTH) + 1);
    }

    /**
     * 当前日, 两位 ("01"-"31")
     */
    public static String getDay() {
        return String.format(Locale.US, "%02d", Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
    }

    /**
     * 时间戳 (毫秒) 在当天的秒数 (0-86399), 用于时间轴
     */
    public static int getSeconds(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        // Reads the wall-clock fields in the default zone, so 01:02:03 local time gives 3600 + 120
        // + 3 = 3723.
        return calendar.get(Calendar.HOUR_OF_DAY) * 3600 + calendar.get(Calendar.MINUTE) * 60 + calendar.get(Calendar.SECOND);
    }

    /**
     * 时间戳 (秒) -> "HH:mm:ss"
     */
    public static String getHMS(long seconds) {
        // Formats an instant in the default zone, so the result is a local clock time, not an
        // elapsed span.
        return format(PATTERN_TIME).format(new Date(seconds * 1000L));
    }

    /**
     * 时间戳 (秒) -> "HH:mm:ss"
     */
    public static String timestampToTime(long seconds) {
        return getHMS(seconds);
    }

    /**
     * "HH:mm:ss" -> 当天的秒数
     */
    public static int formatTurnSecond(String time) {
        String[] parts = time.trim().split(":");
        int seconds = 0;
        for (String part : parts) {
            // Each part moves the total up one base-60 place. "01:02:03" gives (1 * 60 + 2) * 60 +
            // 3 = 3723, and "02:03" is read as minutes and seconds, 123. A null string or a
            // non-numeric part throws.
            seconds = seconds * 60 + Integer.parseInt(part);
        }
        return seconds;
    }

    /**
     * 时长 (毫秒) -> "mm:ss", 满一小时为 "HH:mm:ss"
     */
    public static String formatDuring(long millis) {
        // Integer division drops leftover milliseconds. 3723999 becomes 3723 s, which is hours 1,
        // minutes 2, seconds 3, printed as "01:02:03". 65000 gives "01:05".
        long total = millis / 1000L;
        long hours = total / 3600;
        long minutes = total % 3600 / 60;
        long seconds = total % 60;
        return hours > 0 ? String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * 日期 ("yyyyMMdd", 或 10 位秒 / 13 位毫秒时间戳) 按 pattern 格式化; 无法识别时原样返回
     */
    public static String formatTime(String time, String pattern) {
        if (time == null) {
            return null;
        }
        String value = time.trim();
        try {
            // Checks for eight digits first, then ten, then thirteen. The default parser is
            // lenient, so an out-of-range month or day rolls over instead of failing.
            if (value.matches("\\d{8}")) {
                return format(pattern).format(format("yyyyMMdd").parse(value));
            } else if (value.matches("\\d{10}")) {
                // Ten digits are read as seconds and scaled to milliseconds.
                return format(pattern).format(new Date(Long.parseLong(value) * 1000L));
            } else if (value.matches("\\d{13}")) {
                return format(pattern).format(new Date(Long.parseLong(value)));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Other lengths, and eight-digit text that fails to parse, come back trimmed rather than
        // exactly as passed.
        return value;
    }
}
