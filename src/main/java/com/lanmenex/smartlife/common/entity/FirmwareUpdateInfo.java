/*
 * Gson-mapped payload for firmware upgrade notices, holding two progress/version pairs under
 * different snake_case JSON keys. Keys missing from the JSON leave their fields at 0 or null.
 */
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

    /**
     * upgradeStatus has no setter, so only deserialization fills it.
     */
    public int getUpgradeStatus() {
        return upgradeStatus;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    /**
     * 升级的目标版本 (thing.ota.report)
     */
    @SerializedName("update_version")
    private String updateVersion;

    /**
     * 升级状态 (thing.ota.report): 1-100 升级中, 0 完成, -1 失败
     */
    @SerializedName("update_status")
    private int updateStatus;

    public String getUpdateVersion() {
        return updateVersion;
    }

    public void setUpdateVersion(String updateVersion) {
        this.updateVersion = updateVersion;
    }

    /**
     * A missing update_status reads as 0, the same value the field comment gives for finished.
     */
    public int getUpdateStatus() {
        return updateStatus;
    }

    public void setUpdateStatus(int updateStatus) {
        this.updateStatus = updateStatus;
    }
}
