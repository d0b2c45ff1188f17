/*
 * Holds a camera's cloud-recording service state as an int flag and an expiry time string.
 */
package com.lanmenex.smartlife.sdk.device.entity;

/**
 * 摄像头云录像服务状态
 */
public class WCloudCameraCloudStatus {

    /**
     * A primitive int, so a missing "video" key reads as 0.
     */
    private int video;
    private String expire_time;

    public int getVideo() {
        return video;
    }

    public void setVideo(int video) {
        this.video = video;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }
}
