/*
 * One entry of a product's thing model: a name, a slug, an int data_type, a unit and a free-form
 * spec map.
 */
package com.lanmenex.smartlife.sdk.product.entity;

import java.util.Map;

/**
 * 产品规格（物模型）的一项
 */
public class WCloudSpec {

    private String name;
    private String slug;
    /**
     * Primitive int, so an absent data_type reads as 0.
     */
    private int data_type;
    private String unit;
    /**
     * Values are typed Object, so their runtime types depend on the deserializer; check them
     * before casting.
     */
    private Map<String, Object> spec;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public int getData_type() {
        return data_type;
    }

    public void setData_type(int data_type) {
        this.data_type = data_type;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public Map<String, Object> getSpec() {
        return spec;
    }

    public void setSpec(Map<String, Object> spec) {
        this.spec = spec;
    }
}
