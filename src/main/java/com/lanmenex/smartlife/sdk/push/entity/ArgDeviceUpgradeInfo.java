/*
 * Firmware upgrade progress for one device, with the key device_id mapped to deviceId.
 */
package com.lanmenex.smartlife.sdk.push.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 设备固件升级进度的推送
 */
public class ArgDeviceUpgradeInfo {

    @SerializedName("device_id")
    private String deviceId;
    /**
     * status and progress are primitive ints, so a missing key reads as 0 and cannot be told apart
     * from a reported 0.
     */
    private int status;
    private int progress;
    /**
     * version stays null when absent.
     */
    private String version;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
