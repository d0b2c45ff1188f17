/*
 * Describes one candidate device during registration: device id, product key, MAC and name.
 * deviceId and productKey map to snake_case JSON keys; mac and name use their field names.
 */
package com.lanmenex.smartlife.sdk.device.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 配网候选设备
 */
public class ArgRegistrationCandidate {

    /**
     * The annotated names must match the JSON keys exactly, otherwise these fields stay null.
     */
    @SerializedName("device_id")
    private String deviceId;
    @SerializedName("product_key")
    private String productKey;
    private String mac;
    private String name;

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

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
