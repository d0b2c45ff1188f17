/*
 * Holds a camera's cloud-recording listing: a list of time ranges plus two URL strings. Field
 * names double as JSON keys because there are no SerializedName annotations. The time values stay
 * as strings, and the class does not combine or check the URLs.
 */
package com.lanmenex.smartlife.sdk.device.entity;

import java.util.List;

/**
 * 摄像头云录像列表
 */
public class WCloudCameraCloudBackInfo {

    /**
     * Null rather than empty when the response has no "times" key, so check before iterating.
     */
    private List<TimesBean> times;
    private String url;
    /**
     * 云录像播放参数(查询串), 拼在 playlist.m3u8 之后
     */
    private String play_url;

    public List<TimesBean> getTimes() {
        return times;
    }

    public void setTimes(List<TimesBean> times) {
        this.times = times;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Returned exactly as received; the getter keeps the underscore of the JSON key play_url.
     */
    public String getPlay_url() {
        return play_url;
    }

    public void setPlay_url(String play_url) {
        this.play_url = play_url;
    }

    /**
     * 一段录像的起止时间
     */
    public static class TimesBean {

        /**
         * Start and end are separate strings with no ordering check; a caller comparing ranges
         * must parse them first.
         */
        private String start_time;
        private String end_time;

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }
    }
}
