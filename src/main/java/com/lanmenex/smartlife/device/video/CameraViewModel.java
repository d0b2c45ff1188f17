/*
 * Backs a camera device screen by fetching and changing device properties through the model,
 * starting and stopping local recording on the attached video player, and switching two-way talk
 * through the media control singleton. Remote calls go through mModel with callbacks whose results
 * are published as LiveData, while errors show as toasts or as the base class error event. The
 * screen must assign mContext, mVideoPlayer and mVideoView before calling the playback, recording
 * or talk methods, because those read the fields directly. Recording status comes back through the
 * OperationCallBack methods, which update both the player's recording flag and the observable
 * LiveData.
 */
package com.lanmenex.smartlife.device.video;

import android.app.Application;
import android.content.Context;

import androidx.core.util.Consumer;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.ToastUtils;
import com.worthcloud.avlib.basemedia.MediaControl;
import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel;
import com.lanmenex.smartlife.common.service.ControlDelegateService;
import com.lanmenex.smartlife.common.utils.DateUtils;
import com.lanmenex.smartlife.common.utils.FileUtils;
import com.lanmenex.smartlife.common.widget.dialog.MessageDialog;
import com.lanmenex.smartlife.common.widget.videoview.OperationCallBack;
import com.lanmenex.smartlife.common.widget.videoview.VideoPlayer;
import com.lanmenex.smartlife.common.widget.videoview.VideoView;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.device.R;
import com.lanmenex.smartlife.device.video.fragment.CameraRecordBoardFragment;
import com.lanmenex.smartlife.sdk.common.entity.WCloudListInfo;
import com.lanmenex.smartlife.sdk.device.WCloudDeviceRegistration;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceProperty;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceRequestInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own recording callback: videoRecording passes this to startRecording, so success,
 * progress and fail below receive the recording results.
 */
public class CameraViewModel extends BaseViewModel<CameraModel> implements OperationCallBack<String> {

    /**
     * 设备默认密码
     */
    public String devicePwd = "123456";
    public Context mContext;
    /**
     * Must be set by the screen before any recording, mute or playing-state call, since none of
     * those methods check it for null.
     */
    public VideoPlayer mVideoPlayer;
    /**
     * 视频相关
     */
    public VideoView mVideoView;
    /**
     * Carries the outcome of a recording, with code 1 on success and otherwise the failure code
     * passed to fail.
     */
    private MutableLiveData<CameraRecordBoardFragment.CameraRecordBean> cameraRecordEvent = new MutableLiveData<>();
    /**
     * Thread that runs the view's audio acquisition while talking; it is replaced on each start
     * and set to null on close.
     */
    private Thread mAudioThread;
    private MutableLiveData<String> recordCallbackTime = new MutableLiveData<>();
    private MutableLiveData<Boolean> isRecording = new MutableLiveData<>();
    private MutableLiveData<Boolean> isTalk = new MutableLiveData<>();
    private MutableLiveData<Integer> deviceResolutionEvent = new MutableLiveData<>();
    /**
     * Only updated with a non-empty property list, so observers keep the last status when a fetch
     * returns nothing.
     */
    private final MutableLiveData<WCloudListInfo<WCloudDeviceProperty>> cameraStatus = new MutableLiveData<>();

    public CameraViewModel(Application application, CameraModel model) {
        super(application, model);
    }

    public LiveData<Boolean> getIsTalk() {
        return isTalk;
    }

    public LiveData<Boolean> getIsRecording() {
        return isRecording;
    }

    public LiveData<String> getRecordCallbackTime() {
        return recordCallbackTime;
    }

    public LiveData<CameraRecordBoardFragment.CameraRecordBean> getCameraRecord() {
        return cameraRecordEvent;
    }

    public LiveData<WCloudListInfo<WCloudDeviceProperty>> getStatus() {
        return cameraStatus;
    }

    public LiveData<DeviceDetail> getDeviceById(String id) {
        return mModel.getDeviceById(id);
    }

    public LiveData<Integer> getDeviceResolution() {
        return deviceResolutionEvent;
    }


    public String returnUserId() {
        return mModel.getUserId();
    }

