/*
 * Converts timer schedules between the device's local time and the UTC form kept for the cloud,
 * and parses the minute, hour and weekday parts of the schedule string. The two conversion methods
 * shift a time on today's date by the default zone's standard and daylight offsets, and format the
 * result as "mm HH". They then use intervalLocalToUTC to see whether the date moved, and shift
 * each weekday in the given array by that amount, wrapping into 0..6.
 */
package com.lanmenex.smartlife.data.utils;

import android.text.TextUtils;
import android.util.Log;

import com.lanmenex.smartlife.data.entity.TimerLocalTransUTCInfo;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class TimeDataUtil {

    /**
     * iot cron表达式取周期数组
     */
    public static int[] getWeekList(String times) {

        // The string needs "* * " after position 0. Everything after it, with '*' removed, is read
        // as comma-separated weekdays, so "0 30 08 * * 1,3,5" gives [1,3,5]. Entries that are
        // empty or not numbers stay 0.
        if (times.indexOf("* * ") > 0) {
            String timeSub = times.substring(times.indexOf("* * ") + 4);
            timeSub = timeSub.replace("*", "");
            if (TextUtils.isEmpty(timeSub)) {
                return null;
            }
            String[] weekSub = timeSub.split(",");
            int[] tem = new int[weekSub.length];
            for (int i = 0; i < weekSub.length; i++) {
                if (!TextUtils.isEmpty(weekSub[i])) {
                    try {
                        tem[i] = Integer.valueOf(weekSub[i]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return tem;
        }
        return null;
    }

    /**
     * iot cron表达式取模式内容
     */
    public static int[] getTimer(String times) {

        if (times.indexOf("* * ") > 0) {
            if (times.length() <= 2) {
                return null;
            }
            // Takes the text between the first two characters and the space before "* * ", then
            // splits it on spaces. For example, "0 30 08 * * 1" yields "30 08" and the array [30,
            // 8]; tokens that do not parse leave 0.
            String timeSub = times.substring(2, times.indexOf("* * ") - 1);
            String[] timerSub = timeSub.split(" ");
            int[] tem = new int[2];
            for (int i = 0; i < timerSub.length; i++) {
                if (!TextUtils.isEmpty(timerSub[i])) {
                    try {
                        tem[i] = Integer.valueOf(timerSub[i]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return tem;
        }
        return null;
    }

    /**
     * 通过设备选择出来的时间，获取出来iot保存的UTC时间
     *
     * @param week 是0到6的星期
     */
    public static TimerLocalTransUTCInfo getUTCFromLocalTime_(int[] week, int hour, int min, int sec) {
        StringBuffer timeBuffer = new StringBuffer();
        Calendar mCalendar = Calendar.getInstance();
        // The weekday is read before the clock is changed, so it is today's local day and serves
        // as the reference for the shift.
        int localWeek = mCalendar.get(Calendar.DAY_OF_WEEK);
        //指定其中某一天是方便后续内容，离线模式

        mCalendar.set(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH),
                mCalendar.get(Calendar.DATE), hour, min, sec);
        int zoneOffset = mCalendar.get(java.util.Calendar.ZONE_OFFSET);
        int dstOffset = mCalendar.get(java.util.Calendar.DST_OFFSET);
        Log.d("xxx", "getUTCFromLocalTime" + " ZONE_OFFSET : " + (zoneOffset) + " ,DST_OFFSET: "
                + (dstOffset) + ",TimeZone:" + TimeZone.getDefault() + ",Local:" + Locale.getDefault());
        // Subtracting both offsets moves local wall time to UTC while the Calendar stays in the
        // local zone. With a +8h zone, 09:30 becomes 01:30 on the same day, and 03:00 becomes
        // 19:00 on the day before.
        mCalendar.add(java.util.Calendar.MILLISECOND, -(zoneOffset + dstOffset));
        int hour_ = mCalendar.get(Calendar.HOUR_OF_DAY);
        int min_ = mCalendar.get(Calendar.MINUTE);
        int week_ = mCalendar.get(Calendar.DAY_OF_WEEK);
        //时间格式只需要分、时
        timeBuffer.append(min_ < 10 ? ("0" + min_) : min_).append(" ").append(hour_ < 10 ? ("0" + hour_) : hour_);
        TimerLocalTransUTCInfo mInfo = new TimerLocalTransUTCInfo();
        // The string holds minutes and then hours, each zero-padded, so 19:05 becomes "05 19";
        // seconds are dropped.
        mInfo.setTime(timeBuffer.toString());
        if (week != null) {
            // In the 03:00 case at +8h, the UTC day is one earlier, so the interval is 1 and
            // weekday 0 turns into 6. The array passed in is changed in place and stored in the
            // result.
            int interval = intervalLocalToUTC(localWeek, week_);
            //日期内容
            for (int i = 0; i < week.length; i++) {
                if (week[i] - interval >= 7) {
                    week[i] = week[i] - interval - 7;
                } else if (week[i] - interval < 0) {
                    week[i] = week[i] - interval + 7;
                } else {
                    week[i] = week[i] - interval;
                }
            }
            mInfo.setWeekList(week);
        }
        return mInfo;
    }


    /**
     * 通过iot保存的UTC时间，获取出来本地时间
     *
     * @param week 是0到6的星期
     * @return TimerLocalTransUTCInfo 转换后的时间以及星期
     */
    public static TimerLocalTransUTCInfo getLocalTimeFromUTC_(int[] week, int hour, int min, int sec) {
        StringBuffer timeBuffer = new StringBuffer();
        Calendar mCalendar = Calendar.getInstance();
        int UTCWeek = mCalendar.get(Calendar.DAY_OF_WEEK);
        //指定其中某一天是方便后续内容，离线模式
        mCalendar.set(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH),
                mCalendar.get(Calendar.DATE), hour, min, sec);
        int zoneOffset = mCalendar.get(java.util.Calendar.ZONE_OFFSET);
        int dstOffset = mCalendar.get(java.util.Calendar.DST_OFFSET);
        Log.d("xxx", "getUTCFromLocalTime" + " ZONE_OFFSET : " + (zoneOffset) + " ,DST_OFFSET: "
                + (dstOffset) + ",TimeZone:" + TimeZone.getDefault() + ",Local:" + Locale.getDefault());
        // Adding the offsets goes the other way: at +8h, UTC 20:00 becomes 04:00 on the next day.
        mCalendar.add(java.util.Calendar.MILLISECOND, +(zoneOffset + dstOffset));
        int hour_ = mCalendar.get(Calendar.HOUR_OF_DAY);
        int min_ = mCalendar.get(Calendar.MINUTE);
        int week_ = mCalendar.get(Calendar.DAY_OF_WEEK);
        //时间格式只需要分、时
        timeBuffer.append(min_ < 10 ? ("0" + min_) : min_).append(" ").append(hour_ < 10 ? ("0" + hour_) : hour_);
        TimerLocalTransUTCInfo mInfo = new TimerLocalTransUTCInfo();
        mInfo.setTime(timeBuffer.toString());
        if (week != null) {
            // Here the shifted day is passed first, so the 20:00 case gives an interval of 1 and
            // weekday 6 wraps to 0.
            int interval = intervalLocalToUTC(week_, UTCWeek);
            //日期内容
            for (int i = 0; i < week.length; i++) {
                if (week[i] + interval >= 7) {
                    week[i] = week[i] + interval - 7;
                } else if (week[i] + interval < 0) {
                    week[i] = week[i] + interval + 7;
                } else {
                    week[i] = week[i] + interval;
                }
            }
            mInfo.setWeekList(week);
        }
        return mInfo;
    }

    /**
     * 获取本地时间与UTC时间间隔
     */
    public static int intervalLocalToUTC(int localWeek, int UTCWeek) {
        // Works on DAY_OF_WEEK values 1..7. Local 3 and UTC 2 give 1, while local 1 and UTC 7 give
        // -6. After the ±7 wrapping in the callers, -6 moves weekdays exactly as 1 would.
        int interval = 0;
        if (localWeek < UTCWeek) {
            if (UTCWeek - localWeek + 7 > 2) {
                // 本地向UTC时间去靠齐
                interval = localWeek - UTCWeek;
            } else {
                // UTC时间向本地靠齐
                interval = -(localWeek + 7 - UTCWeek);
            }
        } else {
            interval = localWeek - UTCWeek;
        }
        return interval;
    }

}
