/*
 * Wraps a VideoPlayer and a millisecond seek bar, and passes user actions on to the player. Each
 * play method records its source in mLastVideo, plus the password for live view, so that
 * onVideoPause and onVideoContinuePlay can stop and later replay the same source. The listener
 * given to setListener is shared with the player. Callbacks that only VideoPlayerListener declares
 * are sent only when the listener implements that interface. changeScreen changes the player's
 * full-screen flag, the activity orientation and window flags, and the player height in one step.
 * onVideoStop releases the talk state before stopping the player.
 */
package com.lanmenex.smartlife.common.widget.videoview;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.lanmenex.smartlife.common.R;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.worthcloud.avlib.basemedia.AudioAcquisition;
import com.worthcloud.avlib.basemedia.MediaControl;
import com.worthcloud.avlib.bean.LinkInfo;

/**
 * Camera video view: a VideoPlayer with the function bar below it and, for SD card playback, a
 * progress bar in milliseconds. Switches between portrait and full screen, keeps the sound and
 * intercom state, and resumes the last clip after a pause.
 */
public class VideoView extends LinearLayout {

    public VideoPlayer videoPlayer;

    /**
     * Position in milliseconds within the SD card file. It is shown only for TF_VIDEO, as set by
     * setPlayerType.
     */
    private final SeekBar mTfProgress;
    /**
     * This may be a plain NormalVideoPlayerListener, so every VideoPlayerListener-only callback is
     * guarded by an instanceof check.
     */
    private NormalVideoPlayerListener mListener;
    private DeviceDetail mDeviceDetail;
    /**
     * Rebuilt for each device in setDeviceDetail. onVideoStop uses it to stop acquisition while
     * talking.
     */
    private AudioAcquisition mAudioAcquisition;
    /**
     * Set only from outside through setTalking. onVideoStop resets it to false after stopping
     * acquisition.
     */
    private boolean isTalking;
    /**
     * True from onStartTrackingTouch until onStopTrackingTouch. Callers read it through
     * getIsSeekBar.
     */
    private boolean isSeekBar;
    /**
     * Captured in onVideoPause and used once by onVideoContinuePlay.
     */
    private boolean mResumeOnContinue;
    /**
     * Holds a PlayVideo, a LinkInfo or a DeviceVideo. Its runtime type selects the play overload
     * used on resume.
     */
    private Object mLastVideo;
    /**
     * Used on resume only when mLastVideo is a LinkInfo.
     */
    private String mLastPwd;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // With this as root, the layout's children are attached to this LinearLayout, so the
        // findViewById calls below resolve only after inflation.
        LayoutInflater.from(context).inflate(R.layout.layout_video_view, this);
        videoPlayer = findViewById(R.id.video_player);
        // The arrow lives inside the player's own layout, so it is looked up on videoPlayer.
        videoPlayer.findViewById(R.id.iv_full_left_arrow).setOnClickListener(v -> changeScreen());
        mTfProgress = findViewById(R.id.sb_tf_progress);
        mTfProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Left empty, so setProgress calls and drags in progress never seek; seeking happens
            // only on release.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isSeekBar = true;
                if (mListener instanceof VideoPlayerListener) {
                    ((VideoPlayerListener) mListener).onStartChange();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isSeekBar = false;
                // Seeks once, to the final thumb position. For example, a release at 30000 seeks
                // 30000 ms into the file.
                changePlayPosition(seekBar.getProgress());
            }
        });
    }

    public VideoPlayer getVideoPlayer() {
        return videoPlayer;
    }

    public void setListener(NormalVideoPlayerListener listener) {
        mListener = listener;
        // The same listener reaches the player, so both this view and the player report to one
        // receiver.
        videoPlayer.setListener(listener);
    }

    public void setPlayerType(VideoPlayer.PlayerType playerType) {
        videoPlayer.setPlayerType(playerType);
        mTfProgress.setVisibility(playerType == VideoPlayer.PlayerType.TF_VIDEO ? VISIBLE : GONE);
    }

    public DeviceDetail getDeviceDetail() {
        return mDeviceDetail;
    }

    public void setDeviceDetail(DeviceDetail deviceDetail) {
        mDeviceDetail = deviceDetail;
        // A null detail clears the acquisition, and the null check in onVideoStop then skips the
        // talk cleanup.
        mAudioAcquisition = deviceDetail == null ? null : new AudioAcquisition(deviceDetail.getDeviceId());
    }

    /**
     * 播放云端录像
     */
    public void setPlayer(PlayVideo playVideo, boolean showCtrl) {
        mLastVideo = playVideo;
        // Control visibility is set before playback starts.
        videoPlayer.showCtrl(showCtrl);
        videoPlayer.play(playVideo);
    }

    /**
     * 播放实时预览
     */
    public void playLive(LinkInfo linkInfo, String devicePwd) {
        mLastVideo = linkInfo;
        mLastPwd = devicePwd;
        videoPlayer.play(linkInfo, devicePwd);
    }

    /**
     * 播放SD卡录像
     */
    public void playByTF(DeviceVideo deviceVideo) {
        mLastVideo = deviceVideo;
        videoPlayer.play(deviceVideo);
    }

    public void setMute(MediaControl.AgreementType agreementType) {
        videoPlayer.setAgreementType(agreementType);
        // Passes the player's current mute state, unchanged, to the shared MediaControl for the
        // given agreement type.
        MediaControl.getInstance().setMuteCtrl(videoPlayer.isMute(), agreementType);
    }

    /**
     * 切换声音开关
     */
    public void changeSoundTurn() {
        // Toggles mute, using the password the player already holds.
        videoPlayer.setMute(!videoPlayer.isMute(), videoPlayer.devicePwd);
        // Read after the toggle, so the value reports sound on when the player is now unmuted.
        if (mListener instanceof VideoPlayerListener) {
            ((VideoPlayerListener) mListener).onAudioStatus(!videoPlayer.isMute());
        }
    }

    public boolean getIsTalking() {
        return isTalking;
    }

    public void setTalking(boolean talking) {
        isTalking = talking;
    }

    public AudioAcquisition getAudioAcquisition() {
        return mAudioAcquisition;
    }

    public boolean isFullScream() {
        return videoPlayer.isFullScream();
    }

    /**
     * 横竖屏切换: 全屏时横屏并隐藏状态栏, 播放器铺满; 切换后回调 changeScream
     */
    public void changeScreen() {
        // The new state is the opposite of the player's current one. The same value drives the
        // orientation, the window flags, the height and the callback.
        boolean fullScream = !videoPlayer.isFullScream();
        videoPlayer.setFullScream(fullScream);
        // Orientation and the status bar change only when the context is an Activity. Otherwise
        // only the player height changes.
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            activity.setRequestedOrientation(fullScream ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (fullScream) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
        ViewGroup.LayoutParams params = videoPlayer.getLayoutParams();
        // Full screen fills the parent; portrait uses the fixed video_player_height dimension.
        params.height = fullScream ? ViewGroup.LayoutParams.MATCH_PARENT
                : getResources().getDimensionPixelSize(R.dimen.video_player_height);
        videoPlayer.setLayoutParams(params);
        // Called after the layout change, with the new state.
        if (mListener != null) {
            mListener.changeScream(fullScream);
        }
    }

    public void showErrorLayout(String message, String retry) {
        // Clears the player's playing flag before the error layout is shown.
        videoPlayer.setIsPlaying(false);
        videoPlayer.showErrorLayout(message, retry);
    }

    public boolean getIsSeekBar() {
        return isSeekBar;
    }

    public void setTfProgress(int progress) {
        mTfProgress.setProgress(progress);
    }

    public void setTfProgressMax(int max) {
        mTfProgress.setMax(max);
    }

    /**
     * 设置播放起点(毫秒), 文件时长到达后由 changePlayPosition 跳转
     */
    public void changeProgress(int progress) {
        mTfProgress.setProgress(progress);
    }

    /**
     * 跳转到文件内的播放位置(毫秒)
     */
    public void changePlayPosition(int position) {
        // The bar and the player are moved to the same millisecond position, so they stay in step
        // after a programmatic jump.
        mTfProgress.setProgress(position);
        videoPlayer.videoPlayView.seekTo(position);
    }

    /**
     * 暂停: 停止播放, 记住是否在播放以便 onVideoContinuePlay 续播
     */
    public void onVideoPause() {
        // Read before the player is stopped, so it records the state from before the pause.
        mResumeOnContinue = videoPlayer.getIsPlaying();
        videoPlayer.onVideoStop();
    }

    public void onVideoContinuePlay() {
        if (!mResumeOnContinue) {
            return;
        }
        // Cleared before replaying, so a second continue without a new pause does nothing.
        mResumeOnContinue = false;
        // A null mLastVideo, or any other type, matches no branch and nothing is played.
        if (mLastVideo instanceof PlayVideo) {
            videoPlayer.play((PlayVideo) mLastVideo);
        } else if (mLastVideo instanceof DeviceVideo) {
            videoPlayer.play((DeviceVideo) mLastVideo);
        } else if (mLastVideo instanceof LinkInfo) {
            videoPlayer.play((LinkInfo) mLastVideo, mLastPwd);
        }
    }

    public void onVideoStop() {
        // Acquisition is stopped only when talking and a device is set. The flag is reset only in
        // that case.
        if (isTalking && mAudioAcquisition != null) {
            mAudioAcquisition.stopAcquisition();
            isTalking = false;
        }
        videoPlayer.onVideoStop();
        // Resets the seek bar so the next file starts from 0.
        mTfProgress.setProgress(0);
    }
}