    /**
     * Requests properties for this one device, wrapped in a single-element list for the model
     * call. A null or empty list in the reply is ignored, and errors are posted to the base class
     * error view event.
     */
    public void fetchDeviceProperties(DeviceDetail detail) {
        List<WCloudDeviceRequestInfo> list = new ArrayList<>();
        WCloudDeviceRequestInfo info = new WCloudDeviceRequestInfo();
        info.setDevice_id(detail.getDeviceId());
        info.setProduct_key(detail.getProductKey());
        list.add(info);

        mModel.fetchDeviceProperties(list, new OnViewStateCallback<WCloudListInfo<WCloudDeviceProperty>>() {
            @Override
            public void onCallback(ViewState<WCloudListInfo<WCloudDeviceProperty>> state) {
                state.onSuccess(new Consumer<WCloudListInfo<WCloudDeviceProperty>>() {
                    @Override
                    public void accept(WCloudListInfo<WCloudDeviceProperty> info) {
                        if (info.getList() != null && info.getList().size() != 0) {
                            cameraStatus.postValue(info);
                        }
                    }
                }).onError(new Consumer<ViewState.Error<WCloudListInfo<WCloudDeviceProperty>>>() {
                    @Override
                    public void accept(ViewState.Error<WCloudListInfo<WCloudDeviceProperty>> e) {
                        getShowErrorViewEvent().postValue(e);
                    }
                });
            }
        });
    }

    /**
     * Sends device_sleep 0 and refetches properties only after the command succeeds, so getStatus
     * observers see the new state; a failure only shows a toast.
     */
    public void awakeCamera(DeviceDetail detail) {
        WCloudDeviceRegistration.CommandParams params = new WCloudDeviceRegistration.CommandParams(
                detail.getProductKey(), detail.getDeviceId(), 300013);
        params.addProperty("device_sleep", 0);

        mModel.sendCommand(params,
                state -> state.onSuccess(o -> fetchDeviceProperties(detail))
                        .onError(e -> ToastUtils.showShort(e.message)));
    }

    /**
     * 开始或停止录像
     */
    public void videoRecording(CameraActivity activity) {
        // Cloud alarm playback never records, so the toggle returns without doing anything.
        if (mVideoPlayer.getPlayerType() == VideoPlayer.PlayerType.CLOUD_ALARM) {
            return;
        }
        if (mVideoPlayer.isRecording()) {
            mVideoPlayer.stopRecord();
        } else {
            if (mVideoPlayer.getPlayerType() == VideoPlayer.PlayerType.LIVE) {
                // When live audio is muted the user must confirm first; cancelling leaves
                // recording off.
                if (mVideoPlayer.isMute()) {
                    MessageDialog.show(activity, "",
                            mContext.getResources().getString(R.string.dialog_record_tips),
                            mContext.getResources().getString(R.string.cancel),
                            mContext.getResources().getString(R.string.common_define))
                            .setConfirmClickListener(dialog -> mVideoPlayer.startRecording(FileUtils.getDeviceVideoPath(), this))
                            .setCancelClickListener(dialog -> { });
                } else {
                    mVideoPlayer.startRecording(FileUtils.getDeviceVideoPath(), this);
                }
            } else {
                mVideoPlayer.startRecording(FileUtils.getDeviceVideoPath(), this);
            }
        }
    }

    public void onPauseStopRecord() {
        if (mVideoPlayer.isRecording()) {
            mVideoPlayer.stopRecord();
        }
    }

    /**
     * Toggles talk: if already talking it closes audio, otherwise it starts audio, after a
     * confirmation dialog when the player is muted. isTalk is posted after each change.
     */
    public void initInter(CameraActivity activity) {
        if (mVideoView.getIsTalking()) {
            closeAudio();
            isTalk.postValue(false);
        } else {
            if (mVideoPlayer.isMute()) {
                MessageDialog.show(activity,"",
                        mContext.getResources().getString(com.lanmenex.smartlife.common.R.string.dialog_talk_tips),
                        mContext.getResources().getString(com.lanmenex.smartlife.common.R.string.cancel),
                        mContext.getResources().getString(com.lanmenex.smartlife.common.R.string.common_define))
                        .setConfirmClickListener(dialog -> {
                            startAudio();
                            isTalk.postValue(true);
                        })
                        .setCancelClickListener(dialog -> { });
            } else {
                startAudio();
                isTalk.postValue(true);
            }
        }
    }

    public void setMute() {
        mVideoView.changeSoundTurn();
    }

