/*
 * Serializable record of one mesh device: its device key, device info, UUID and unicast address as
 * strings, plus lists of net key and app key indexes. The constructor starts both key lists empty,
 * so their getters return a list unless a setter later stores null.
 */
package com.lanmenex.smartlife.blemesh.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CloudMeshDev implements Serializable {
    private String deviceKey;
    private String devInfo;
    private String UUID;
    private String unicastAddress;
    private List<KeyIndex> netKeys;
    private List<KeyIndex> appKeys;

    public CloudMeshDev(String deviceKey, String devInfo, String UUID, String unicastAddress) {
        // The key lists are created before the string fields, so a new instance never has null
        // lists.
        this.netKeys = new ArrayList<>();
        this.appKeys = new ArrayList<>();
        this.deviceKey = deviceKey;
        this.devInfo = devInfo;
        this.UUID = UUID;
        this.unicastAddress = unicastAddress;
    }

    public String getDeviceKey() {
        return deviceKey;
    }

    public void setDeviceKey(String deviceKey) {
        this.deviceKey = deviceKey;
    }

    public String getDevInfo() {
        return devInfo;
    }

    public void setDevInfo(String devInfo) {
        this.devInfo = devInfo;
    }

    public String getUUID() {
        return UUID;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    public String getUnicastAddress() {
        return unicastAddress;
    }

    public void setUnicastAddress(String unicastAddress) {
        this.unicastAddress = unicastAddress;
    }

    public List<KeyIndex> getNetKeys() {
        return netKeys;
    }

    public void setNetKeys(List<KeyIndex> netKeys) {
        // The given list is stored itself, not copied, so later changes made by the caller show
        // through here; setAppKeys behaves the same.
        this.netKeys = netKeys;
    }

    public List<KeyIndex> getAppKeys() {
        return appKeys;
    }

    public void setAppKeys(List<KeyIndex> appKeys) {
        this.appKeys = appKeys;
    }
}
