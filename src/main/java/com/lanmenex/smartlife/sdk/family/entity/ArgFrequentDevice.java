/*
 * Pairs a frequently used device's id with an int sort value, mapped from device_id and sort.
 */
package com.lanmenex.smartlife.sdk.family.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 常用设备
 */
public class ArgFrequentDevice {

    @SerializedName("device_id")
    private String deviceId;
    /**
     * Sort position as an int; it is 0 if not set.
     */
    private int sort;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
