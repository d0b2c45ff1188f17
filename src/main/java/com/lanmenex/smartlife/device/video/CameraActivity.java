/*
 * Shows one camera's live stream with five swappable control panels below it. initData resolves
 * the device id and observes its record; the first non-null record goes to the video view and
 * triggers a property fetch. The status observer then shows an offline or sleeping error, or links
 * to the device, and the link's success callback starts live playback. The panels share this
 * activity's CameraViewModel, so they act on the video view and player set on it in initView.
 * Retry either wakes a sleeping camera or refetches properties, which re-enters the same status
 * path.
 */
package com.lanmenex.smartlife.device.video;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.hjq.bar.TitleBar;
import com.worthcloud.avlib.basemedia.MediaControl;
import com.worthcloud.avlib.bean.LinkInfo;
import com.worthcloud.avlib.bean.PlaybackProgress;
import com.worthcloud.avlib.listener.ValueCallBack;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.common.service.ControlDelegateService;
import com.lanmenex.smartlife.common.widget.videoview.VideoPlayer;
import com.lanmenex.smartlife.common.widget.videoview.VideoPlayerListener;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.device.R;
import com.lanmenex.smartlife.device.databinding.DeviceCameraActivityBinding;
import com.lanmenex.smartlife.device.video.fragment.CameraPanBoardFragment;
import com.lanmenex.smartlife.device.video.fragment.CameraPlayBackBoardFragment;
import com.lanmenex.smartlife.device.video.fragment.CameraRecordBoardFragment;
import com.lanmenex.smartlife.device.video.fragment.CameraTalkBoardFragment;
import com.lanmenex.smartlife.device.video.fragment.CameraWarnBoardFragment;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceProperty;

import java.util.Map;

/**
 * @desc 摄像机实时预览: 读取设备状态, 在线且未休眠时连接设备并播放;
 * 底部切换对讲, 云台, 录像, 回放, 告警面板
 */
