/*
 * Models a device's shadow as Gson reads it; the snake_case field names match the JSON keys, so no
 * annotations are needed. dp_status holds plain values for each data point, while data_points
 * pairs each value with a time in the nested WCloudDevicePropertyInfo.
 */
package com.lanmenex.smartlife.sdk.device.entity;

import java.util.Map;

/**
 * 设备影子状态
 */
public class WCloudDeviceProperty {

    private String device_id;
    /**
     * online_status is a raw int and reads as 0 when the key is missing.
     */
    private int online_status;
    /**
     * Values are typed Object, so numbers, strings, booleans, lists and maps all fit; the number
     * type depends on the Gson setup in use.
     */
    private Map<String, Object> dp_status;
    private Map<String, WCloudDevicePropertyInfo> data_points;
    private WCloudDeviceBasicInfo base_info;

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public int getOnline_status() {
        return online_status;
    }

    public void setOnline_status(int online_status) {
        this.online_status = online_status;
    }

    public Map<String, Object> getDp_status() {
        return dp_status;
    }

    public void setDp_status(Map<String, Object> dp_status) {
        this.dp_status = dp_status;
    }

    public Map<String, WCloudDevicePropertyInfo> getData_points() {
        return data_points;
    }

    public void setData_points(Map<String, WCloudDevicePropertyInfo> data_points) {
        this.data_points = data_points;
    }

    public WCloudDeviceBasicInfo getBase_info() {
        return base_info;
    }

    public void setBase_info(WCloudDeviceBasicInfo base_info) {
        this.base_info = base_info;
    }

    /**
     * 一个数据点的值
     */
    public static class WCloudDevicePropertyInfo {

        private Object value;
        /**
         * time is a long and stays 0 if the key is absent.
         */
        private long time;

        public Object getValue() {
            return value;
        }

        public void setValue(Object value) {
            this.value = value;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }
    }
}
