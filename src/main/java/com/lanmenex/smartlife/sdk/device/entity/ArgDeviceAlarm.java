/*
 * Holds an alarm that a device reports: the device id, a type string, a content string and a time
 * value. deviceId maps to "device_id"; the other keys match the field names.
 */
package com.lanmenex.smartlife.sdk.device.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 设备上报的告警
 */
public class ArgDeviceAlarm {

    @SerializedName("device_id")
    private String deviceId;
    private String type;
    private String content;
    /**
     * A primitive long, so a JSON without "time" leaves it at 0, which cannot be told apart from a
     * real value of 0.
     */
    private long time;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