    /**
     * 开启对讲，静音时先打开声音
     */
    private void startAudio() {
        if (mVideoView.getAudioAcquisition() == null) {
            return;
        }
        if (mVideoPlayer.isMute()) {
            // Because isMute is true here, this passes false, turning sound on with the player's
            // own password.
            mVideoPlayer.setMute(!mVideoPlayer.isMute(), mVideoPlayer.devicePwd);
        }
        mVideoView.setTalking(true);
        /**
         * 设置和设备开启对讲
         */
        MediaControl.getInstance().p2pSetIntercom(mVideoView.getDeviceDetail().getDeviceId(),
                true);
        // Interrupts any leftover acquisition thread before a new thread runs the same acquisition
        // object.
        if (mAudioThread != null) {
            mAudioThread.interrupt();
        }
        mAudioThread = new Thread(mVideoView.getAudioAcquisition());
        mAudioThread.start();
    }

    private void closeAudio() {
        if (mVideoView.getAudioAcquisition() == null) {
            return;
        }
        // Tells the device to leave intercom and close voice before local capture stops, then
        // clears the talking flag.
        MediaControl.getInstance().p2pSetIntercom(
                mVideoView.getDeviceDetail().getDeviceId(), false);
        MediaControl.getInstance().p2pToDevieCloseVoice(
                mVideoView.getDeviceDetail().getDeviceId(), 0);
        mVideoView.getAudioAcquisition().stopAcquisition();
        mVideoView.setTalking(false);
        if (mAudioThread != null) {
            mAudioThread.interrupt();
            // Set to null so the next startAudio finds no stale thread to interrupt.
            mAudioThread = null;
        }
    }




    /**
     * Sends one integer property with the same command code as awakeCamera; success does nothing
     * more, so the status LiveData is not refreshed.
     */
    public void controlDevice(DeviceDetail detail, String key, int value) {
        WCloudDeviceRegistration.CommandParams params = new WCloudDeviceRegistration.CommandParams(
                detail.getProductKey(), detail.getDeviceId(), 300013);
        params.addProperty(key, value);

        mModel.sendCommand(params, state -> state.onSuccess(o -> {})
                .onError(e -> ToastUtils.showShort(e.message)));
    }

    public void controlDeviceQuality(DeviceDetail detail, int quality) {
        WCloudDeviceRegistration.CommandParams params = new WCloudDeviceRegistration.CommandParams(
                detail.getProductKey(), detail.getDeviceId(), 300013);
        // Maps the UI quality index to the device value: 0 becomes 1, 1 becomes 2, and 2 wraps to
        // 0. On success the properties are fetched again.
        int value = quality == 2 ? 0 : quality + 1;
        params.addProperty("resolution", value);

        mModel.sendCommand(params, state -> state.onSuccess(o -> fetchDeviceProperties(detail))
                .onError(e -> ToastUtils.showShort(e.message)));
    }


    public boolean getIsPlaying() {
        return mVideoPlayer.getIsPlaying();
    }

    /**
     * Recording finished: posts a code 1 bean with the message and clears the recording flag on
     * both the player and the LiveData.
     */
    @Override
    public void success(String s) {
        CameraRecordBoardFragment.CameraRecordBean bean = new CameraRecordBoardFragment.CameraRecordBean();
        bean.setCode(1);
        bean.setMsg(s);
        cameraRecordEvent.postValue(bean);

        mVideoPlayer.setRecording(false);
        isRecording.postValue(false);
    }

    @Override
    public void progress(int progress) {
        // Progress is multiplied by 1000 before formatting, so a progress of 65 is formatted from
        // 65000. Each tick also marks the player as recording again.
        recordCallbackTime.postValue(DateUtils.formatDuring(progress * 1000));

        mVideoPlayer.setRecording(true);
        isRecording.postValue(true);
    }

    /**
     * Recording failed: works the same as success, but the bean carries the given code.
     */
    @Override
    public void fail(int code, String s) {
        CameraRecordBoardFragment.CameraRecordBean bean = new CameraRecordBoardFragment.CameraRecordBean();
        bean.setCode(code);
        bean.setMsg(s);
        cameraRecordEvent.postValue(bean);

        mVideoPlayer.setRecording(false);
        isRecording.postValue(false);
    }

    @Override
    protected void onCleared() {
        // Removes the topic listener registered under this class's simple name before the base
        // cleanup runs.
        ControlDelegateService.getInstance().removeTopicListener(this.getClass().getSimpleName());
        super.onCleared();
    }
}
