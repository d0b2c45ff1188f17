/*
 * Payload of DefaultService.panelExperience, wrapped in BaseResponse; the snake_case field names
 * are themselves the JSON keys, with no annotations.
 */
package com.lanmenex.smartlife.sdk.product.entity;

/**
 * 面板体验信息
 */
public class WCloudProductPanelExpInfo {

    private String product_key;
    private String version;
    /**
     * Carries the same three keys as WCloudDevicePanelInfo, without name.
     */
    private String android_file_url;

    public String getProduct_key() {
        return product_key;
    }

    public void setProduct_key(String product_key) {
        this.product_key = product_key;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getAndroid_file_url() {
        return android_file_url;
    }

    public void setAndroid_file_url(String android_file_url) {
        this.android_file_url = android_file_url;
    }
}
