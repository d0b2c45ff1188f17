/*
 * Describes a cloud clip. VideoPlayer.play(PlayVideo) reads only url and hands it to playUrl; the
 * other fields are carried for callers.
 */
package com.lanmenex.smartlife.common.widget.videoview;

import com.worthcloud.avlib.basemedia.MediaControl;

/**
 * A cloud clip to play: its url, the camera it comes from and the kind of playback.
 */
public class PlayVideo {

    /**
     * Type from the SDK's MediaControl; the play method here does not read it.
     */
    private MediaControl.PlayType playType;
    private String url;
    private String cameraId;
    private int videoID;
    private String videoName;

    public MediaControl.PlayType getPlayType() {
        return playType;
    }

    public void setPlayType(MediaControl.PlayType playType) {
        this.playType = playType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCameraId() {
        return cameraId;
    }

    public void setCameraId(String cameraId) {
        this.cameraId = cameraId;
    }

    public int getVideoID() {
        return videoID;
    }

    public void setVideoID(int videoID) {
        this.videoID = videoID;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }
}
