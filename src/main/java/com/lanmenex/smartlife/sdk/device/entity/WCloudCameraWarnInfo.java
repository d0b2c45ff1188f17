/*
 * Holds a page of camera alarms: the alarm entries plus a total count, both read by Gson under
 * keys equal to the field names. Each entry carries ids, a type, image and video URLs and a
 * creation time.
 */
package com.lanmenex.smartlife.sdk.device.entity;

import java.util.List;

/**
 * 摄像头告警列表
 */
public class WCloudCameraWarnInfo {

    private List<WarnBean> list;
    /**
     * Comes from the server separately from list, so it may be larger than list.size() when only
     * part of the alarms is returned.
     */
    private int total;

    public List<WarnBean> getList() {
        return list;
    }

    public void setList(List<WarnBean> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * 一条告警
     */
    public static class WarnBean {

        /**
         * String ids; device_id keeps its snake_case name because it doubles as the JSON key.
         */
        private String id;
        private String device_id;
        private String type;
        private String image_url;
        private String video_url;
        /**
         * Primitive long; a missing "create_time" leaves 0.
         */
        private long create_time;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getDevice_id() {
            return device_id;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        public String getVideo_url() {
            return video_url;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }

        public long getCreate_time() {
            return create_time;
        }

        public void setCreate_time(long create_time) {
            this.create_time = create_time;
        }
    }
}
