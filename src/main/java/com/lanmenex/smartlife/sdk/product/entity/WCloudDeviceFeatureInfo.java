/*
 * One product feature usable in scenes, with an optional numeric range and Expand details;
 * WCloudDeviceFeatureParentInfo groups these into trigger and implement lists.
 */
package com.lanmenex.smartlife.sdk.product.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.Map;

/**
 * 产品可用于场景的功能点
 */
public class WCloudDeviceFeatureInfo {

    private String name;
    private String slug;
    /**
     * Primitive int, so a missing data_type reads as 0.
     */
    private int data_type;
    private String desp;
    /**
     * Only range is annotated, so the snake_case field names here double as JSON keys.
     */
    private Map<String, String> scene_describe;
    /**
     * The JSON key is range but the field name differs, which is why the annotation is needed.
     */
    @SerializedName("range")
    private WCloudDeviceFeatureRangeInfo featureRangeInfo;
    private Expand expand;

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

    public String getDesp() {
        return desp;
    }

    public void setDesp(String desp) {
        this.desp = desp;
    }

    public Map<String, String> getScene_describe() {
        return scene_describe;
    }

    public void setScene_describe(Map<String, String> scene_describe) {
        this.scene_describe = scene_describe;
    }

    public WCloudDeviceFeatureRangeInfo getFeatureRangeInfo() {
        return featureRangeInfo;
    }

    public void setFeatureRangeInfo(WCloudDeviceFeatureRangeInfo featureRangeInfo) {
        this.featureRangeInfo = featureRangeInfo;
    }

    public Expand getExpand() {
        return expand;
    }

    public void setExpand(Expand expand) {
        this.expand = expand;
    }

    /**
     * 功能点的扩展信息
     */
    public static class Expand implements Serializable {

        /**
         * Expand implements Serializable, unlike its outer class, because the Serializable
         * WCloudSceneAction holds an Expand field and serializing an action writes that field too.
         */
        private String unit;
        private String type;

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
