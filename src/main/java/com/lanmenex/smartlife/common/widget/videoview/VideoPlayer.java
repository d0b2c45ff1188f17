/*
 * Wraps the SDK's VideoPlayView in a frame with loading, error, play-button and control-bar views.
 * The three play overloads show the loading view and share mPlayListener, whose success and fail
 * callbacks switch the overlays and notify the listener. The listener always gets control clicks;
 * only a listener that is also a VideoPlayerListener gets loading, playing, error and screenshot
 * callbacks, and otherwise a failure shows the built-in error layout. Recording runs from a
 * confirmed start through a main-thread ticker that reports each second, until stopRecord removes
 * the ticker and returns the file path.
 */
package com.lanmenex.smartlife.common.widget.videoview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanmenex.smartlife.common.R;
import com.lanmenex.smartlife.common.utils.DateUtils;
import com.lanmenex.smartlife.common.utils.FileUtils;
import com.worthcloud.avlib.basemedia.MediaControl;
import com.worthcloud.avlib.bean.LinkInfo;
import com.worthcloud.avlib.listener.OperateListener;
import com.worthcloud.avlib.widget.VideoPlayView;

import java.io.File;

/**
 * Player surface of a VideoView: the SDK's VideoPlayView with loading, error, play button and the
 * control bar over it. Holds the play, mute and recording state; a recording reports its length
 * every second through the OperationCallBack and ends with the file path.
 */
public class VideoPlayer extends FrameLayout implements View.OnClickListener {

    /**
     * Stored by setPlayerType and returned by getPlayerType; the code here does not branch on it.
     */
    public enum PlayerType {
        /**
         * 实时预览
         */
        LIVE,
        /**
         * SD卡回放
         */
        TF_VIDEO,
        /**
         * 云存储回放
         */
        CLOUD_PLAYBACK,
        /**
         * 云告警录像
         */
        CLOUD_ALARM
    }

    public VideoPlayView videoPlayView;
    /**
     * Overwritten by the live and SD card play methods and by setMute.
     */
    public String devicePwd;

    private PlayerType mPlayerType = PlayerType.LIVE;
    /**
     * Read only by setMute, which passes it to the SDK's mute control.
     */
    private MediaControl.AgreementType mAgreementType = MediaControl.AgreementType.P2P;
    private NormalVideoPlayerListener mListener;
    private boolean isPlaying;
    private boolean isFullScream;
    /**
     * Starts true; the SDK's mute state changes only through setMute.
     */
    private boolean isMute = true;
    private boolean isRecording;

    private View mLoadView;
    private View mPlayButton;
    private View mErrorLayout;
    private TextView mErrorText;
    private TextView mRetryButton;
    private View mFunctionContainer;
    private View mSoundTurn;
    private TextView mRecordTime;

    /**
     * Bound to the main looper, so the record ticker can update views.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OperationCallBack<String> mRecordCallBack;
    private String mRecordPath;
    private int mRecordSeconds;
    /**
     * Posts itself again every second until stopRecord removes it; after 65 ticks the text shows
     * formatDuring(65000) and progress(65) has been called.
     */
    private final Runnable mRecordTicker = new Runnable() {
        @Override
        public void run() {
            mRecordSeconds++;
            mRecordTime.setText(DateUtils.formatDuring(mRecordSeconds * 1000L));
            mRecordCallBack.progress(mRecordSeconds);
            mHandler.postDelayed(this, 1000);
        }
    };

