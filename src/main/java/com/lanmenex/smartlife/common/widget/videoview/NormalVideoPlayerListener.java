package com.lanmenex.smartlife.common.widget.videoview;

import android.view.View;

/**
 * Callbacks of a VideoView that plays recorded clips.
 */
public interface NormalVideoPlayerListener {

    /**
     * A control of the player was clicked (retry, record, sound, screenshot, talk, play)
     */
    void onVideoPlayerClick(View v);

    /**
     * 全屏切换后回调
     */
    void changeScream(boolean isFullScream);

    /**
     * VideoPlayer never calls this.
     */
    void onPlayComplete();

    /**
     * VideoPlayer never calls this.
     */
    void uploadImage(String path, String url);
}
