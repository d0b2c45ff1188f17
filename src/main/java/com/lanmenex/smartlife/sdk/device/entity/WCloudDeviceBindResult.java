/*
 * Holds the cloud's reply after a device is bound during network setup, as read by Gson. The
 * single-device fields carry explicit JSON names. The success and failed lists are read by field
 * name and have getters only, so only deserialization fills them.
 */
package com.lanmenex.smartlife.sdk.device.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 配网后设备在云端的信息
 */
public class WCloudDeviceBindResult {

    /**
     * bind_status is kept as a raw int, and the code gives no meaning to its values.
     */
    @SerializedName("bind_status")
    private int bindStatus;
    @SerializedName("device_id")
    private String deviceId;
    @SerializedName("product_key")
    private String productKey;
    /**
     * For a multi-device token: the devices bound with it, and those that failed.
     */
    private List<WCloudDevice> success;
    private List<WCloudDevice> failed;

    public List<WCloudDevice> getSuccess() {
        return success;
    }

    public List<WCloudDevice> getFailed() {
        return failed;
    }

    public int getBindStatus() {
        return bindStatus;
    }

    public void setBindStatus(int bindStatus) {
        this.bindStatus = bindStatus;
    }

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
}
