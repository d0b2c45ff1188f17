/*
 * One product summary and the element type of WCloudArrayProductSimpleInfo's list; all five fields
 * are strings whose names equal their JSON keys.
 */
package com.lanmenex.smartlife.sdk.product.entity;

/**
 * 产品的简要信息
 */
public class WCloudProductSimpleInfo {

    /**
     * There are no annotations, so renaming any field changes the key it reads and leaves the
     * field null.
     */
    private String product_key;
    private String product_name;
    private String product_icon;
    private String product_platform;
    /**
     * domain is stored as text only; nothing in this class interprets it.
     */
    private String domain;

    public String getProduct_key() {
        return product_key;
    }

    public void setProduct_key(String product_key) {
        this.product_key = product_key;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getProduct_icon() {
        return product_icon;
    }

    public void setProduct_icon(String product_icon) {
        this.product_icon = product_icon;
    }

    public String getProduct_platform() {
        return product_platform;
    }

    public void setProduct_platform(String product_platform) {
        this.product_platform = product_platform;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }
}
