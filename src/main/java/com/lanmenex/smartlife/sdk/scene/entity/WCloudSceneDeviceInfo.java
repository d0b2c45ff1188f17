/*
 * Device summary shown inside scene conditions and actions. It implements Serializable so that the
 * Serializable WCloudSceneAction and WCloudSceneCondtion holding it can be serialized whole.
 */
package com.lanmenex.smartlife.sdk.scene.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 场景条件/动作里的设备
 */
public class WCloudSceneDeviceInfo implements Serializable {

    /**
     * The snake_case field names are their own JSON keys, and only productKey needs an annotation
     * to read product_key.
     */
    private String device_id;
    private String device_name;
    private String device_icon;
    private String room_name;
    @SerializedName("product_key")
    private String productKey;
    /**
     * The online status is kept as a String, not a boolean, so callers compare text.
     */
    private String online;

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getDevice_name() {
        return device_name;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public String getDevice_icon() {
        return device_icon;
    }

    public void setDevice_icon(String device_icon) {
        this.device_icon = device_icon;
    }

    public String getRoom_name() {
        return room_name;
    }

    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }

    public String getProductKey() {
        return productKey;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online;
    }
}
