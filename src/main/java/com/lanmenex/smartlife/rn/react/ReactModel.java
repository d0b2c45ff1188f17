/*
 * Serves the React Native bridge: it reads and writes device rows in the local AppDatabase and
 * sends commands and property requests through the product, group and device repositories.
 * sendCommand picks a transport from the device's type, reusing the last detail loaded through
 * loadDeviceDetail when the id matches. The property fetches wrap the cloud result in a
 * DeviceTopicRNRespMessage serialized to JSON. fetchDeviceProperties also caches that JSON per
 * device id, so that a later error can be answered with the last good copy. Every outcome is
 * reported through the caller's callback.
 */
package com.lanmenex.smartlife.rn.react;

import android.app.Application;
import android.text.TextUtils;

import androidx.core.util.Consumer;
import androidx.lifecycle.LiveData;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanmenex.smartlife.blemesh.BleMeshModelController;
import com.lanmenex.smartlife.common.mvvm.model.BaseModel;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.entity.DeviceTopicRNRespMessage;
import com.lanmenex.smartlife.data.event.DeviceStatusMessage;
import com.lanmenex.smartlife.data.event.DeviceTopicListMessage;
import com.lanmenex.smartlife.data.repository.data.SPUtils;
import com.lanmenex.smartlife.data.repository.device.DeviceRepository;
import com.lanmenex.smartlife.data.repository.device.source.DeviceDataSourceImpl;
import com.lanmenex.smartlife.data.repository.group.GroupRepository;
import com.lanmenex.smartlife.data.repository.group.source.GroupDataSourceImpl;
import com.lanmenex.smartlife.data.repository.product.ProductRepository;
import com.lanmenex.smartlife.data.repository.product.source.ProductDataSourceImpl;
import com.lanmenex.smartlife.sdk.common.entity.WCloudListInfo;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceProperty;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceRequestInfo;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;
import com.lanmenex.smartlife.sdk.product.entity.WCloudSpec;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ReactModel extends BaseModel {

    private final ProductRepository mProductRepository;
    private final GroupRepository mGroupRepository;
    private final DeviceRepository mDeviceRepository;

    /**
     * This holds the most recent LiveData from loadDeviceDetail, and sendCommand reads its current
     * value to skip a database read for the same device.
     */
    private LiveData<DeviceDetail> mDetailLiveData;

    public ReactModel(Application application) {
        super(application);
        mProductRepository = new ProductRepository(new ProductDataSourceImpl(application));
        mGroupRepository = new GroupRepository(application, new GroupDataSourceImpl(AppDatabase.getInstance(application)));
        mDeviceRepository = new DeviceRepository(new DeviceDataSourceImpl(application), AppDatabase.getInstance(application));
    }

    public LiveData<DeviceDetail> loadDeviceDetail(String deviceId) {
        // Each call replaces the previous LiveData, so only the most recently loaded device can be
        // served from memory in sendCommand.
        mDetailLiveData = AppDatabase.getInstance(mApplication).deviceDao().loadDeviceById(deviceId);
        return mDetailLiveData;
    }

    public DeviceDetail getDeviceDetail(String deviceId) {
        return AppDatabase.getInstance(mApplication).deviceDao().getDeviceById(deviceId);
    }

    public void fetchProductSpec(String productKey, WCloudHttpCallback<List<WCloudSpec>> callback) {
        mProductRepository.fetchProductSpec(productKey, callback);
    }

    public void updateDeviceDetail(DeviceDetail deviceDetail) {
        AppDatabase.getInstance(mApplication).deviceDao().updateDevice(deviceDetail);
    }

    public void sendCommand(String deviceId, String command, WCloudHttpCallback<Object> callback) {
        // The in-memory detail is used only when its device id equals the one requested; otherwise
        // the detail is read from the database below.
        DeviceDetail detail = null;
        if (mDetailLiveData != null && mDetailLiveData.getValue() != null
                && TextUtils.equals(deviceId, mDetailLiveData.getValue().getDeviceId())) {
            detail = mDetailLiveData.getValue();
        }
        if (detail == null) {
            detail = getDeviceDetail(deviceId);
        }
        if (detail == null) {
            // If the device is found neither in memory nor in the database, the call fails with
            // 400 and no command is sent.
            callback.argHttpFailureCallback(new WCloudHTTPError(400, "没有找到设备"));
            return;
        }
        // A null type becomes "", because switching on a null String throws a
        // NullPointerException; an empty type then falls to the default cloud path.
        if (TextUtils.isEmpty(detail.getDeviceType())) {
            detail.setDeviceType("");
        }
        switch (detail.getDeviceType()) {
            // The method returns here without invoking the callback.
            case "local_ble":
                // local BLE devices are not commanded from here
                return;
            case "ble_mesh":
            // The type "4" takes the same mesh path as "ble_mesh".
            case "4":
                commandBleMesh(detail, command, callback);
                return;
            case "zdk_group":
            case "zdk_group_mesh":
                // A group device that has a MAC is commanded over the mesh; one without a MAC is
                // sent the raw JSON command through the group repository.
                if (!TextUtils.isEmpty(detail.getMac())) {
                    groupCommandBleMesh(detail, command, callback);
                    return;
                }
                mGroupRepository.groupSendCommand4Json(deviceId, command, callback);
                return;
            default:
                // On the cloud path the repository's result is discarded, and the caller receives
                // a fresh empty Object on success.
                mDeviceRepository.sendCommand(deviceId, detail.getProductKey(), command, new WCloudHttpCallback<Object>() {
                    @Override
                    public void argHttpSuccessCallback(Object obj) {
                        callback.argHttpSuccessCallback(new Object());
                    }

                    @Override
                    public void argHttpFailureCallback(WCloudHTTPError httpError) {
                        callback.argHttpFailureCallback(httpError);
                    }
                });
        }
    }

    /**
     * The command must be a JSON object. A parse error, or a false return from the controller,
     * reports failure with a 400 error.
     */
    public void commandBleMesh(DeviceDetail detail, String command, WCloudHttpCallback<Object> callback) {
        LogUtils.d("command :: ", command);
        try {
            Gson gson = GsonUtils.getGson("MAP_GSON");
            // Malformed JSON throws here, and the catch below turns it into the 400 failure.
            Map<String, Object> map = gson.fromJson(command, new TypeToken<Map<String, Object>>() {
            }.getType());
            BleMeshModelController controller = BleMeshModelController.Companion.getInstance();
            // The controller's boolean decides the outcome, and success passes null as the result.
            if (controller.sendCommand(detail.getDeviceId(), map)) {
                callback.argHttpSuccessCallback(null);
            } else {
                callback.argHttpFailureCallback(new WCloudHTTPError(400, "Mesh命令发送失败"));
            }
        } catch (Exception e) {
            LogUtils.i(e);
            callback.argHttpFailureCallback(new WCloudHTTPError(400, "Mesh命令发送失败"));
        }
    }

    /**
     * Reports success in every case: parse errors and controller exceptions are only logged, and
     * when the MAC check fails no command is sent.
     */
    private void groupCommandBleMesh(DeviceDetail detail, String command, WCloudHttpCallback<Object> callback) {
        LogUtils.d("command :: ", command);
        try {
            Gson gson = GsonUtils.getGson("MAP_GSON");
            Map<String, Object> map = gson.fromJson(command, new TypeToken<Map<String, Object>>() {
            }.getType());
            // Calls from sendCommand already guarantee a non-null detail with a non-empty MAC, so
            // this check only matters for other callers.
            if (detail != null && !detail.getMac().isEmpty()) {
                BleMeshModelController controller = BleMeshModelController.Companion.getInstance();
                controller.sendGroupCommand(detail.getDeviceId(), map);
            }
        } catch (Exception e) {
            LogUtils.i(e);
        }
        callback.argHttpSuccessCallback(null);
    }

    /**
     * Asks the cloud for one device's properties in the current house. A success is wrapped,
     * serialized, cached and returned as a JSON string, and an error returns the cached string for
     * that device if one exists.
     */
    public void fetchDeviceProperties(DeviceDetail deviceDetail, String msgId, String timestamp, WCloudHttpCallback<String> callback) {
        WCloudDeviceRequestInfo requestInfo = new WCloudDeviceRequestInfo();
        requestInfo.setDevice_id(deviceDetail.getDeviceId());
        requestInfo.setProduct_key(deviceDetail.getProductKey());
        List<WCloudDeviceRequestInfo> infoList = new ArrayList<>();
        infoList.add(requestInfo);
        mDeviceRepository.fetchDeviceProperties(getHouseId(), infoList, new OnViewStateCallback<WCloudListInfo<WCloudDeviceProperty>>() {
            @Override
            public void onCallback(ViewState<WCloudListInfo<WCloudDeviceProperty>> state) {
                state.onSuccess(new Consumer<WCloudListInfo<WCloudDeviceProperty>>() {
                    @Override
                    public void accept(WCloudListInfo<WCloudDeviceProperty> cloudListInfo) {
                        // The literals 300009 and 0 are passed as the message's first two fields,
                        // and the caller's msgId and timestamp are echoed back unchanged.
                        DeviceTopicRNRespMessage message = new DeviceTopicRNRespMessage(300009, 0, msgId, timestamp);
                        message.setData(cloudListInfo.getList());
                        String result = GsonUtils.toJson(message);
                        // The cache key is the bare device id, so each device keeps one copy,
                        // overwritten by every successful fetch.
                        SPUtils.get().putString(deviceDetail.getDeviceId(), result);
                        callback.argHttpSuccessCallback(result);
                    }
                }).onError(new Consumer<ViewState.Error<WCloudListInfo<WCloudDeviceProperty>>>() {
                    @Override
                    public void accept(ViewState.Error<WCloudListInfo<WCloudDeviceProperty>> errorState) {

                    }
                });
                if (state instanceof ViewState.Error) {
                    ViewState.Error error = (ViewState.Error) state;
                    try {
                        String spResult = SPUtils.get().getString(deviceDetail.getDeviceId());
                        // Any non-null cached string, however old, is returned as a success.
                        if (spResult != null) {
                            callback.argHttpSuccessCallback(spResult);
                            return;
                        }
                    } catch (Exception e) {
                        LogUtils.i(e);
                    }
                    // With no cached copy, the code and message of the error state are passed on
                    // unchanged.
                    callback.argHttpFailureCallback(new WCloudHTTPError(error.code, error.message));
                }
            }
        });

    }

    public void handleTimer(String data, WCloudHttpCallback<Object> callback) {
        mDeviceRepository.handleTimer(data, callback);
    }

    public void fetchTimerList(String deviceId, WCloudHttpCallback<Object> callback) {
        mDeviceRepository.fetchTimerList(deviceId, callback);
    }

    /**
     * Parses the report into a map before sending it; a parse failure is reported as code -1 with
     * the exception's message.
     */
    public void thingReport(String data, WCloudHttpCallback<Object> callback) {
        try {
            Gson gson = GsonUtils.getGson("MAP_GSON");
            Map<String, Object> map = gson.fromJson(data, new TypeToken<Map<String, Object>>() {
            }.getType());
            mDeviceRepository.thingReport(map, callback);
        } catch (Exception e) {
            LogUtils.e(e);
            callback.argHttpFailureCallback(new WCloudHTTPError(-1, e.getMessage()));
        }
    }

    /**
     * Uses only the first status message: its device id picks the device, and its dp_status list
     * names the data points to keep. Unlike fetchDeviceProperties, this method neither caches the
     * result nor falls back to a cache on error.
     */
    public void fetchFromRemote(DeviceTopicListMessage<DeviceStatusMessage<String>> message, WCloudHttpCallback<String> callback) {
        List<DeviceStatusMessage<String>> statusMessages = message.getData();
        if (statusMessages == null || statusMessages.isEmpty()) {
            callback.argHttpFailureCallback(new WCloudHTTPError(-1, "not find dp_status or dp_status is empty"));
            return;
        }
        // The first element is read before the null checks below, so a list containing a null
        // first entry throws here.
        List<String> dpStatus = statusMessages.get(0).getDpStatus();
        String deviceId = statusMessages.get(0).getDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            callback.argHttpFailureCallback(new WCloudHTTPError(-1, "not find device_id"));
            return;
        }
        if (dpStatus == null || dpStatus.isEmpty()) {
            callback.argHttpFailureCallback(new WCloudHTTPError(-1, "not find dp_status or dp_status is empty"));
            return;
        }
        // The product key for the request comes from the local device record, so an unknown device
        // fails with 400 before any network call.
        final DeviceDetail deviceDetail = mDeviceRepository.getDeviceById(deviceId);
        if (deviceDetail == null) {
            callback.argHttpFailureCallback(new WCloudHTTPError(400, "not find device info"));
            return;
        }
        WCloudDeviceRequestInfo requestInfo = new WCloudDeviceRequestInfo();
        requestInfo.setDevice_id(deviceId);
        requestInfo.setProduct_key(deviceDetail.getProductKey());
        List<WCloudDeviceRequestInfo> deviceRequestInfoList = new ArrayList<>();
        deviceRequestInfoList.add(requestInfo);
        mDeviceRepository.fetchDeviceProperties(getHouseId(), deviceRequestInfoList, state -> {
            if (state instanceof ViewState.Success) {
                ViewState.Success<WCloudListInfo<WCloudDeviceProperty>> success = (ViewState.Success<WCloudListInfo<WCloudDeviceProperty>>) state;
                if (success.data == null || success.data.getList() == null) {
                    callback.argHttpFailureCallback(new WCloudHTTPError(400, "data is empty"));
                    return;
                }
                List<WCloudDeviceProperty> deviceProperties = success.data.getList();
                DeviceTopicRNRespMessage resultMessage = new DeviceTopicRNRespMessage(300009, 0, message.getMsgId(), message.getTimestamp());
                for (WCloudDeviceProperty deviceProperty : deviceProperties) {
                    // Entries for other devices, or without a status map, are skipped but still
                    // remain unfiltered in the list returned below.
                    if (!TextUtils.equals(deviceId, deviceProperty.getDevice_id()) || deviceProperty.getDp_status() == null) {
                        continue;
                    }
                    Map<String, Object> deviceStatus = deviceProperty.getDp_status();
                    // keep only the requested data points
                    for (Iterator<Map.Entry<String, Object>> iterator = deviceStatus.entrySet().iterator(); iterator.hasNext(); ) {
                        Map.Entry<String, Object> entry = iterator.next();
                        boolean needRemove = true;
                        for (String status : dpStatus) {
                            if (TextUtils.equals(status, entry.getKey())) {
                                needRemove = false;
                                break;
                            }
                        }
                        if (needRemove) {
                            iterator.remove();
                        }
                    }
                }
                resultMessage.setData(deviceProperties);
                callback.argHttpSuccessCallback(GsonUtils.toJson(resultMessage));
            } else if (state instanceof ViewState.Error) {
                ViewState.Error error = (ViewState.Error) state;
                callback.argHttpFailureCallback(new WCloudHTTPError(error.code, error.message));
            }
        });
    }

    /**
     * This method and the three below pass straight through to the device repository, which
     * reports through an OnViewStateCallback rather than the HTTP callback used elsewhere in this
     * class.
     */
    public void getThingBaseConfig(String deviceId, OnViewStateCallback<Object> callback) {
        mDeviceRepository.getThingBaseConfig(deviceId, callback);
    }

    public void createThingBaseConfig(String productKey, OnViewStateCallback<Object> callback) {
        mDeviceRepository.createThingBaseConfig(productKey, callback);
    }

    public void updateThingBaseConfigById(String id, String data, OnViewStateCallback<Object> callback) {
        mDeviceRepository.updateThingBaseConfigById(id, data, callback);
    }

    public void deleteThingBaseConfig(String id, OnViewStateCallback<Object> callback) {
        mDeviceRepository.deleteThingBaseConfig(id, callback);
    }
}
