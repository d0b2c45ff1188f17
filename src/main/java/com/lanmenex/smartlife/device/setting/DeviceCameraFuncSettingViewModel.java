/*
 * Drives the camera settings screen: it fetches the current property map of one device, sends flip
 * and indicator commands, and publishes results through three LiveData streams the activity
 * observes. getCameraFucStatus shows the loading view, requests properties for a single device,
 * and posts the first entry's dp_status map. Each setter first tries a cloud command. On success
 * it posts the requested value; on error it sends the same property as a topic message, whose
 * replies arrive in onMessage and are posted to the same map stream as the fetch. All results use
 * postValue, so callbacks may run on any thread.
 */
package com.lanmenex.smartlife.device.setting;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.worthcloud.avlib.listener.OnTopicListener;
import com.worthcloud.net.ResultUtils;
import com.worthcloud.util.JsonUtils;
import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel;
import com.lanmenex.smartlife.common.service.ControlDelegateService;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.event.DeviceTopicMessage;
import com.lanmenex.smartlife.sdk.common.entity.WCloudListInfo;
import com.lanmenex.smartlife.sdk.device.WCloudDeviceRegistration;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceProperty;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceRequestInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceCameraFuncSettingViewModel extends BaseViewModel<DeviceCameraFuncSettingModel> {

    /**
     * Holds the raw property map keyed by names such as basic_flip. Both the fetch and the topic
     * replies post here.
     */
    private final MutableLiveData<Map<String, Object>> cameraFuncStatus = new MutableLiveData<>();
    /**
     * These two streams carry 1 or 0 only after a command succeeds over the cloud path.
     */
    private final MutableLiveData<Integer> deviceFlipStatusEvent = new MutableLiveData<>();
    private final MutableLiveData<Integer> deviceIndicatorStatusEvent = new MutableLiveData<>();
    private LiveData<DeviceDetail> mDeviceDetail;
    /**
     * Hides the loading view whenever it handles a message. onCleared drops any pending messages.
     */
    private Handler mMessageTimeOut = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            getShowLoadingViewEvent().postValue(false);
        }
    };

    public DeviceCameraFuncSettingViewModel(@NonNull Application application, DeviceCameraFuncSettingModel model) {
        super(application, model);
    }

    public LiveData<Map<String, Object>> getCameraFuncStatus() {
        return cameraFuncStatus;
    }

    public LiveData<Integer> getDeviceFlipStatus() {
        return deviceFlipStatusEvent;
    }

    public LiveData<Integer> getDeviceIndicatorStatus() {
        return deviceIndicatorStatusEvent;
    }

    public void setDeviceId(String deviceId) {
        // Replaces the stored device LiveData on each call. The activity calls this before
        // requesting properties.
        mDeviceDetail = mModel.getDeviceById(deviceId);
    }

    public void getCameraFucStatus(DeviceDetail data) {
        // The loading view stays shown until the onComplete handler below hides it again.
        getShowLoadingViewEvent().postValue(true);
        List<WCloudDeviceRequestInfo> requestInfoList = new ArrayList<>();
        WCloudDeviceRequestInfo requestInfo = new WCloudDeviceRequestInfo();
        requestInfo.setDevice_id(data.getDeviceId());
        requestInfo.setProduct_key(data.getProductKey());
        // The request holds exactly one device, so only the first entry of the reply is read.
        requestInfoList.add(requestInfo);

        mModel.fetchDeviceProperties(requestInfoList, new OnViewStateCallback<WCloudListInfo<WCloudDeviceProperty>>() {
            @Override
            public void onCallback(@NonNull ViewState<WCloudListInfo<WCloudDeviceProperty>> state) {
                state.onSuccess(response -> {
                    // A null or empty list posts nothing, leaving the previous map in place.
                    if (response.getList() != null && response.getList().size() != 0) {
                        WCloudDeviceProperty deviceProperty = response.getList().get(0);
                        cameraFuncStatus.postValue(deviceProperty.getDp_status());
                    }
                }).onError(error -> getShowErrorViewEvent().postValue(error))
                        .onComplete(v -> getShowLoadingViewEvent().postValue(false));
            }
        });
    }

    public void setCameraFlipStatus(DeviceDetail data, boolean isFlip) {
        // Flip and indicator share command code 300013 and differ only in the property name added.
        WCloudDeviceRegistration.CommandParams commandParams = new WCloudDeviceRegistration.CommandParams(data.getProductKey(), data.getDeviceId(), 300013);
        commandParams.addProperty("basic_flip", isFlip ? 1 : 0);

        mModel.sendCommand(commandParams, state -> {
            state.onSuccess(response -> {
                // Posts the requested value rather than one read back from the device. For
                // example, isFlip true posts 1.
                deviceFlipStatusEvent.postValue(isFlip ? 1 : 0);
            }).onError(error -> {
                // Fall back to sending the command over the topic channel
                DeviceTopicMessage<Map<String, Integer>> message = new DeviceTopicMessage<>(300013, data.getDeviceId());
                // The fallback carries the same property and value as the failed command.
                Map<String, Integer> map = new HashMap<>();
                map.put("basic_flip", isFlip ? 1 : 0);
                message.setData(map);
                this.sendTopic(message, new OnTopicListener() {
                    @Override
                    public void onTopicMessage(String s) {
                        // Topic replies are parsed by onMessage, which may replace the whole
                        // property map.
                        onMessage(s);
                    }

                    @Override
                    public void onConnectActive(boolean b) {
                    }
                });
            });
        });
    }

    public void setCameraIndicatorStatus(DeviceDetail data, boolean isIndicator) {
        WCloudDeviceRegistration.CommandParams commandParams = new WCloudDeviceRegistration.CommandParams(data.getProductKey(), data.getDeviceId(), 300013);
        commandParams.addProperty("basic_indicator", isIndicator ? 1 : 0);

        mModel.sendCommand(commandParams, state -> {
            // As with flip, success posts the requested value, and an error falls back to a topic
            // message with basic_indicator.
            state.onSuccess(response -> deviceIndicatorStatusEvent.postValue(isIndicator ? 1 : 0))
                    .onError(error -> {
                        DeviceTopicMessage<Map<String, Integer>> message = new DeviceTopicMessage<>(300013, data.getDeviceId());
                        Map<String, Integer> map = new HashMap<>();
                        map.put("basic_indicator", isIndicator ? 1 : 0);
                        message.setData(map);
                        this.sendTopic(message, new OnTopicListener() {
                            @Override
                            public void onTopicMessage(String s) {
                                onMessage(s);
                            }

                            @Override
                            public void onConnectActive(boolean b) {
                            }
                        });
                    });
        });
    }

    /**
     * Synchronized so that fallbacks from both setters hand messages to the delegate service one
     * at a time. A null message is dropped.
     */
    private synchronized void sendTopic(DeviceTopicMessage<?> message, OnTopicListener topicListener) {
        if (message == null) {
            return;
        }
        ControlDelegateService.getInstance().sendTopMessage(message, topicListener);
    }

    public void onMessage(String msg) {
        // Any incoming message hides the loading view, even one that is not a status reply.
        getShowLoadingViewEvent().postValue(false);

        LogUtils.e("DeviceCameraFuncSetting收到设备的推送消息:", msg, ThreadUtils.isMainThread());
        try {
            HashMap<String, Object> result = (HashMap<String, Object>) JsonUtils.jsonToMap(msg);
            // The cast unboxes an Integer, so a missing or non-Integer command throws and is
            // caught below.
            int command = (int) ResultUtils.getFromResult(result, "command");
            // Only replies with command 300014 update the state. Other replies are only logged.
            if (command == 300014) {
                List<Object> dataList = ResultUtils.getListFromResult(result, "data");
                // Only the first data element is used, and an empty list throws and is caught.
                Map<String, Object> data = (Map<String, Object>) dataList.get(0);

                // The dp_status sub-map has the same shape as the fetched status, so the activity
                // handles both the same way.
                data = ResultUtils.getMapFromResult(data, "dp_status");
                cameraFuncStatus.postValue(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(e);
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Passing null removes every queued callback and message, so none runs after the view
        // model is gone.
        if (mMessageTimeOut != null) {
            mMessageTimeOut.removeCallbacksAndMessages(null);
        }
        mMessageTimeOut = null;
    }
}
