/*
 * Carries one product firmware label together with its OTA type, both as plain strings.
 */
package com.lanmenex.smartlife.sdk.device.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 产品的固件标签
 */
public class WCloudDeviceLabel {

    private String label;
    /**
     * Mapped from the JSON key ota_type, not from the field name.
     */
    @SerializedName("ota_type")
    private String otaType;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getOtaType() {
        return otaType;
    }

    public void setOtaType(String otaType) {
        this.otaType = otaType;
    }
}
