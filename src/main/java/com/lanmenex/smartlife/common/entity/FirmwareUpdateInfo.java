package com.lanmenex.smartlife.common.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 固件升级进度通知的数据
 */
public class FirmwareUpdateInfo {

    /**
     * 升级进度 0-100
     */
    @SerializedName("upgrade_status")
    private int upgradeStatus;

    @SerializedName("current_version")
    private String currentVersion;

    public int getUpgradeStatus() {
        return upgradeStatus;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }
}
