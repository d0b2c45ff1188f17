/*
 * Read-only holder of product data (key, name, icon, domain and platform) set once in the
 * constructor and exposed through getters; it has no behaviour of its own.
 */
package com.talsarex.ble.mode;

/**
 * 云端查到的扫描设备产品信息，按产品 key 缓存在 ScanManager 中
 */
public class WebProduct {
    private final String productKey;
    private final String productName;
    private final String productIcon;
    private final String domain;
    private final String product_platform;

    public WebProduct(String productKey, String productName, String productIcon, String domain,
                      String product_platform) {
        this.productKey = productKey;
        this.productName = productName;
        this.productIcon = productIcon;
        this.domain = domain;
        this.product_platform = product_platform;
    }

    public String getProductKey() {
        return productKey;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductIcon() {
        return productIcon;
    }

    public String getDomain() {
        return domain;
    }

    public String getProduct_platform() {
        return product_platform;
    }
}
