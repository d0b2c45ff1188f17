/*
 * Holds the authorization from login or token refresh: access and refresh tokens, the ids, and an
 * expire period, read by Gson from snake_case keys.
 */
package com.lanmenex.smartlife.sdk.login;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * 登录及刷新 token 返回的授权信息；updateAt 为本地收到的时间
 */
public class ArgAuthorization {

    private String id;
    private String uid;
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("refresh_token")
    private String refreshToken;
    /**
     * expire_period is kept as a String, not a number, so any arithmetic with it, such as against
     * updateAt, needs parsing first.
     */
    @SerializedName("expire_period")
    private String expirePeriod;
    /**
     * Has no annotation, so it stays null after parsing unless the JSON has a key named updateAt;
     * setUpdateAt fills it.
     */
    private Date updateAt;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getExpirePeriod() {
        return expirePeriod;
    }

    public void setExpirePeriod(String expirePeriod) {
        this.expirePeriod = expirePeriod;
    }

    public Date getUpdateAt() {
        return updateAt;
    }

    public void setUpdateAt(Date updateAt) {
        this.updateAt = updateAt;
    }
}
