/*
 * Describes a firmware version on offer for a device: firmware type, size, new and current version
 * strings, and the device id. The versions are plain strings with no comparison here. size is a
 * primitive int, so an unset size reads 0 rather than null.
 */
package com.lanmenex.smartlife.sdk.device.entity.upgrade;

public class ArgDeviceVersion {

    /** 升级件类型 */
    private String firmwareType;
    /** 固件大小 */
    private int size;
    /** 升级版本 */
    private String newFirmwareVersion;
    /** 当前版本 */
    private String currentFirmwareVersion;
    /**
     * Identifies the device this version entry belongs to; there is no comment on it, unlike the
     * other fields.
     */
    private String deviceId;

    public String getFirmwareType() {
        return firmwareType;
    }

    public void setFirmwareType(String firmwareType) {
        this.firmwareType = firmwareType;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getNewFirmwareVersion() {
        return newFirmwareVersion;
    }

    public void setNewFirmwareVersion(String newFirmwareVersion) {
        this.newFirmwareVersion = newFirmwareVersion;
    }

    public String getCurrentFirmwareVersion() {
        return currentFirmwareVersion;
    }

    public void setCurrentFirmwareVersion(String currentFirmwareVersion) {
        this.currentFirmwareVersion = currentFirmwareVersion;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
