/*
 * Drives SD card playback for a camera by sending topic messages through ControlDelegateService
 * that ask for the card's status and for one day's recorded file list. Replies come back as JSON
 * strings, which onMessage routes by their command value into LiveData for card status, online
 * status and the file list. Recording of the playing video is started and stopped through the
 * VideoPlayer with this object as its OperationCallBack, whose progress, success and fail methods
 * publish elapsed time, the recording flag and a result bean.
 */
package com.lanmenex.smartlife.device.video.fragment;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.worthcloud.avlib.listener.OnTopicListener;
import com.worthcloud.net.ResultUtils;
import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel;
import com.lanmenex.smartlife.common.service.ControlDelegateService;
import com.lanmenex.smartlife.common.utils.DateUtils;
import com.lanmenex.smartlife.common.utils.FileUtils;
import com.lanmenex.smartlife.common.utils.JsonUtils;
import com.lanmenex.smartlife.common.widget.dialog.MessageDialog;
import com.lanmenex.smartlife.common.widget.videoview.OperationCallBack;
import com.lanmenex.smartlife.common.widget.videoview.VideoPlayer;
import com.lanmenex.smartlife.common.widget.videoview.VideoView;
import com.lanmenex.smartlife.data.event.DeviceStatusMessage;
import com.lanmenex.smartlife.data.event.DeviceTopicDefMessage;
import com.lanmenex.smartlife.data.event.DeviceTopicMessage;
import com.lanmenex.smartlife.device.R;
import com.lanmenex.smartlife.device.video.CameraPlayBackActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CameraCardPlayBackViewModel extends BaseViewModel<CameraCardPlayBackModel> implements OperationCallBack<String> {

    private MutableLiveData<ArrayList<Map<String, Object>>> cardFileListEvent = new MutableLiveData<>();
    private MutableLiveData<Integer> deviceOnlineStatusEvent = new MutableLiveData<>();
    private final MutableLiveData<Map<String, String>> cameraSDCardStatusEvent = new MutableLiveData<>();

    private MutableLiveData<Boolean> isRecording = new MutableLiveData();
    private MutableLiveData<String> recordCallbackTime = new MutableLiveData();
    private MutableLiveData<CameraRecordBoardFragment.CameraRecordBean> cameraRecordEvent = new MutableLiveData<>();


    public LiveData<ArrayList<Map<String, Object>>> getCardFileList() {
        return cardFileListEvent;
    }

    public LiveData<Integer> getDeviceOnlineStatus() {
        return deviceOnlineStatusEvent;
    }

    public LiveData<Map<String, String>> getCameraSDCardStatus() {
        return cameraSDCardStatusEvent;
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

    /**
     * Public fields not filled by the constructor; the recording methods use mVideoPlayer, setMute
     * uses mVideoView, and the mute dialog reads strings through mContext, so the view must set
     * them first.
     */
    public VideoPlayer mVideoPlayer;
    public VideoView mVideoView;
    public Context mContext;

    public CameraCardPlayBackViewModel(Application application, CameraCardPlayBackModel model) {
        super(application, model);
    }

    /**
     * Acts as a toggle: a call while recording stops it, otherwise it starts a recording into
     * FileUtils.getDeviceVideoPath(); cloud alarm playback ignores the call entirely.
     */
    public void videoRecording(CameraPlayBackActivity activity) {
        if (mVideoPlayer.getPlayerType() == VideoPlayer.PlayerType.CLOUD_ALARM) return;
        if (mVideoPlayer.isRecording()) {
            mVideoPlayer.stopRecord();
        } else if (mVideoPlayer.getPlayerType() == VideoPlayer.PlayerType.LIVE) {
            // Only live playback that is muted asks for confirmation first; recording begins only
            // if the user confirms, and cancel does nothing.
            if (mVideoPlayer.isMute()) {
                MessageDialog.show(activity, "", mContext.getResources().getString(R.string.dialog_record_tips),
                        mContext.getResources().getString(R.string.cancel),
                        mContext.getResources().getString(R.string.common_define))
                        .setConfirmClickListener(dialog -> {
                            mVideoPlayer.startRecording(FileUtils.getDeviceVideoPath(), CameraCardPlayBackViewModel.this);
                        }).setCancelClickListener(dialog -> {
                    //取消
                });
            } else {
                mVideoPlayer.startRecording(FileUtils.getDeviceVideoPath(), CameraCardPlayBackViewModel.this);
            }
        } else {
            mVideoPlayer.startRecording(FileUtils.getDeviceVideoPath(), CameraCardPlayBackViewModel.this);
        }
    }

    public void onPauseStopRecord() {
        if (mVideoPlayer.isRecording()) {
            mVideoPlayer.stopRecord();
        }
    }

    public void setMute() {
        mVideoView.changeSoundTurn();
    }

    public void getDeviceStatus(String deviceId) {
        // The command code here must match the case in onMessage that reads the reply; only the
        // "sd_status" property is requested, for this one device.
        DeviceTopicMessage<List<DeviceStatusMessage>> topicMessage = new DeviceTopicMessage<>(300009);
        List<DeviceStatusMessage> deviceStatusList = new ArrayList<>();
        DeviceStatusMessage deviceStatusMessage = new DeviceStatusMessage(deviceId).addDpStatus(new String[]{"sd_status"});
        deviceStatusList.add(deviceStatusMessage);
        topicMessage.setData(deviceStatusList);
        ControlDelegateService.getInstance().sendTopMessage(topicMessage, new OnTopicListener() {
            @Override
            public void onTopicMessage(String s) {
                // Replies go to the same onMessage used for the file list query, which tells them
                // apart by command.
                onMessage(s);
            }

            @Override
            public void onConnectActive(boolean b) {
                Log.d("active", Boolean.toString(b));
            }
        });
    }

    /**
     * year, month and day go as given to DateUtils.getDate, then that date is bounded by 00:00:00
     * and 23:59:59 so the query covers the whole day; both bounds are sent as strings.
     */
    public void getCardPlayBackFileList(String deviceId, int currentPage, String year, String month, String day) {
        getShowLoadingViewEvent().postValue(true);
        long start_date = DateUtils.dataToTimestamp(DateUtils.getDate(year, month, day) + "00:00:00");
        long end_date = DateUtils.dataToTimestamp(DateUtils.getDate(year, month, day) + "23:59:59");
        DeviceTopicDefMessage queryMsg = new DeviceTopicDefMessage(300025, deviceId);
        queryMsg.addProperty("channel", 0);
        queryMsg.addProperty("file_type", 0);
        queryMsg.addProperty("start_date", start_date + "");
        queryMsg.addProperty("end_date", end_date + "");
        queryMsg.addProperty("current_page", currentPage);
        // Each page holds at most 100 files, and currentPage selects which page of the day's list
        // is returned.
        queryMsg.addProperty("quantity_per_page", 100);
        queryMsg.addProperty("password", "123456");
        ControlDelegateService.getInstance().sendTopMessage(queryMsg, new OnTopicListener() {
            @Override
            public void onTopicMessage(String s) {
                onMessage(s);
                getShowLoadingViewEvent().postValue(false);
            }

            // The loading flag is cleared here whatever value b carries, so a connection change
            // ends the spinner even without a reply.
            @Override
            public void onConnectActive(boolean b) {
                Log.d("topicMessage", "fail");
                getShowLoadingViewEvent().postValue(false);
            }
        });
    }


    private void onMessage(String message) {
        LogUtils.e("CameraCardPlayBackViewModel:", message, ThreadUtils.isMainThread());
        // Empty or null messages are dropped before parsing; any later exception, such as a
        // missing key, a failed cast or an empty data list, is caught and nothing is posted for
        // that message.
        if (TextUtils.isEmpty(message)) return;
        try {
            HashMap<String, Object> map = JsonUtils.jsonToMap(message);
            int command = (int) ResultUtils.getFromResult(map, "command");
            switch (command) {
                case 300009:
                    ArrayList<Map<String, Object>> list = ResultUtils.getListFromResult(map, "data");
                    // Only the first entry of data is read, matching the single device put into
                    // the status request; online_status is read from the top level of the reply,
                    // not from that entry.
                    Map<String, String> dp_status = ResultUtils.getMapFromResult(list.get(0), "dp_status");
                    cameraSDCardStatusEvent.postValue(dp_status);
                    int onlineStatus = (int) ResultUtils.getFromResult(map, "online_status");
                    deviceOnlineStatusEvent.postValue(onlineStatus);
                    break;
                case 300025:
                    ArrayList<Map<String, Object>> sd_file_list = ResultUtils.getListFromResult(map, "sd_file_list");
                    cardFileListEvent.postValue(sd_file_list);
                    break;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Recording finished: the result bean carries code 1 and the string the player reported, and
     * both the player's flag and isRecording go back to false.
     */
    @Override
    public void success(String s) {
        CameraRecordBoardFragment.CameraRecordBean cameraRecordBean = new CameraRecordBoardFragment.CameraRecordBean();
        cameraRecordBean.setCode(1);
        cameraRecordBean.setMsg(s);
        cameraRecordEvent.postValue(cameraRecordBean);
        mVideoPlayer.setRecording(false);
        isRecording.postValue(false);
    }

    @Override
    public void progress(int i) {
        // i is multiplied by 1000 before formatting, so a progress of 5 reaches formatDuring as
        // 5000; each report also sets the player's recording flag and isRecording to true.
        String s = DateUtils.formatDuring(i * 1000);
        recordCallbackTime.postValue(s);
        mVideoPlayer.setRecording(true);
        isRecording.postValue(true);
    }

    /**
     * Failure posts the player's error code and message in place of code 1, then clears the
     * recording flags the same way as success.
     */
    @Override
    public void fail(int i, String s) {
        CameraRecordBoardFragment.CameraRecordBean cameraRecordBean = new CameraRecordBoardFragment.CameraRecordBean();
        cameraRecordBean.setCode(i);
        cameraRecordBean.setMsg(s);
        cameraRecordEvent.postValue(cameraRecordBean);
        mVideoPlayer.setRecording(false);
        isRecording.postValue(false);
    }
}
