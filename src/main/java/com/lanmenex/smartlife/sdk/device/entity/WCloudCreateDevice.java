/*
 * Builds the request body for binding a device to a house. Four fields use snake_case names that
 * Gson writes as keys directly, while deviceInfo and nodeAddress are mapped to device_info and
 * node_address by annotation, so the body uses snake_case keys throughout.
 */
package com.lanmenex.smartlife.sdk.device.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 绑定设备的请求体
 */
public class WCloudCreateDevice {

    private String device_id;
    private String product_key;
    private String device_name;
    /**
     * Primitive int, so when serialized by Gson it is always written, as 0 if never set.
     */
    private int house_id;
    /**
     * A String, so any structured device data must be encoded into text before it is set.
     */
    @SerializedName("device_info")
    private String deviceInfo;
    /**
     * Also a primitive int: an unset node address is sent as 0, not left out.
     */
    @SerializedName("node_address")
    private int nodeAddress;
    /**
     * Kept as the raw id string; no time-zone check is done here.
     */
    private String time_zone_id;

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getProduct_key() {
        return product_key;
    }

    public void setProduct_key(String product_key) {
        this.product_key = product_key;
    }

    public String getDevice_name() {
        return device_name;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public int getHouse_id() {
        return house_id;
    }

    public void setHouse_id(int house_id) {
        this.house_id = house_id;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public int getNodeAddress() {
        return nodeAddress;
    }

    public void setNodeAddress(int nodeAddress) {
        this.nodeAddress = nodeAddress;
    }

    public String getTime_zone_id() {
        return time_zone_id;
    }

    public void setTime_zone_id(String time_zone_id) {
        this.time_zone_id = time_zone_id;
    }
}
