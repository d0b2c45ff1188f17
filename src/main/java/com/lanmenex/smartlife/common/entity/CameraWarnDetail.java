/*
 * Mutable bean for one camera alert row: start time, duration, video URL and image, type, device
 * id and name, message text, and a play flag. Every field is private with a plain getter and
 * setter and no logic.
 */
package com.lanmenex.smartlife.common.entity;

/**
 * 摄像头告警消息 (列表项), play 表示当前是否在播放这条录像
 */
public class CameraWarnDetail {

    /**
     * Times and durations are kept as strings exactly as set. Nothing here parses or checks them,
     * so a consumer must convert startTime and eventDuration itself.
     */
    private String startTime;
    private String eventDuration;
    private String videoUrl;
    private String videoImage;
    private String type;
    private String deviceId;
    private String deviceName;
    private String content;
    /**
     * play starts false on each new instance and changes only through setPlay, so keeping one item
     * marked at a time is up to the caller.
     */
    private boolean play;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEventDuration() {
        return eventDuration;
    }

    public void setEventDuration(String eventDuration) {
        this.eventDuration = eventDuration;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoImage() {
        return videoImage;
    }

    public void setVideoImage(String videoImage) {
        this.videoImage = videoImage;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isPlay() {
        return play;
    }

    public void setPlay(boolean play) {
        this.play = play;
    }
}
