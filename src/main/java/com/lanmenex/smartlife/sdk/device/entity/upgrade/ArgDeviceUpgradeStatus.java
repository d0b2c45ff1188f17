/*
 * Holds the state of one device upgrade record: record id, firmware type, update time, OTA step,
 * device id and task status, with getters and setters. Time, step and status are free strings, so
 * parsing or comparing them is left to the caller. recordId is a primitive and reads 0 when never
 * set.
 */
package com.lanmenex.smartlife.sdk.device.entity.upgrade;

public class ArgDeviceUpgradeStatus {

    private int recordId;
    private String firmwareType;
    private String updateTime;
    private String otaStep;
    private String deviceId;
    private String taskStatus;

    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public String getFirmwareType() {
        return firmwareType;
    }

    public void setFirmwareType(String firmwareType) {
        this.firmwareType = firmwareType;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getOtaStep() {
        return otaStep;
    }

    public void setOtaStep(String otaStep) {
        this.otaStep = otaStep;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }
}
