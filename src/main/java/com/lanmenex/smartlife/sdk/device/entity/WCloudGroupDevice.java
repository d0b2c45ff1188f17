/*
 * Describes one device inside a group, mapped from snake_case JSON keys by Gson. getName and
 * getDeviceName read the same name field, so both return the same value. roomName has only a
 * getter, so only deserialization fills it.
 */
package com.lanmenex.smartlife.sdk.device.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 分组内的设备
 */
public class WCloudGroupDevice {

    @SerializedName("device_id")
    private String deviceId;
    @SerializedName("product_key")
    private String productKey;
    private String name;
    private String icon;
    /**
     * node_address is an int and reads as 0 when the key is missing.
     */
    @SerializedName("node_address")
    private int nodeAddress;
    @SerializedName("room_name")
    private String roomName;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getProductKey() {
        return productKey;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public String getName() {
        return name;
    }

    /**
     * The member's device name, as the group screens read it.
     */
    public String getDeviceName() {
        // Returns the same field as getName, so setName changes what both return.
        return name;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getNodeAddress() {
        return nodeAddress;
    }

    public void setNodeAddress(int nodeAddress) {
        this.nodeAddress = nodeAddress;
    }
}
