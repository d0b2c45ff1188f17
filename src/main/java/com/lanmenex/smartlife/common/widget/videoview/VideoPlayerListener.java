package com.lanmenex.smartlife.common.widget.videoview;

import com.worthcloud.avlib.bean.PlaybackProgress;

/**
 * Callbacks of a VideoView that plays a camera stream (live, SD card or cloud playback).
 */
public interface VideoPlayerListener extends NormalVideoPlayerListener {

    /**
     * VideoView passes true when the player is not muted after a sound toggle.
     */
    void onAudioStatus(boolean isOn);

    void recordCallBack(int result, String path);

    void saveScreenshot();

    void cloudTerraceCtrl(int type);

    /**
     * Frame rate and bit rate of the current stream.
     */
    void videoFpsInfo(int fps, int kbps);

    void updateProgress(PlaybackProgress playbackProgress);

    void Screenshot(String path);

    void videoError(int type);

    /**
     * 开始拖动进度条
     */
    void onStartChange();

    void onLoading();

    void onPlaying();
}
