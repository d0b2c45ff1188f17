/*
 * Holds a product's scene features split into two lists of WCloudDeviceFeatureInfo, trigger and
 * implement.
 */
package com.lanmenex.smartlife.sdk.product.entity;

import java.util.List;

/**
 * 产品的场景联动配置：触发条件和执行动作
 */
public class WCloudDeviceFeatureParentInfo {

    /**
     * Each list is stored by reference and is null when its key is absent.
     */
    private List<WCloudDeviceFeatureInfo> trigger;
    private List<WCloudDeviceFeatureInfo> implement;

    public List<WCloudDeviceFeatureInfo> getTrigger() {
        return trigger;
    }

    public void setTrigger(List<WCloudDeviceFeatureInfo> trigger) {
        this.trigger = trigger;
    }

    public List<WCloudDeviceFeatureInfo> getImplement() {
        return implement;
    }

    public void setImplement(List<WCloudDeviceFeatureInfo> implement) {
        this.implement = implement;
    }
}
