/*
 * Drives the camera settings screen: each request shows the loading indicator, calls
 * DeviceCameraSettingModel, and posts the outcome to a LiveData the screen observes, hiding the
 * indicator again in the callback. Sleep, volume and restart go first through the model's
 * sendCommand and, only on error, resend the same property as a topic message through
 * ControlDelegateService. Topic replies arrive in onMessage, which routes them by their command
 * field to cameraStatus or mFirmwareUpdate. The firmware check goes only by topic message, with a
 * 30-second main-thread timeout that hides the indicator if no reply comes. postValue is used
 * throughout, so callbacks may arrive on any thread.
 */
package com.lanmenex.smartlife.device.setting;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.core.util.Consumer;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.google.gson.reflect.TypeToken;
import com.worthcloud.avlib.listener.OnTopicListener;
import com.worthcloud.net.ResultUtils;
import com.worthcloud.util.JsonUtils;
import com.lanmenex.smartlife.common.entity.FirmwareUpdateInfo;
import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel;
import com.lanmenex.smartlife.common.service.ControlDelegateService;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.database.entity.HouseDetail;
import com.lanmenex.smartlife.data.event.DeviceTopicDefMessage;
import com.lanmenex.smartlife.data.event.DeviceTopicMessage;
import com.lanmenex.smartlife.sdk.common.entity.WCloudListInfo;
import com.lanmenex.smartlife.sdk.device.WCloudDeviceRegistration;
import com.lanmenex.smartlife.sdk.device.entity.WCloudCameraCloudStatus;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceBasicInfo;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceProperty;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceRequestInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceCameraSettingViewModel extends BaseViewModel<DeviceCameraSettingModel> {

    /**
     * Result holders keep the whole ViewState, success or error, so the screen decides how to show
     * a failure.
     */
    private final MutableLiveData<ViewState<WCloudDeviceBasicInfo>> basicInfo = new MutableLiveData<>();
    private final MutableLiveData<DeviceTopicMessage<FirmwareUpdateInfo>> mFirmwareUpdate = new MutableLiveData<>();
    /**
     * Holds the camera's dp_status map, written both by fetchDeviceProperties and by a topic reply
     * with command 300014, and whichever posts last wins.
     */
    private final MutableLiveData<Map<String, Object>> cameraStatus = new MutableLiveData<>();
    /**
     * Carries the volume that a successful sendCommand accepted, not a value read back from the
     * device.
     */
    private final MutableLiveData<Integer> getDeviceSoundEvent = new MutableLiveData<>();
    private final MutableLiveData<ViewState<WCloudCameraCloudStatus>> cameraCloudStatus = new MutableLiveData<>();
    private final MutableLiveData<ViewState<Object>> openCameraCloud = new MutableLiveData<>();
    private final MutableLiveData<ViewState<String>> deleteDeviceEvent = new MutableLiveData<>();
    /**
     * Posts 1 for sleep and 0 for awake, only after sendCommand succeeds; the topic fallback does
     * not post here.
     */
    private final MutableLiveData<Integer> cameraSleepStatusEvent = new MutableLiveData<>();
    /**
     * Bound to the main looper, and any message it handles only hides the loading indicator, so it
     * serves as a timeout for topic requests that may never be answered.
     */
    private Handler mMessageTimeOut = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg){
            super.handleMessage(msg);
            getShowLoadingViewEvent().postValue(false);
        }
    };

    public DeviceCameraSettingViewModel(Application application, DeviceCameraSettingModel model) {
        super(application, model);
    }

    public String getUserId() {
        return mModel.getUserId();
    }

    public LiveData<DeviceDetail> getDeviceById(String deviceId) {
        return mModel.getDeviceById(deviceId);
    }

    public LiveData<Integer> getDeviceSound() {
        return getDeviceSoundEvent;
    }

    public LiveData<Map<String, Object>> getStatus() {
        return cameraStatus;
    }

    public LiveData<DeviceTopicMessage<FirmwareUpdateInfo>> getFirmwareUpdate() {
        return mFirmwareUpdate;
    }

    public LiveData<ViewState<String>> getDeleteDevice() {
        return deleteDeviceEvent;
    }

    public LiveData<ViewState<Object>> getOpenCameraCloud() {
        return openCameraCloud;
    }

    public LiveData<Integer> getCameraSleepStatus() {
        return cameraSleepStatusEvent;
    }

    /**
     * Returns the mutable holder itself, unlike the getters above that expose LiveData, so callers
     * can also post to it.
     */
    public MutableLiveData<ViewState<WCloudDeviceBasicInfo>> getBasicInfo() {
        return basicInfo;
    }

    public MutableLiveData<ViewState<WCloudCameraCloudStatus>> getCameraCloudStatus() {
        return cameraCloudStatus;
    }

    public LiveData<HouseDetail> getHouseDetail() {
        return mModel.getHouseDetail();
    }

    /**
     * The callback hides the indicator and then posts the state whatever its outcome, so the
     * screen gets the error as well as the success.
     */
    public void deleteDevice(DeviceDetail deviceDetail) {
        getShowLoadingViewEvent().postValue(true);
        mModel.deleteDevice(deviceDetail, new OnViewStateCallback<String>() {
            @Override
            public void onCallback(ViewState<String> viewState) {
                getShowLoadingViewEvent().postValue(false);
                deleteDeviceEvent.postValue(viewState);
            }
        });
    }

    public void fetchDeviceBasicInfo(String deviceId) {
        getShowLoadingViewEvent().postValue(true);
        mModel.fetchDeviceBasicInfo(deviceId, new OnViewStateCallback<WCloudDeviceBasicInfo>() {
            @Override
            public void onCallback(ViewState<WCloudDeviceBasicInfo> state) {
                getShowLoadingViewEvent().postValue(false);
                basicInfo.postValue(state);
            }
        });
    }

    public void getCameraCloudStatus(String deviceId) {
        getShowLoadingViewEvent().postValue(true);
        mModel.getCameraCloudStatus(deviceId, new OnViewStateCallback<WCloudCameraCloudStatus>() {
            @Override
            public void onCallback(ViewState<WCloudCameraCloudStatus> viewState) {
                getShowLoadingViewEvent().postValue(false);
                cameraCloudStatus.postValue(viewState);
            }
        });
    }

    /**
     * expires goes into the map as a boxed Long, and the model forwards the map unchanged.
     */
    public void openCameraCloud(String deviceId, long expires) {
        getShowLoadingViewEvent().postValue(true);
        Map<String, Object> params = new HashMap<>();
        params.put("expires", expires);
        params.put("device_id", deviceId);
        mModel.openCameraCloud(params, new OnViewStateCallback<Object>() {
            @Override
            public void onCallback(ViewState<Object> viewState) {
                getShowLoadingViewEvent().postValue(false);
                openCameraCloud.postValue(viewState);
            }
        });
    }

    /**
     * Asks for a single device, so only the first entry of the returned list is read. An error
     * goes to the shared error view, and the indicator is hidden in onComplete rather than in each
     * branch.
     */
    public void fetchDeviceProperties(DeviceDetail deviceDetail) {
        getShowLoadingViewEvent().postValue(true);
        List<WCloudDeviceRequestInfo> list = new ArrayList<>();
        WCloudDeviceRequestInfo requestInfo = new WCloudDeviceRequestInfo();
        requestInfo.setDevice_id(deviceDetail.getDeviceId());
        requestInfo.setProduct_key(deviceDetail.getProductKey());
        list.add(requestInfo);
        mModel.fetchDeviceProperties(list, new OnViewStateCallback<WCloudListInfo<WCloudDeviceProperty>>() {
            @Override
            public void onCallback(ViewState<WCloudListInfo<WCloudDeviceProperty>> state) {
                state.onSuccess(new Consumer<WCloudListInfo<WCloudDeviceProperty>>() {
                    @Override
                    public void accept(WCloudListInfo<WCloudDeviceProperty> info) {
                        // With a null or empty list get(0) is never reached, and cameraStatus
                        // keeps its previous value.
                        if (null != info.getList() && info.getList().size() != 0) {
                            cameraStatus.postValue(info.getList().get(0).getDp_status());
                        }
                    }
                }).onError(new Consumer<ViewState.Error<WCloudListInfo<WCloudDeviceProperty>>>() {
                    @Override
                    public void accept(ViewState.Error<WCloudListInfo<WCloudDeviceProperty>> errorViewState) {
                        getShowErrorViewEvent().postValue(errorViewState);
                    }
                }).onComplete(new Consumer<Void>() {
                    @Override
                    public void accept(Void unused) {
                        getShowLoadingViewEvent().postValue(false);
                    }
                });
            }
        });
    }

    /**
     * 获取固件信息
     * @param deviceId 设备Id
     */
    public void checkFirmwareInfo(String deviceId) {
        // The reply comes back asynchronously through onMessage under the same command, 300015,
        // which hides the indicator and posts the parsed firmware info.
        sendMessage(deviceId, 300015);
    }

    /**
     * 发送数据
     * @param deviceId 设备id
     * @param command 数据命令码
     */
    private void sendMessage(String deviceId, int command) {
        // Clears any pending timeout first, so a repeated call restarts the 30-second window
        // instead of leaving an older one to fire early.
        mMessageTimeOut.removeCallbacksAndMessages(null);
        // 30秒后自动隐藏加载框
        mMessageTimeOut.sendEmptyMessageDelayed(0, 30000L);
        getShowLoadingViewEvent().postValue(true);
        // 组装数据
        DeviceTopicMessage message = new DeviceTopicMessage(command, deviceId);
        message.setData("");
        // Every reply is forwarded to onMessage, and connection state changes are ignored.
        sendTopic(message, new OnTopicListener() {
            @Override
            public void onTopicMessage(String message) {
                DeviceCameraSettingViewModel.this.onMessage(message);
            }

            @Override
            public void onConnectActive(boolean isActive) {
            }
        });
    }

    /**
     * Parses the raw JSON into a map and branches on its command field. Empty messages are
     * dropped, and any parse or lookup failure is caught and logged before anything is posted, so
     * a malformed reply leaves every LiveData unchanged.
     */
    public void onMessage(String message) {
        LogUtils.e("DeviceCameraSetting收到设备的推送消息:", message, ThreadUtils.isMainThread());
        if (StringUtils.isEmpty(message)) {
            return;
        }
        try {
            HashMap<String, Object> result = JsonUtils.jsonToMap(message);
            int command = ResultUtils.getFromResult(result, "command");
            switch (command) {
                case 300014:
                    // Takes the dp_status map of the first data entry, the same shape
                    // fetchDeviceProperties posts, so both paths feed one observer.
                    Map<String, Object> status = ResultUtils.getListFromResult(result, "data").get(0);
                    Map<String, Object> dpStatus = ResultUtils.getMapFromResult(status, "dp_status");
                    cameraStatus.postValue(dpStatus);
                    break;
                case 300015:
                    LogUtils.d("DeviceCameraSettingViewModelMsg", message);
                    // The TypeToken keeps the FirmwareUpdateInfo type argument that a plain class
                    // literal would lose, so Gson can build the nested data.
                    Type type = new TypeToken<DeviceTopicMessage<FirmwareUpdateInfo>>() {
                    }.getType();
                    DeviceTopicMessage<FirmwareUpdateInfo> result1 = GsonUtils.fromJson(message, type);
                    // Hides the indicator as soon as the reply is parsed; otherwise the pending
                    // timeout would do it after 30 seconds.
                    getShowLoadingViewEvent().postValue(false);
                    mFirmwareUpdate.postValue(result1);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(e);
        }
    }

    public void controlDeviceSleep(DeviceDetail deviceDetail, boolean isSleep) {
        // Sleep is sent as device_sleep under command 300013, which controlDeviceSound and
        // controlDevice also use with their own property.
        WCloudDeviceRegistration.CommandParams params = new WCloudDeviceRegistration.CommandParams(deviceDetail.getProductKey(), deviceDetail.getDeviceId(), 300013);
        params.addProperty("device_sleep", isSleep ? 1 : 0);
        mModel.sendCommand(params, state -> {
            // Only success updates cameraSleepStatusEvent, while on error the same device_sleep
            // value is resent as a topic message whose reply goes to onMessage.
            state.onSuccess(state1 -> cameraSleepStatusEvent.postValue(isSleep ? 1 : 0)).onError(error -> {
                // 请求失败时改用主题消息发送
                DeviceTopicMessage message = new DeviceTopicMessage(300013, deviceDetail.getDeviceId());
                Map<String, Object> data = new HashMap<>();
                data.put("device_sleep", isSleep ? 1 : 0);
                message.setData(data);
                sendTopic(message, new OnTopicListener() {
                    @Override
                    public void onTopicMessage(String message) {
                        DeviceCameraSettingViewModel.this.onMessage(message);
                    }

                    @Override
                    public void onConnectActive(boolean isActive) {
                    }
                });
            });
        });
    }

    public void controlDeviceSound(DeviceDetail deviceDetail, int currVolume) {
        WCloudDeviceRegistration.CommandParams params = new WCloudDeviceRegistration.CommandParams(deviceDetail.getProductKey(), deviceDetail.getDeviceId(), 300013);
        params.addProperty("basic_device_volume", currVolume);
        mModel.sendCommand(params, state -> {
            // For example, currVolume 60 that succeeds posts 60 to getDeviceSoundEvent, while an
            // error resends basic_device_volume 60 by topic and posts nothing here.
            state.onSuccess(state1 -> getDeviceSoundEvent.postValue(currVolume)).onError(error -> {
                // 请求失败时改用主题消息发送
                DeviceTopicMessage message = new DeviceTopicMessage(300013, deviceDetail.getDeviceId());
                Map<String, Object> data = new HashMap<>();
                data.put("basic_device_volume", currVolume);
                message.setData(data);
                sendTopic(message, new OnTopicListener() {
                    @Override
                    public void onTopicMessage(String message) {
                        DeviceCameraSettingViewModel.this.onMessage(message);
                    }

                    @Override
                    public void onConnectActive(boolean isActive) {
                    }
                });
            });
        });
    }

    public void controlDevice(String deviceId, String productKey, int restart) {
        WCloudDeviceRegistration.CommandParams params = new WCloudDeviceRegistration.CommandParams(productKey, deviceId, 300013);
        params.addProperty("device_restart", restart);
        // Only the error path acts here, resending device_restart as a topic message; a success
        // posts nothing and the loading indicator is not touched.
        mModel.sendCommand(params, state -> {
            state.onError(error -> {
                // 请求失败时改用主题消息发送
                DeviceTopicDefMessage message = new DeviceTopicDefMessage(300013, deviceId);
                message.addProperty("device_restart", restart);
                sendTopic(message, new OnTopicListener() {
                    @Override
                    public void onTopicMessage(String message) {
                        DeviceCameraSettingViewModel.this.onMessage(message);
                    }

                    @Override
                    public void onConnectActive(boolean isActive) {
                    }
                });
            });
        });
    }

    /**
     * 发送主题消息
     * @param message 数据集
     * @param listener OnTopicListener
     */
    private synchronized void sendTopic(DeviceTopicMessage<?> message, OnTopicListener listener) {
        // synchronized on the view model, so concurrent callbacks hand their messages to
        // ControlDelegateService one at a time, and a null message is dropped.
        if (null != message) {
            ControlDelegateService.getInstance().sendTopMessage(message, listener);
        }
    }

    @Override
    protected void onCleared() {
        // Unregisters from the process-wide ControlDelegateService by this class's simple name, so
        // replies stop reaching a cleared view model.
        ControlDelegateService.getInstance().removeTopicListener(getClass().getSimpleName());
        if (null != mMessageTimeOut) {
            // Drops the pending timeout so it cannot post to the loading event after the view
            // model is cleared.
            mMessageTimeOut.removeCallbacksAndMessages(null);
        }
        mMessageTimeOut = null;
        super.onCleared();
    }
}
