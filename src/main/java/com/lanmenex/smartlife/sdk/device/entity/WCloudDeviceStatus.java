/*
 * Holds a device's status: the bind status as an int, online as a string rather than a boolean,
 * and the data point values in a map of Object.
 */
package com.lanmenex.smartlife.sdk.device.entity;

import com.google.gson.annotations.SerializedName;
import java.util.Map;

/**
 * 设备的状态数据
 */
public class WCloudDeviceStatus {

    @SerializedName("bind_status")
    private int bindStatus;
    /**
     * Kept as a String, and the code never parses it.
     */
    private String online;
    private Map<String, Object> status;

    public int getBindStatus() {
        return bindStatus;
    }

    public void setBindStatus(int bindStatus) {
        this.bindStatus = bindStatus;
    }

    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    public Map<String, Object> getStatus() {
        return status;
    }

    public void setStatus(Map<String, Object> status) {
        this.status = status;
    }
}
