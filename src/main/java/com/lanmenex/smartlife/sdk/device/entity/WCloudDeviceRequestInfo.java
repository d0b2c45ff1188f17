/*
 * One item of a batch device-status query, pairing a device id with its product key; the
 * snake_case field names serve as the JSON keys.
 */
package com.lanmenex.smartlife.sdk.device.entity;

/**
 * 批量查询设备状态时的一项
 */
public class WCloudDeviceRequestInfo {

    private String device_id;
    private String product_key;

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
}
