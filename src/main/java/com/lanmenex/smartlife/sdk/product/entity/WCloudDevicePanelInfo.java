/*
 * Panel package details for one product: the keys product_key and android_file_url map to
 * camelCase fields, while version and name keep their own names.
 */
package com.lanmenex.smartlife.sdk.product.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 产品控制面板（RN 包）信息
 */
public class WCloudDevicePanelInfo {

    @SerializedName("product_key")
    private String productKey;
    private String version;
    /**
     * WCloudProductPanelExpInfo uses the same key but keeps android_file_url as its Java field
     * name instead of annotating it.
     */
    @SerializedName("android_file_url")
    private String fileUrl;
    private String name;

    public String getProductKey() {
        return productKey;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
