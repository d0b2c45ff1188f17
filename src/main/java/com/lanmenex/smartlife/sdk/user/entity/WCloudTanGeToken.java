/*
 * Carries a token, the app id it belongs to and a long expire value. app_id is mapped onto appId,
 * and expire reads 0 until set.
 */
package com.lanmenex.smartlife.sdk.user.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 第三方SDK授权
 */
public class WCloudTanGeToken {

    private String token;
    @SerializedName("app_id")
    private String appId;
    private long expire;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public long getExpire() {
        return expire;
    }

    public void setExpire(long expire) {
        this.expire = expire;
    }
}