    public VideoPlayer(Context context) {
        this(context, null);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_video_player, this);
        // The SDK view is created in code and placed inside the inflated surface frame so that it
        // fills it.
        videoPlayView = new VideoPlayView(context);
        ((FrameLayout) findViewById(R.id.fl_video_surface)).addView(videoPlayView,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mLoadView = findViewById(R.id.pb_video_loading);
        mPlayButton = findViewById(R.id.iv_play_button);
        mErrorLayout = findViewById(R.id.ll_video_error);
        mErrorText = findViewById(R.id.tv_video_error);
        mRetryButton = findViewById(R.id.btn_retry);
        mFunctionContainer = findViewById(R.id.ll_full_function_container);
        mSoundTurn = findViewById(R.id.sound_turn);
        mRecordTime = findViewById(R.id.tv_record_time_text);
        // All six controls go to onClick, which hands the view to the listener to tell them apart
        // by id.
        int[] controls = {R.id.iv_play_button, R.id.btn_retry, R.id.talk_to, R.id.record_video,
                R.id.sound_turn, R.id.screen_shot};
        for (int id : controls) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            mListener.onVideoPlayerClick(v);
        }
    }

    void setListener(NormalVideoPlayerListener listener) {
        mListener = listener;
    }

    public PlayerType getPlayerType() {
        return mPlayerType;
    }

    void setPlayerType(PlayerType playerType) {
        mPlayerType = playerType;
    }

    void setAgreementType(MediaControl.AgreementType agreementType) {
        mAgreementType = agreementType;
    }

    /**
     * 播放云端录像
     */
    void play(PlayVideo playVideo) {
        startLoading();
        // Playback results come back through the shared mPlayListener.
        videoPlayView.playUrl(playVideo.getUrl(), mPlayListener);
    }

    /**
     * 播放实时预览
     */
    void play(LinkInfo linkInfo, String devicePwd) {
        // The password is stored before the stream is requested.
        this.devicePwd = devicePwd;
        startLoading();
        videoPlayView.playLive(linkInfo.getLinkHandler(), linkInfo.getDeviceId(), devicePwd, mPlayListener);
    }

    /**
     * 播放SD卡录像
     */
    void play(DeviceVideo deviceVideo) {
        devicePwd = deviceVideo.getDevicePwd();
        startLoading();
        videoPlayView.playDeviceFile(deviceVideo.getLinkHandler(), deviceVideo.getDeviceUUID(),
                deviceVideo.getDevicePwd(), deviceVideo.getFileName(), mPlayListener);
    }

    private void startLoading() {
        // Shows the spinner and hides the error layout and play button before notifying the
        // listener.
        setLoadViewVis(true);
        if (mListener instanceof VideoPlayerListener) {
            ((VideoPlayerListener) mListener).onLoading();
        }
    }

    private final OperateListener mPlayListener = new OperateListener() {
        @Override
        public void success() {
            // Hides the loading and error views and the play button.
            setIsPlaying(true);
            if (mListener instanceof VideoPlayerListener) {
                ((VideoPlayerListener) mListener).onPlaying();
            }
        }

        @Override
        public void fail(long errorCode) {
            setIsPlaying(false);
            if (mListener instanceof VideoPlayerListener) {
                ((VideoPlayerListener) mListener).videoError((int) errorCode);
            } else {
                showErrorLayout(getContext().getString(R.string.video_loading_fail),
                        getContext().getString(R.string.retry_load));
            }
        }
    };

    public boolean getIsPlaying() {
        return isPlaying;
    }

    public void setIsPlaying(boolean isPlaying) {
        this.isPlaying = isPlaying;
        if (isPlaying) {
            mLoadView.setVisibility(GONE);
            mErrorLayout.setVisibility(GONE);
        }
        // The play button shows exactly when nothing is playing.
        mPlayButton.setVisibility(isPlaying ? GONE : VISIBLE);
    }

    public void setLoadViewVis(boolean visible) {
        mLoadView.setVisibility(visible ? VISIBLE : GONE);
        if (visible) {
            mErrorLayout.setVisibility(GONE);
            mPlayButton.setVisibility(GONE);
        }
    }

    void showErrorLayout(String message, String retry) {
        mLoadView.setVisibility(GONE);
        mPlayButton.setVisibility(GONE);
        mErrorText.setText(message);
        mRetryButton.setText(retry);
        mErrorLayout.setVisibility(VISIBLE);
    }

    public void showCtrl(boolean show) {
        mFunctionContainer.setVisibility(show ? VISIBLE : GONE);
    }

    public boolean isFullScream() {
        return isFullScream;
    }

    void setFullScream(boolean fullScream) {
        isFullScream = fullScream;
        findViewById(R.id.iv_full_left_arrow).setVisibility(fullScream ? VISIBLE : GONE);
        // The record banner shows only in full screen while a recording is running.
        findViewById(R.id.rl_full_record).setVisibility(fullScream && isRecording ? VISIBLE : GONE);
    }

    public boolean isMute() {
        return isMute;
    }

    public void setMute(boolean mute, String devicePwd) {
        isMute = mute;
        this.devicePwd = devicePwd;
        // Applied through the SDK singleton with this player's agreement type; the sound button is
        // selected when sound is on.
        MediaControl.getInstance().setMuteCtrl(mute, mAgreementType);
        mSoundTurn.setSelected(!mute);
    }

    /**
     * 截图, 保存到应用图片目录; 成功时回调 Screenshot(path)
     */
    public void screenshot(boolean silent) {
        // Does nothing when not playing, and no callback is made.
        if (!isPlaying) {
            return;
        }
        File dir = new File(FileUtils.getAppDir(null), "picture");
        FileUtils.createOrExistsDir(dir);
        // The file name is the current time in milliseconds.
        String path = new File(dir, System.currentTimeMillis() + ".jpg").getAbsolutePath();
        // Callbacks fire only when the SDK reports success and the listener is a
        // VideoPlayerListener; silent skips saveScreenshot.
        if (videoPlayView.screenshot(path) && mListener instanceof VideoPlayerListener) {
            ((VideoPlayerListener) mListener).Screenshot(path);
            if (!silent) {
                ((VideoPlayerListener) mListener).saveScreenshot();
            }
        }
    }

    public boolean isRecording() {
        return isRecording;
    }

    public void setRecording(boolean recording) {
        isRecording = recording;
    }

    /**
     * 开始录像, 文件写入 dir; 录像中每秒回调 progress(秒), 停止时回调 success(文件路径)
     */
    public void startRecording(String dir, OperationCallBack<String> callBack) {
        if (!isPlaying) {
            // Fails at once with code -1, without starting the SDK recording.
            callBack.fail(-1, "video is not playing");
            return;
        }
        String path = new File(dir, System.currentTimeMillis() + ".mp4").getAbsolutePath();
        videoPlayView.startRecord(path, new OperateListener() {
            @Override
            public void success() {
                // State is set only after the SDK confirms the start, so a failed start leaves
                // isRecording false and stopRecord does nothing.
                mRecordCallBack = callBack;
                mRecordPath = path;
                mRecordSeconds = 0;
                setRecording(true);
                mRecordTime.setText(DateUtils.formatDuring(0));
                findViewById(R.id.rl_full_record).setVisibility(isFullScream ? VISIBLE : GONE);
                // The first tick comes one second after the start.
                mHandler.postDelayed(mRecordTicker, 1000);
            }

            @Override
            public void fail(long errorCode) {
                callBack.fail((int) errorCode, "record failed");
            }
        });
    }

    public void stopRecord() {
        if (!isRecording) {
            return;
        }
        // The ticker is removed first, so no progress call follows success.
        mHandler.removeCallbacks(mRecordTicker);
        videoPlayView.stopRecord();
        setRecording(false);
        findViewById(R.id.rl_full_record).setVisibility(GONE);
        // Returns the path chosen in startRecording.
        mRecordCallBack.success(mRecordPath);
    }

    public void onVideoStop() {
        // A running recording is finished, and its success callback sent, before the stream is
        // dropped; afterwards the loading view is hidden and the play button shown.
        stopRecord();
        videoPlayView.dleDeviceStream();
        setLoadViewVis(false);
        setIsPlaying(false);
    }
}
