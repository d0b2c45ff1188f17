/*
 * Holds a device's basic data as Gson reads it from the basic-info and modify-info calls:
 * identity, product, owner, grouping flag, several address strings and three version strings.
 * Camel-case fields carry SerializedName so they match snake_case JSON keys. The remaining fields
 * read keys equal to their names. The class has plain getters and setters with no checks.
 */
package com.lanmenex.smartlife.sdk.device.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 设备的基础数据
 */
public class WCloudDeviceBasicInfo {

    /**
     * Without these annotations Gson would look for camelCase keys and leave the fields null.
     */
    @SerializedName("device_id")
    private String deviceId;
    private String name;
    @SerializedName("product_key")
    private String productKey;
    @SerializedName("product_name")
    private String productName;
    private String icon;
    private String owner;
    /**
     * Primitive int, so a missing "group_mark" reads as 0.
     */
    @SerializedName("group_mark")
    private int groupMark;
    /**
     * mac, ble_address and wifi_mac are three separate keys; any of them may be null when the
     * response omits it.
     */
    private String mac;
    @SerializedName("ble_address")
    private String bleAddress;
    @SerializedName("wifi_mac")
    private String wifiMac;
    private String ip;
    /**
     * version has no mapping, while hard_version and soft_version are mapped separately; all three
     * are independent strings with no relation enforced here.
     */
    private String version;
    @SerializedName("hard_version")
    private String hardVersion;
    @SerializedName("soft_version")
    private String softVersion;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProductKey() {
        return productKey;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public int getGroupMark() {
        return groupMark;
    }

    public void setGroupMark(int groupMark) {
        this.groupMark = groupMark;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getBleAddress() {
        return bleAddress;
    }

    public void setBleAddress(String bleAddress) {
        this.bleAddress = bleAddress;
    }

    public String getWifiMac() {
        return wifiMac;
    }

    public void setWifiMac(String wifiMac) {
        this.wifiMac = wifiMac;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getHardVersion() {
        return hardVersion;
    }

    public void setHardVersion(String hardVersion) {
        this.hardVersion = hardVersion;
    }

    public String getSoftVersion() {
        return softVersion;
    }

    public void setSoftVersion(String softVersion) {
        this.softVersion = softVersion;
    }
}
