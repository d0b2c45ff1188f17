/*
 * Holds the four values that VideoPlayer.play(DeviceVideo) passes to playDeviceFile for SD card
 * playback; the player also keeps devicePwd as its own field.
 */
package com.lanmenex.smartlife.common.widget.videoview;

/**
 * A file on the camera's SD card to play over the device link.
 */
public class DeviceVideo {

    private String deviceUUID;
    private String devicePwd;
    private String fileName;
    /**
     * Passed as the first argument of playDeviceFile, in the same place as LinkInfo's value for
     * live play; it is 0 until set.
     */
    private long linkHandler;

    public String getDeviceUUID() {
        return deviceUUID;
    }

    public void setDeviceUUID(String deviceUUID) {
        this.deviceUUID = deviceUUID;
    }

    public String getDevicePwd() {
        return devicePwd;
    }

    public void setDevicePwd(String devicePwd) {
        this.devicePwd = devicePwd;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getLinkHandler() {
        return linkHandler;
    }

    public void setLinkHandler(long linkHandler) {
        this.linkHandler = linkHandler;
    }
}
