/*
 * Numeric bounds read from the range key of WCloudDeviceFeatureInfo.
 */
package com.lanmenex.smartlife.sdk.product.entity;

/**
 * 数值型功能点的范围
 */
public class WCloudDeviceFeatureRangeInfo {

    /**
     * The bounds are kept as strings, so a value like "0.5" arrives exactly as sent and callers
     * must parse it before comparing; a missing bound stays null.
     */
    private String min;
    private String max;
    private String step;
    private String unit;

    public String getMin() {
        return min;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public String getMax() {
        return max;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
