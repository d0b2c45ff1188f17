/*
 * View model for the SD card screen, which reaches the device in two ways. getCardStorage asks the
 * model for device properties and searches them for the device's "sd_storage" data point,
 * forwarding failures to the shared error event. cardFormat sends a topic message through
 * ControlDelegateService and posts 0 to the format state when the reply's code is 0. The instance
 * also registers itself as a topic listener under its class's simple name in the constructor and
 * removes that registration in onCleared.
 */
package com.lanmenex.smartlife.device.setting;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.util.Consumer;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.huawei.secure.android.common.util.LogsUtil;
import com.worthcloud.avlib.listener.OnTopicListener;
import com.worthcloud.net.ResultUtils;
import com.worthcloud.util.JsonUtils;
import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel;
import com.lanmenex.smartlife.common.service.ControlDelegateService;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.event.DeviceTopicDefMessage;
import com.lanmenex.smartlife.sdk.common.entity.WCloudListInfo;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceProperty;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceRequestInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DeviceCameraCardStorageViewModel extends BaseViewModel<DeviceCameraWarnSettingModel> implements OnTopicListener {

    /**
     * Set by setDeviceId and null until then. Its value can also still be null while the lookup
     * loads, in which case getCardStorage does nothing.
     */
    private LiveData<DeviceDetail> mDeviceDetail;
    /**
     * Carries format results. Only 0 is ever posted, and postValue allows the topic callback to
     * set it from any thread.
     */
    private final MutableLiveData<Integer> getFormatStateEvent = new MutableLiveData<>();

    public DeviceCameraCardStorageViewModel(Application application, DeviceCameraWarnSettingModel model) {
        super(application, model);
        // The listener is keyed by the simple class name, so the removeTopicListener call in
        // onCleared must use the same key.
        ControlDelegateService.getInstance().addTopicListener(this.getClass().getSimpleName(), this);
    }

    public LiveData<Integer> getFormatState() {
        return getFormatStateEvent;
    }

    public void setDeviceId(String deviceId) {
        mDeviceDetail = mModel.getDeviceById(deviceId);
    }

    public void getCardStorage(String deviceId) {
        // Returns with nothing posted if setDeviceId was never called or the device record has not
        // loaded yet.
        if (mDeviceDetail == null || mDeviceDetail.getValue() == null) {
            return;
        }
        // Builds a one-element request from the stored record's id and product key, not from the
        // deviceId argument. The argument is used only to pick the matching property entry below.
        List<WCloudDeviceRequestInfo> list = new ArrayList<>();
        WCloudDeviceRequestInfo requestInfo = new WCloudDeviceRequestInfo();
        requestInfo.setDevice_id(mDeviceDetail.getValue().getDeviceId());
        requestInfo.setProduct_key(mDeviceDetail.getValue().getProductKey());
        list.add(requestInfo);
        mModel.fetchDeviceProperties(list, new OnViewStateCallback<WCloudListInfo<WCloudDeviceProperty>>(){

            @Override
            public void onCallback(ViewState<WCloudListInfo<WCloudDeviceProperty>> viewState) {
                viewState.onSuccess(new Consumer<WCloudListInfo<WCloudDeviceProperty>>() {

                    @Override
                    public void accept(WCloudListInfo<WCloudDeviceProperty> wCloudDevicePropertyWCloudListInfo) {
                        // A missing or empty list ends the callback with nothing posted.
                        if (wCloudDevicePropertyWCloudListInfo.getList() == null || wCloudDevicePropertyWCloudListInfo.getList().size() == 0) {
                            return;
                        }
                        // The label lets a match on "sd_storage" leave both loops at once,
                        // stopping at the first matching device and key.
                        label:
                        for (WCloudDeviceProperty deviceProperty : wCloudDevicePropertyWCloudListInfo.getList()) {
                            if (TextUtils.equals(deviceId, deviceProperty.getDevice_id())
                                    && deviceProperty.getData_points() != null) {
                                for (Map.Entry<String, WCloudDeviceProperty.WCloudDevicePropertyInfo> entry : deviceProperty.getData_points().entrySet()) {
                                    if (TextUtils.equals(entry.getKey(), "sd_storage")) {
                                        entry.getValue().getValue();
                                        break label;
                                    }
                                }
                            }
                        }
                    }
                }).onError(new Consumer<ViewState.Error<WCloudListInfo<WCloudDeviceProperty>>>() {
                    @Override
                    public void accept(ViewState.Error<WCloudListInfo<WCloudDeviceProperty>> listError) {
                        // Posts the error so any observer of getShowErrorViewEvent can report it.
                        getShowErrorViewEvent().postValue(listError);
                    }
                });

            }
        });
    }

    public void cardFormat(String devId) {
        // ask the device to format its SD card
        DeviceTopicDefMessage message =
                new DeviceTopicDefMessage(300013, devId);
        // The reply comes back through the per-call listener below, not through the view model's
        // own registration.
        message.addProperty("sd_format", 1);
        ControlDelegateService.getInstance().sendTopMessage(message, new OnTopicListener() {

            @Override
            public void onTopicMessage(String msg) {
                try {
                    Map<String, Object> mapMsg = JsonUtils.jsonToMap(msg);
                    // The reply must hold a numeric "code"; anything else ends up in the catch,
                    // and no state is posted.
                    Integer code = ResultUtils.getFromResult(mapMsg, "code");
                    // A non-zero code is ignored, so the screen gets no signal for a rejected
                    // format.
                    if(code == 0){
                        getFormatStateEvent.postValue(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The raw reply is logged whether or not parsing succeeded.
                Log.d("topicMessage", msg);
            }

            @Override
            public void onConnectActive(boolean active) {
                // Logs "fail" on any connection change, whatever the value of active.
                Log.d("topicMessage", "fail");
            }
        });
    }
    @Override
    public void onTopicMessage(String msg) {
        // Messages that reach the class-level registration are only logged; format results arrive
        // through the listener passed in cardFormat.
        LogsUtil.d("DeviceCameraCardStorageViewModel ===", msg);
    }

    @Override
    public void onConnectActive(boolean isConnect) {
    }

    @Override
    protected void onCleared() {
        // Unregistered before super.onCleared so that no more topic messages are delivered to this
        // instance.
        ControlDelegateService.getInstance().removeTopicListener(this.getClass().getSimpleName());
        super.onCleared();
    }
}