@Route(path = "/device/camera")
public class CameraActivity extends BaseMvvmActivity<CameraViewModel, DeviceCameraActivityBinding>
        implements VideoPlayerListener, ValueCallBack<LinkInfo> {

    /**
     * Filled from the Intent extra "data" by the ARouter injector; it may be null.
     */
    @Autowired
    DeviceDetail data;

    /**
     * Filled from the extra "deviceId"; if that is absent, initData takes it from data.
     */
    @Autowired
    String deviceId;

    /**
     * Latest record from the device observer. It is null until the first record arrives, and the
     * handlers that need the device return early while it is null.
     */
    private DeviceDetail mDeviceDetail;
    /**
     * Panel now shown; showBoard compares its class to skip reloading the same panel type.
     */
    private Fragment mCurrentBoard;
    /**
     * 设备休眠中, 重试按钮用于唤醒
     */
    private boolean isSleeping;
    /**
     * 当前清晰度序号, 见 CameraViewModel.controlDeviceQuality
     */
    private int mQuality;

    @Override
    protected int getContentLayoutId() {
        return R.layout.device_camera_activity;
    }

    @Override
    protected boolean enableToolbar() {
        return false;
    }

    @Override
    public void initView() {
        // The toolbar is bound as a plain view, so the title bar listener and the settings label
        // are attached only when it really is a TitleBar.
        if (mDataBinding.toolBar instanceof TitleBar) {
            mTitleBar = (TitleBar) mDataBinding.toolBar;
            mTitleBar.setOnTitleBarListener(this);
            mTitleBar.setRightTitle(R.string.camera_setting);
        }
        // Panels and callbacks read the context, view and player from the shared view model, so
        // these are set before the first panel is shown.
        mViewModel.mContext = this;
        mViewModel.mVideoView = mDataBinding.videoView;
        mViewModel.mVideoPlayer = mDataBinding.videoView.getVideoPlayer();
        mDataBinding.videoView.setPlayerType(VideoPlayer.PlayerType.LIVE);
        mDataBinding.videoView.setListener(this);
        // The talk panel is shown first and its tab selected.
        showBoard(new CameraTalkBoardFragment(), mDataBinding.rlTalk);
    }

    @Override
    public void initListener() {
        mDataBinding.rlTalk.setOnClickListener(v -> showBoard(new CameraTalkBoardFragment(), v));
        mDataBinding.rlPan.setOnClickListener(v -> showBoard(new CameraPanBoardFragment(), v));
        mDataBinding.rlRecord.setOnClickListener(v -> showBoard(new CameraRecordBoardFragment(), v));
        mDataBinding.rlPlayback.setOnClickListener(v -> showBoard(new CameraPlayBackBoardFragment(), v));
        mDataBinding.rlWarn.setOnClickListener(v -> showBoard(new CameraWarnBoardFragment(), v));
        // Cycles quality 0 to 1 to 2 and back to 0; at 2 it asks for (2 + 1) % 3 = 0. mQuality
        // itself changes only when a later status reports a resolution.
        mDataBinding.videoView.findViewById(R.id.tv_quality).setOnClickListener(v -> {
            if (mDeviceDetail != null) {
                mViewModel.controlDeviceQuality(mDeviceDetail, (mQuality + 1) % 3);
            }
        });
    }

    @Override
    public void initData() {
        // An explicit deviceId extra takes precedence over the id inside data.
        if (data != null && deviceId == null) {
            deviceId = data.getDeviceId();
        }
        // The observer can fire again on each record change. The title updates every time, but the
        // video view setup and the property fetch run only for the first record.
        mViewModel.getDeviceById(deviceId).observe(this, detail -> {
            if (detail == null) return;
            boolean first = mDeviceDetail == null;
            mDeviceDetail = detail;
            if (mTitleBar != null) mTitleBar.setTitle(detail.getName());
            if (first) {
                mDataBinding.videoView.setDeviceDetail(detail);
                mViewModel.fetchDeviceProperties(detail);
            }
        });
    }

    @Override
    protected void initViewObservable() {
        mViewModel.getStatus().observe(this, info -> {
            // Only the first property entry in the status list is read.
            WCloudDeviceProperty property = info.getList().get(0);
            Map<String, Object> dp = property.getDp_status();
            // Status 0 stops here with the offline error; the sleep flag is not updated and no
            // link is made.
            if (property.getOnline_status() == 0) {
                mDataBinding.videoView.showErrorLayout(getString(R.string.camera_offline), getString(R.string.camera_help));
                return;
            }
            // Sleeping is true only when dp holds a numeric device_sleep equal to 1; a missing map
            // or key counts as awake. The flag decides whether retry wakes the camera or
            // refetches.
            isSleeping = dp != null && dp.get("device_sleep") instanceof Number && ((Number) dp.get("device_sleep")).intValue() == 1;
            if (isSleeping) {
                mDataBinding.videoView.showErrorLayout(getString(R.string.camera_sleeping), getString(R.string.camera_awake));
                return;
            }
            if (dp != null && dp.get("resolution") instanceof Number) {
                // 设备的 resolution 0/1/2 对应清晰度序号 2/0/1
                int resolution = ((Number) dp.get("resolution")).intValue();
                // Traced: resolution 0 gives 2, 1 gives 0 and 2 gives 2 - 1 = 1; the result
                // indexes camera_quality_array for the label.
                mQuality = resolution == 0 ? 2 : resolution - 1;
                ((android.widget.TextView) mDataBinding.videoView.findViewById(R.id.tv_quality))
                        .setText(getResources().getStringArray(R.array.camera_quality_array)[mQuality]);
            }
            // Links only when nothing is playing yet, so a later status refresh does not restart
            // an active stream; the outcome returns through success or fail.
            if (!mViewModel.getIsPlaying()) {
                mDataBinding.videoView.videoPlayer.setLoadViewVis(true);
                ControlDelegateService.getInstance().getLinkDevice(deviceId).play(this);
            }
        });
    }

    /**
     * Replaces the container with the given panel unless one of the same class is already shown,
     * then selects only the matching tab. A new fragment is created on each click, so a panel
     * keeps no state across switches.
     */
    private void showBoard(Fragment board, View tab) {
        if (mCurrentBoard != null && mCurrentBoard.getClass() == board.getClass()) return;
        mCurrentBoard = board;
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, board).commit();
        View[] tabs = {mDataBinding.rlTalk, mDataBinding.rlPan, mDataBinding.rlRecord, mDataBinding.rlPlayback, mDataBinding.rlWarn};
        for (View t : tabs) {
            t.setSelected(t == tab);
        }
    }

    @Override
    public void onRightClick(View v) {
        // Settings need the loaded record; before it arrives the click does nothing.
        if (mDeviceDetail == null) return;
        ARouter.getInstance().build("/device/setting/camera")
                .withSerializable("data", mDeviceDetail)
                .withString("userId", mViewModel.returnUserId())
                .navigation();
    }

    /**
     * 设备连接成功, 开始播放实时预览
     */
    @Override
    public void success(LinkInfo linkInfo) {
        // Link callbacks can arrive after the activity has begun finishing; they are dropped then.
        if (isFinishing()) return;
        mDataBinding.videoView.playLive(linkInfo, mViewModel.devicePwd);
        mDataBinding.videoView.setMute(MediaControl.AgreementType.P2P);
    }

    @Override
    public void fail(long code, String msg) {
        if (isFinishing()) return;
        // A failed link shows the retry error; a retry click then wakes the camera or refetches
        // properties.
        mDataBinding.videoView.showErrorLayout(getString(R.string.video_loading_fail), getString(R.string.retry_load));
    }

    @Override
    public void onVideoPlayerClick(View v) {
        // Retry and play both need the record. They show the loading view, then wake a sleeping
        // camera or refetch properties, which leads back through the status observer to linking.
        if (v.getId() == R.id.btn_retry || v.getId() == R.id.iv_play_button) {
            if (mDeviceDetail == null) return;
            mDataBinding.videoView.videoPlayer.setLoadViewVis(true);
            if (isSleeping) {
                mViewModel.awakeCamera(mDeviceDetail);
            } else {
                mViewModel.fetchDeviceProperties(mDeviceDetail);
            }
        } else if (v.getId() == R.id.record_video) {
            // Recording and talk act only while the stream is playing.
            if (mViewModel.getIsPlaying()) mViewModel.videoRecording(this);
        } else if (v.getId() == R.id.sound_turn) {
            mViewModel.setMute();
        } else if (v.getId() == R.id.screen_shot) {
            mDataBinding.videoView.videoPlayer.screenshot(false);
        } else if (v.getId() == R.id.talk_to) {
            if (mViewModel.getIsPlaying()) mViewModel.initInter(this);
        }
    }

    @Override
    public void changeScream(boolean isFullScream) {
        // Full screen hides the toolbar, tab bar and panel container; leaving full screen shows
        // them again.
        int visibility = isFullScream ? View.GONE : View.VISIBLE;
        mDataBinding.toolBar.setVisibility(visibility);
        mDataBinding.llBottom.setVisibility(visibility);
        mDataBinding.flContainer.setVisibility(visibility);
    }

    @Override
    public void onPlayComplete() {
    }

    @Override
    public void uploadImage(String path, String url) {
    }

    @Override
    public void onAudioStatus(boolean isOn) {
    }

    @Override
    public void recordCallBack(int result, String path) {
    }

    @Override
    public void saveScreenshot() {
        ToastUtils.showShort(R.string.camera_screenshot_saved);
    }

    @Override
    public void cloudTerraceCtrl(int type) {
        if (mDeviceDetail != null) {
            mViewModel.controlDevice(mDeviceDetail, "ptz_control", type);
        }
    }

    @Override
    public void videoFpsInfo(int fps, int kbps) {
    }

    @Override
    public void updateProgress(PlaybackProgress playbackProgress) {
    }

    @Override
    public void Screenshot(String path) {
    }

    @Override
    public void videoError(int type) {
        // Every player error type shows the same retry error.
        mDataBinding.videoView.showErrorLayout(getString(R.string.video_loading_fail), getString(R.string.retry_load));
    }

    @Override
    public void onStartChange() {
    }

    @Override
    public void onLoading() {
    }

    @Override
    public void onPlaying() {
    }

    @Override
    public void onBackPressed() {
        // Back first leaves full screen; only the next press closes the activity.
        if (mDataBinding.videoView.isFullScream()) {
            mDataBinding.videoView.changeScreen();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // An active recording is stopped on pause; onResume only continues the video and does not
        // restart recording.
        mViewModel.onPauseStopRecord();
        mDataBinding.videoView.onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mDataBinding.videoView.onVideoContinuePlay();
    }

    @Override
    protected void onDestroy() {
        // The video stops and this activity is removed as the link callback before
        // super.onDestroy. deviceId can be null if neither extra was given, so the removal is
        // guarded.
        mDataBinding.videoView.onVideoStop();
        if (deviceId != null) {
            ControlDelegateService.getInstance().getLinkDevice(deviceId).removeValueCallback(this);
        }
        super.onDestroy();
    }
}
