/*
 * Pairs a device share code string with a long expire value; each getter returns what its setter
 * stored, and expire reads 0 until it is set.
 */
package com.lanmenex.smartlife.sdk.share.entity;

/**
 * 设备分享码
 */
public class WCloudDeviceShareCode {

    private String share_code;
    private long expire;

    public String getShare_code() {
        return share_code;
    }

    public void setShare_code(String share_code) {
        this.share_code = share_code;
    }

    public long getExpire() {
        return expire;
    }

    public void setExpire(long expire) {
        this.expire = expire;
    }
}
