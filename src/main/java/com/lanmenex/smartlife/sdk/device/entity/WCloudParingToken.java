/*
 * Holds a network-setup token and its expire value; expire is a long whose unit the code leaves
 * open.
 */
package com.lanmenex.smartlife.sdk.device.entity;

/**
 * 配网 token
 */
public class WCloudParingToken {

    private String token;
    private long expire;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getExpire() {
        return expire;
    }

    public void setExpire(long expire) {
        this.expire = expire;
    }
}
