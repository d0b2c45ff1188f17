/*
 * One action of a scene: the device or product, the property to set and its value, plus optional
 * Expand details and a WCloudSceneDeviceInfo. Every field is a primitive, a String, an Integer or
 * a Serializable type, so a whole action survives Java serialization.
 */
package com.lanmenex.smartlife.sdk.scene.entity;

import com.lanmenex.smartlife.sdk.product.entity.WCloudDeviceFeatureInfo;
import java.io.Serializable;

/**
 * 场景动作
 */
public class WCloudSceneAction implements Serializable {

    /**
     * Primitive int, so an absent type reads as 0.
     */
    private int type;
    private String device_id;
    private String product_key;
    private String name;
    private String property_name;
    private String property_name_label;
    /**
     * Boxed Integer, unlike type, so a missing property_type stays null; unboxing it into an int
     * throws NullPointerException.
     */
    private Integer property_type;
    /**
     * The value is text for every property type, and converting it is left to callers.
     */
    private String property_value;
    /**
     * Uses the same Expand class as WCloudDeviceFeatureInfo, so a feature's unit and type can be
     * copied straight into an action.
     */
    private WCloudDeviceFeatureInfo.Expand expand;
    /**
     * Device summary held apart from device_id; nothing here keeps the two consistent.
     */
    private WCloudSceneDeviceInfo device_info;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProperty_name() {
        return property_name;
    }

    public void setProperty_name(String property_name) {
        this.property_name = property_name;
    }

    public String getProperty_name_label() {
        return property_name_label;
    }

    public void setProperty_name_label(String property_name_label) {
        this.property_name_label = property_name_label;
    }

    public Integer getProperty_type() {
        return property_type;
    }

    public void setProperty_type(Integer property_type) {
        this.property_type = property_type;
    }

    public String getProperty_value() {
        return property_value;
    }

    public void setProperty_value(String property_value) {
        this.property_value = property_value;
    }

    public WCloudDeviceFeatureInfo.Expand getExpand() {
        return expand;
    }

    public void setExpand(WCloudDeviceFeatureInfo.Expand expand) {
        this.expand = expand;
    }

    public WCloudSceneDeviceInfo getDevice_info() {
        return device_info;
    }

    public void setDevice_info(WCloudSceneDeviceInfo device_info) {
        this.device_info = device_info;
    }
}
