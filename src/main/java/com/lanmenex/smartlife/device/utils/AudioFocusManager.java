/*
 * Asks for music-stream audio focus and turns focus changes into start or pause calls on one
 * AudioListener. The listener is stored before the request so a callback can reach it, and it is
 * cleared on release, after which focus changes are ignored.
 */
package com.lanmenex.smartlife.device.utils;

import android.content.Context;
import android.media.AudioManager;

import com.blankj.utilcode.util.Utils;

/**
 * 视频播放时申请音频焦点; 焦点变化时通知 AudioListener 暂停或继续
 */
public class AudioFocusManager implements AudioManager.OnAudioFocusChangeListener {

    private final AudioManager mAudioManager;
    private AudioListener mListener;

    public AudioFocusManager() {
        mAudioManager = (AudioManager) Utils.getApp().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * 申请音频焦点, 返回 AudioManager.AUDIOFOCUS_REQUEST_GRANTED 等结果
     */
    public int requestTheAudioFocus(AudioListener listener) {
        mListener = listener;
        return mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    public void releaseTheAudioFocus() {
        mAudioManager.abandonAudioFocus(this);
        mListener = null;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Only AUDIOFOCUS_GAIN resumes; any other change, such as a transient loss or ducking,
        // pauses.
        if (mListener == null) {
            return;
        }
        if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            mListener.start();
        } else {
            mListener.pause();
        }
    }

    public interface AudioListener {
        void start();

        void pause();
    }
}
