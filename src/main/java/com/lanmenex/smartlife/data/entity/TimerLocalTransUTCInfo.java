package com.lanmenex.smartlife.data.entity;

/**
 * A timer converted between local time and UTC: time is "mm HH" and weekList the weekdays (0 to 6)
 * shifted to the other side of the conversion.
 */
public class TimerLocalTransUTCInfo {

    /**
     * Minute first, e.g. "05 08" for 08:05.
     */
    private String time;
    /**
     * A day moves when the shift crosses midnight; 02:00 local at UTC+8 is 18:00 UTC the day
     * before.
     */
    private int[] weekList;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int[] getWeekList() {
        return weekList;
    }

    public void setWeekList(int[] weekList) {
        this.weekList = weekList;
    }
}
