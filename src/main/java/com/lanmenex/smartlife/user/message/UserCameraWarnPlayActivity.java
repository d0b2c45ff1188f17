/*
 * Plays one recorded camera alarm clip in a video view and acts as that view's listener. The clip
 * URL and camera id come from route extras, and startPlayer builds a replay request from them. The
 * play and retry buttons rebuild the same request. Switching to full screen hides the title bar
 * and switching back shows it. Back leaves full screen before it finishes the activity.
 */
package com.lanmenex.smartlife.user.message;

import android.os.SystemClock;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.common.mvvm.viewmodel.CommonViewModel;
import com.lanmenex.smartlife.common.widget.videoview.NormalVideoPlayerListener;
import com.lanmenex.smartlife.common.widget.videoview.PlayVideo;
import com.lanmenex.smartlife.common.widget.videoview.VideoPlayer;
import com.lanmenex.smartlife.user.R;
import com.lanmenex.smartlife.user.databinding.UserCameraWarnPlayActivityBinding;
import com.worthcloud.avlib.basemedia.MediaControl;

/**
 * 消息中心摄像头告警录像播放: plays the alarm clip at videoUrl of the camera deviceId, as
 * CameraWarnActivity plays a tapped alarm, and stops it when the screen is left.
 */
@Route(path = "/user/camera_warn_play")
public class UserCameraWarnPlayActivity extends BaseMvvmActivity<CommonViewModel, UserCameraWarnPlayActivityBinding> implements NormalVideoPlayerListener {

    /**
     * ARouter fills this from the extra named videoUrl. It is null if the caller left that extra
     * out, and it goes into PlayVideo unchecked.
     */
    @Autowired
    String videoUrl;

    @Autowired
    String deviceId;

    @Override
    protected int getContentLayoutId() {
        return R.layout.user_camera_warn_play_activity;
    }

    @Override
    public void initView() {
        setTitle(R.string.camera_warn);
        mDataBinding.videoView.setPlayerType(VideoPlayer.PlayerType.CLOUD_ALARM);
        // Sends the view's click, full-screen, completion and upload callbacks to this activity's
        // NormalVideoPlayerListener methods.
        mDataBinding.videoView.setListener(this);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        startPlayer();
    }

    @Override
    protected void initViewObservable() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the clip each time the activity leaves the foreground, which includes finishing
        // through back.
        mDataBinding.videoView.onVideoStop();
    }

    /**
     * 开始播放告警录像
     */
    private void startPlayer() {
        // A new PlayVideo is built on every call, so a replay never reuses the old request object.
        PlayVideo playVideo = new PlayVideo();
        playVideo.setPlayType(MediaControl.PlayType.REPLAY_TYPE);
        playVideo.setUrl(videoUrl);
        // The name is the calling thread's CPU time in milliseconds, not the wall-clock time.
        playVideo.setVideoName(String.valueOf(SystemClock.currentThreadTimeMillis()));
        playVideo.setCameraId(deviceId);
        playVideo.setVideoID(0);
        mDataBinding.videoView.setPlayer(playVideo, false);
    }

    @Override
    public void onVideoPlayerClick(View v) {
        // The play and retry buttons play the clip again.
        if (v.getId() == R.id.iv_play_button || v.getId() == R.id.btn_retry) {
            startPlayer();
        }
    }

    @Override
    public void changeScream(boolean isFullScream) {
        if (mTitleBar != null) {
            mTitleBar.setVisibility(isFullScream ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onPlayComplete() {
        // Clears the player's playing flag when the clip ends.
        mDataBinding.videoView.videoPlayer.setIsPlaying(false);
    }

    @Override
    public void uploadImage(String path, String url) {

    }

    @Override
    public void onBackPressed() {
        // In full screen, back only returns to the normal layout. A second back finishes the
        // activity.
        if (mDataBinding.videoView.isFullScream()) {
            mDataBinding.videoView.changeScreen();
        } else {
            finish();
        }
    }
}
