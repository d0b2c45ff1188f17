/*
 * Holder for three pairs of vendor push-channel credentials, all plain strings with getters and
 * setters; nothing is checked or combined here.
 */
package com.lanmenex.smartlife.sdk.push.entity;

/**
 * 各厂商推送通道的配置
 */
public class WCloudAliCloudPushOption {

    /**
     * The first pair uses camelCase while the other four fields use snake_case; with no
     * annotations, each name is the key any reflective mapping uses.
     */
    private String xiaomiId;
    private String xiaomiKey;
    private String oppo_appKey;
    private String oppo_appSecret;
    private String meizu_appId;
    /**
     * Each field stays null until its setter runs.
     */
    private String meizu_appKey;

    public String getXiaomiId() {
        return xiaomiId;
    }

    public void setXiaomiId(String xiaomiId) {
        this.xiaomiId = xiaomiId;
    }

    public String getXiaomiKey() {
        return xiaomiKey;
    }

    public void setXiaomiKey(String xiaomiKey) {
        this.xiaomiKey = xiaomiKey;
    }

    public String getOppo_appKey() {
        return oppo_appKey;
    }

    public void setOppo_appKey(String oppo_appKey) {
        this.oppo_appKey = oppo_appKey;
    }

    public String getOppo_appSecret() {
        return oppo_appSecret;
    }

    public void setOppo_appSecret(String oppo_appSecret) {
        this.oppo_appSecret = oppo_appSecret;
    }

    public String getMeizu_appId() {
        return meizu_appId;
    }

    public void setMeizu_appId(String meizu_appId) {
        this.meizu_appId = meizu_appId;
    }

    public String getMeizu_appKey() {
        return meizu_appKey;
    }

    public void setMeizu_appKey(String meizu_appKey) {
        this.meizu_appKey = meizu_appKey;
    }
}
