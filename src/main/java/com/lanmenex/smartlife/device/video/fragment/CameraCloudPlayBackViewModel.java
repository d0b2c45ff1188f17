/*
 * Fetches a camera's cloud recording status and its recordings for a time range, opens the cloud
 * service, and drives local recording and sound for the playback player. Each request posts its
 * ViewState into a private MutableLiveData that the fragment observes through a read-only getter.
 * Recording results arrive through the OperationCallBack methods implemented here, which update
 * the player's recording flag and post progress, results and state. mVideoPlayer and mVideoView
 * must be set before the recording, pause or mute calls, because these dereference them.
 */
package com.lanmenex.smartlife.device.video.fragment;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel;
import com.lanmenex.smartlife.common.utils.DateUtils;
import com.lanmenex.smartlife.common.utils.FileUtils;
import com.lanmenex.smartlife.common.widget.videoview.OperationCallBack;
import com.lanmenex.smartlife.common.widget.videoview.VideoPlayer;
import com.lanmenex.smartlife.common.widget.videoview.VideoView;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.device.video.CameraPlayBackActivity;
import com.lanmenex.smartlife.sdk.device.entity.WCloudCameraCloudBackInfo;
import com.lanmenex.smartlife.sdk.device.entity.WCloudCameraCloudStatus;

import java.util.HashMap;
import java.util.Map;

/**
 * 云端回放: 查询云录像服务状态, 开通服务, 查询某天的云录像, 以及回放时的录像与声音控制.
 * mVideoPlayer, mVideoView 和 mContext 由Fragment在使用前设置
 */
public class CameraCloudPlayBackViewModel extends BaseViewModel<CameraCloudPlayBackModel> implements OperationCallBack<String> {

    /**
     * Every event uses postValue, so model callbacks may arrive on any thread; observers see only
     * the latest value.
     */
    private final MutableLiveData<ViewState<WCloudCameraCloudStatus>> cameraCloudStatusEvent = new MutableLiveData<>();
    private final MutableLiveData<ViewState<WCloudCameraCloudBackInfo>> cameraCloudPlayBackInfoEvent = new MutableLiveData<>();
    private final MutableLiveData<ViewState<Object>> openCameraCloudEvent = new MutableLiveData<>();
    /**
     * Mirrors the player's recording flag for the UI: true on each progress tick, false on success
     * or fail.
     */
    private final MutableLiveData<Boolean> isRecording = new MutableLiveData<>();
    /**
     * Elapsed recording time as formatted by DateUtils.formatDuring.
     */
    private final MutableLiveData<String> recordCallbackTime = new MutableLiveData<>();
    private final MutableLiveData<CameraRecordBoardFragment.CameraRecordBean> cameraRecordEvent = new MutableLiveData<>();

    public VideoPlayer mVideoPlayer;
    public VideoView mVideoView;
    public Context mContext;

    public CameraCloudPlayBackViewModel(Application application, CameraCloudPlayBackModel model) {
        super(application, model);
    }

    public LiveData<ViewState<WCloudCameraCloudStatus>> getCameraCloudStatus() {
        return cameraCloudStatusEvent;
    }

    public LiveData<ViewState<WCloudCameraCloudBackInfo>> getCameraCloudPlayBackInfo() {
        return cameraCloudPlayBackInfoEvent;
    }

    public LiveData<ViewState<Object>> getOpenCameraCloud() {
        return openCameraCloudEvent;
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

    public void getCameraCloudStatus(String deviceId) {
        // The model's result, whatever state it carries, is posted unchanged to
        // cameraCloudStatusEvent.
        mModel.getCameraCloudStatus(deviceId, cameraCloudStatusEvent::postValue);
    }

    /**
     * 查询 startTime 到 endTime (yyyy-MM-dd HH:mm:ss) 之间的云录像
     */
    public void fetchCameraCloudBackInfo(String deviceId, String startTime, String endTime) {
        getShowLoadingViewEvent().postValue(true);
        // The start and end times pass through as the given strings; no format check happens here.
        Map<String, Object> params = new HashMap<>();
        params.put("device_id", deviceId);
        params.put("start_time", startTime);
        params.put("end_time", endTime);
        mModel.fetchCameraCloudBackInfo(params, cameraCloudPlayBackInfoEvent::postValue);
    }

    public void openCameraCloud(String deviceId, long expires) {
        Map<String, Object> params = new HashMap<>();
        // expires goes to the model as the given long, unchanged.
        params.put("expires", expires);
        params.put("device_id", deviceId);
        mModel.openCameraCloud(params, openCameraCloudEvent::postValue);
    }

    /**
     * 回放中录像: 再次调用停止录像
     */
    public void videoRecording(CameraPlayBackActivity activity) {
        // Acts as a toggle: a call while recording stops it, and otherwise recording starts with
        // this object as the callback, so progress and results come back here.
        if (mVideoPlayer.isRecording()) {
            mVideoPlayer.stopRecord();
        } else {
            // Files go under FileUtils.getDeviceVideoPath().
            mVideoPlayer.startRecording(FileUtils.getDeviceVideoPath(), this);
        }
    }

    public void onPauseStopRecord() {
        // Stops only a running recording and leaves the stream alone; when idle it does nothing.
        if (mVideoPlayer.isRecording()) {
            mVideoPlayer.stopRecord();
        }
    }

    public void setMute() {
        mVideoView.changeSoundTurn();
    }

    @Override
    public void success(String s) {
        CameraRecordBoardFragment.CameraRecordBean bean = new CameraRecordBoardFragment.CameraRecordBean();
        // Code 1 marks success, as CameraRecordBean defines it, and msg carries the string the
        // player returned.
        bean.setCode(1);
        bean.setMsg(s);
        cameraRecordEvent.postValue(bean);
        // Clearing the player's flag makes the next videoRecording call start a new recording
        // rather than stop one.
        mVideoPlayer.setRecording(false);
        isRecording.postValue(false);
    }

    @Override
    public void progress(int progress) {
        // progress is multiplied by 1000 before formatting; for example, 65 becomes 65000.
        recordCallbackTime.postValue(DateUtils.formatDuring(progress * 1000));
        // Each progress tick sets the recording flag to true again.
        mVideoPlayer.setRecording(true);
        isRecording.postValue(true);
    }

    @Override
    public void fail(int code, String s) {
        CameraRecordBoardFragment.CameraRecordBean bean = new CameraRecordBoardFragment.CameraRecordBean();
        // The failure code and message pass through exactly as the player gave them.
        bean.setCode(code);
        bean.setMsg(s);
        cameraRecordEvent.postValue(bean);
        mVideoPlayer.setRecording(false);
        isRecording.postValue(false);
    }
}
