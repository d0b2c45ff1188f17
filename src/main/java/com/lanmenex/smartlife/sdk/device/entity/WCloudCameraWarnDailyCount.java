/*
 * Wraps a list of per-day alarm counts; each entry pairs a date string with a count.
 */
package com.lanmenex.smartlife.sdk.device.entity;

import java.util.List;

/**
 * 摄像头每日告警数量
 */
public class WCloudCameraWarnDailyCount {

    /**
     * Null if the response lacks "list".
     */
    private List<DailyCount> list;

    public List<DailyCount> getList() {
        return list;
    }

    public void setList(List<DailyCount> list) {
        this.list = list;
    }

    /**
     * 一天的告警数
     */
    public static class DailyCount {

        private String date;
        /**
         * Primitive int, so a day without a "cnt" key reads as 0.
         */
        private int cnt;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public int getCnt() {
            return cnt;
        }

        public void setCnt(int cnt) {
            this.cnt = cnt;
        }
    }
}
