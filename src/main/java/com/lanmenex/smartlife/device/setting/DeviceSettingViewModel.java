/*
 * Backs the device settings screens. It loads a device record and its plugin version, fetches
 * basic info, firmware and filter-life data, and renames, moves, deletes and shares devices,
 * groups and houses, publishing each outcome through LiveData fields the screens observe. Most
 * actions post true to the shared loading event, then call the model with a callback that posts
 * false and hands the ViewState to the matching LiveData. Several methods read the cached device
 * LiveData, so getDeviceById must run before modifyDeviceName or checkDeviceUsePeriod, and
 * setDeviceId must run before the firmware and version calls that use the stored id. From
 * construction until onCleared the view model listens on the app-wide websocket and turns OTA
 * report messages for its device into firmware info updates.
 */
package com.lanmenex.smartlife.device.setting;

import android.app.Application;
import android.text.TextUtils;

import androidx.core.util.Consumer;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.reflect.TypeToken;
import com.worthcloud.net.ResultUtils;
import com.lanmenex.smartlife.blemesh.BleMeshManager;
import com.lanmenex.smartlife.blemesh.model.MeshInfo;
import com.lanmenex.smartlife.blemesh.model.NodeInfo;
import com.lanmenex.smartlife.common.SmartLifeApplication;
import com.lanmenex.smartlife.common.entity.FirmwareUpdateInfo;
import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel;
import com.lanmenex.smartlife.common.react.PackageInfo;
import com.lanmenex.smartlife.common.react.ReactNativeManager;
import com.lanmenex.smartlife.common.utils.ByteUtils;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.database.entity.HouseDetail;
import com.lanmenex.smartlife.data.database.entity.RoomDetail;
import com.lanmenex.smartlife.data.entity.Product;
import com.lanmenex.smartlife.data.event.DeviceTopicMessage;
import com.lanmenex.smartlife.data.repository.SafeObserver;
import com.lanmenex.smartlife.device.R;
import com.lanmenex.smartlife.sdk.common.entity.WCloudListInfo;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceBasicInfo;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceFirmwareInfo;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceProperty;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceRequestInfo;
import com.lanmenex.smartlife.sdk.device.entity.WCloudGroupDevice;
import com.lanmenex.smartlife.sdk.push.WCloudWebSocketPushHandler;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class DeviceSettingViewModel extends BaseViewModel<DeviceSettingModel> {

    private MutableLiveData<ViewState<WCloudDeviceBasicInfo>> basicInfo = new MutableLiveData<>();
    private MutableLiveData<ViewState<WCloudDeviceFirmwareInfo>> firmwareInfo = new MutableLiveData<>();
    /**
     * Filter life as a percentage string such as "70%", posted by checkDeviceUsePeriod.
     */
    private MutableLiveData<String> deviceUsePeriod = new MutableLiveData<>();
    private MutableLiveData<ViewState<String>> deleteDevice = new MutableLiveData<>();
    private MutableLiveData<ViewState<Object>> shareDevice = new MutableLiveData<>();
    private MutableLiveData<ViewState<String>> shareCode = new MutableLiveData<>();
    /**
     * Receives the server result of a rename, or an empty WCloudDeviceBasicInfo when the new name
     * equals the current one.
     */
    private MutableLiveData<WCloudDeviceBasicInfo> modifyDeviceName = new MutableLiveData<>();
    private final MutableLiveData<DeviceTopicMessage<FirmwareUpdateInfo>> mFirmwareUpdate = new MutableLiveData<>();

    /**
     * Set on the first getDeviceById call and never replaced, so later calls with another id still
     * return the first device's LiveData.
     */
    private LiveData<DeviceDetail> mDeviceDetail;

    /**
     * Id of the device this screen handles; it filters websocket messages and is sent with the
     * firmware, mesh and property requests.
     */
    private String deviceId;

    public DeviceSettingViewModel(Application application, DeviceSettingModel model) {
        super(application, model);
        // This registration is paired with its removal in onCleared; the listener field is already
        // set here because field initializers run before the constructor body.
        SmartLifeApplication.getMainApplication().addWebSocketListener(mSimpleSocketListener);
    }


    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public MutableLiveData<ViewState<WCloudDeviceBasicInfo>> getBasicInfo() {
        return basicInfo;
    }

    public MutableLiveData<ViewState<WCloudDeviceFirmwareInfo>> getFirmwareInfo() {
        return firmwareInfo;
    }

    public MutableLiveData<String> getDeviceUsePeriod() {
        return deviceUsePeriod;
    }

    public MutableLiveData<ViewState<String>> getDeleteDevice() {
        return deleteDevice;
    }

    public MutableLiveData<ViewState<Object>> getShareDevice() {
        return shareDevice;
    }

    public MutableLiveData<ViewState<String>> getShareCode() {
        return shareCode;
    }

    public MutableLiveData<WCloudDeviceBasicInfo> getModifyDeviceName() {
        return modifyDeviceName;
    }

    public LiveData<HouseDetail> getHouseDetail() {
        return mModel.getHouseDetail();
    }

    public LiveData<DeviceTopicMessage<FirmwareUpdateInfo>> getFirmwareUpdate() {
        return mFirmwareUpdate;
    }

    public LiveData<String> getPluginVersion() {
        return mPluginVersion;
    }

    public LiveData<DeviceDetail> getDeviceById(String mDeviceId) {
        return this.getDeviceById(mDeviceId, null);
    }

    public LiveData<DeviceDetail> getDeviceById(String mDeviceId, String productKey) {
        // The null check makes the database query and the addSource happen only once;
        // MediatorLiveData rejects adding the same source again with a different observer.
        if(mDeviceDetail == null) {
            mDeviceDetail = mModel.getDeviceById(mDeviceId);
            mPluginVersion.addSource(mDeviceDetail, deviceDetail -> {
                if(deviceDetail != null) {
                    // Each non-null emission of the device record fetches plugin info by its
                    // product key and posts the plugin version; a failed fetch leaves the version
                    // unchanged.
                    ReactNativeManager.getPluginInfo(deviceDetail.getProductKey(), mDeviceId, productKey)
                            .subscribe(new SafeObserver<PackageInfo>() {
                                @Override
                                public void onNext(PackageInfo packageInfo) {
                                    mPluginVersion.postValue(packageInfo.getPluginVersion());
                                }

                                @Override
                                public void onError(Throwable e) {
                                }
                            });
                }
            });

        }
        return mDeviceDetail;
    }

    public String getUserId() {
        return mModel.getUserId();
    }

    public void deleteDevice(final DeviceDetail detail) {
        getShowLoadingViewEvent().postValue(true);
        // The callback body does not check the state, so the mesh cleanup and the group event
        // follow whatever result the model reports.
        mModel.deleteDevice(detail, state -> {
            getShowLoadingViewEvent().postValue(false);
            if(detail != null) {
                if(Product.isBleMeshProduct(detail.getDeviceType())) {
                    if(BleMeshManager.Companion.getInstance().getMeshInfo() != null) {
                        // The device id is used as the MAC address to find the node's mesh
                        // address; -1 means the node is not in the local mesh, so nothing is
                        // removed.
                        int address = BleMeshManager.Companion.getInstance().getMeshInfo().getDeviceMessAddressByMacAddress(detail.getDeviceId());
                        if(address != -1) {
                            BleMeshManager.Companion.getInstance().removeDevice(address);
                        }
                    }
                }
            }
            // A fresh WCloudGroupDevice is posted on EventBus before the delete result reaches
            // observers.
            EventBus.getDefault().post(new WCloudGroupDevice());
            deleteDevice.postValue(state);
        });

    }

    /**
     * Account, group and house sharing all report into shareDevice, so one observer handles each
     * kind.
     */
    public void deviceShareByAccount(String deviceId, String account) {
        getShowLoadingViewEvent().postValue(true);
        mModel.shareDeviceByAccount(deviceId, account, state -> {
            getShowLoadingViewEvent().postValue(false);
            shareDevice.postValue(state);
        });
    }

    public void shareGroupByAccount(String groupId, String account) {
        getShowLoadingViewEvent().postValue(true);
        try {
            // Integer.parseInt throws for a non-numeric group id; the catch then only hides the
            // loading view, and shareDevice gets no state.
            mModel.shareGroupByAccount(Integer.parseInt(groupId), account, state -> {
                getShowLoadingViewEvent().postValue(false);
                shareDevice.postValue(state);
            });
        } catch (Exception e) {
            getShowLoadingViewEvent().postValue(false);
        }
    }

    public void shareHouse(String account) {
        getShowLoadingViewEvent().postValue(true);
        try {
            // Shares the house the model reports as current, not one taken from the device; a
            // thrown exception only hides the loading view.
            mModel.shareHouse(mModel.getHouseId(), account, state -> {
                getShowLoadingViewEvent().postValue(false);
                shareDevice.postValue(state);
            });
        } catch (Exception e) {
            getShowLoadingViewEvent().postValue(false);
        }
    }

    /**
     * Device and group share codes both land in shareCode.
     */
    public void fetchDeviceShareCode(String deviceId) {
        getShowLoadingViewEvent().postValue(true);
        mModel.fetchDeviceShareCode(deviceId, state -> {
            getShowLoadingViewEvent().postValue(false);
            shareCode.postValue(state);
        });
    }

    public void fetchDeviceBasicInfo(String mDeviceId) {
        getShowLoadingViewEvent().postValue(true);
        mModel.fetchDeviceBasicInfo(mDeviceId, state -> {
            getShowLoadingViewEvent().postValue(false);
            DeviceSettingViewModel.this.basicInfo.postValue(state);
        });
    }

    public void checkDevFirmwareVersion(String deviceType) {
        getShowLoadingViewEvent().postValue(true);
        // Uses the id stored by setDeviceId rather than a parameter, and shows the loading view
        // while the check runs.
        this.mModel.checkDeviceFirmVersion(this.deviceId, deviceType, state -> {
            getShowLoadingViewEvent().postValue(false);
            firmwareInfo.postValue(state);
        });
    }

    public void fetchDevFirmwareVersion(String deviceType) {
        // Posts to the same field as checkDevFirmwareVersion but without the loading view;
        // websocket OTA reports also post to firmwareInfo, so observers see both sources.
        this.mModel.fetchDeviceFirmVersion(deviceType, this.deviceId, state -> firmwareInfo.postValue(state));
    }

    public boolean comparedVersion(DeviceDetail detail, String newVersion) {
        // Mesh and single-BLE products each have their own comparison; any other device type
        // reports no newer version.
        if(Product.isBleMeshProduct(detail.getDeviceType())) return comparedMeshVersion(newVersion);
        if(Product.isSingleBleProduct(detail.getDeviceType())) return comparedSingleBleVersion(detail, newVersion);
        return false;
    }

    public boolean comparedMeshVersion(String newVersion) {
        MeshInfo meshInfo = BleMeshManager.Companion.getInstance().getMeshInfo();
        if(meshInfo == null) return false;
        NodeInfo nodeInfo = meshInfo.getDeviceByMacAddress(this.deviceId);
        // The node's version comes from the vid in its composition data; without a mesh, a node or
        // composition data the answer is false.
        if(nodeInfo != null && nodeInfo.compositionData != null) return ByteUtils.comparisonVersionInt(newVersion,nodeInfo.compositionData.vid);
        return false;
    }

    public boolean comparedSingleBleVersion(DeviceDetail detail, String newVersion) {
        String sstring = detail.getVersion();
        if(TextUtils.isEmpty(newVersion) || TextUtils.isEmpty(sstring)) return false;
        // Dots are dropped and both versions are compared as integers. For example, local 1.2.3
        // becomes 123 and new 1.3.0 becomes 130, so 123 < 130 returns true; a parse failure
        // returns false.
        sstring = sstring.replace(".", "");
        newVersion = newVersion.replace(".", "");
        try{
            return Integer.parseInt(sstring) < Integer.parseInt(newVersion);
        } catch (Exception e) {
            return false;
        }
    }

    public String localVersion(DeviceDetail detail) {
        // Mesh devices take the version from the node found by the stored device id, and
        // single-BLE devices take it from the record; the result gets a V prefix, and an empty
        // string means no version is known.
        if(Product.isBleMeshProduct(detail.getDeviceType())) {
            MeshInfo meshInfo = BleMeshManager.Companion.getInstance().getMeshInfo();
            if(meshInfo == null) return "";
            NodeInfo nodeInfo = meshInfo.getDeviceByMacAddress(this.deviceId);
            if(nodeInfo != null && nodeInfo.compositionData != null) {
                return "V" + nodeInfo.localVersion();
            }
        }else if(Product.isSingleBleProduct(detail.getDeviceType())) {
            return "V" + detail.getVersion();
        }
        return "";
    }

    public void modifyDeviceName(String deviceId, String name) {
        // Requires getDeviceById to have been called; returns without action while the record is
        // unloaded or the name is empty.
        if(mDeviceDetail.getValue() == null || TextUtils.isEmpty(name)) return;
        if(TextUtils.isEmpty(name)) {
            getShowErrorViewEvent().postValue(ViewState.ofError(-1, getApplication().getString(R.string.common_input_20_hint)));
        } else if(TextUtils.equals(name, mDeviceDetail.getValue().getName())) {
            // An unchanged name skips the server call and posts an empty info object so the screen
            // can still react.
            modifyDeviceName.postValue(new WCloudDeviceBasicInfo());
        } else {
            getShowLoadingViewEvent().postValue(true);
            // Success posts the new basic info, an error goes to the shared error event, and
            // completion hides the loading view.
            mModel.modifyDeviceName(mDeviceDetail.getValue(), name, state -> state.onSuccess(modifyDeviceName::postValue)
                    .onError(getShowErrorViewEvent()::postValue)
                    .onComplete(a -> getShowLoadingViewEvent().postValue(false))
            );
        }
    }


    public void checkDeviceUsePeriod() {
        // Returns quietly until the device record has loaded, because its product key goes into
        // the request.
        if(mDeviceDetail == null || mDeviceDetail.getValue() == null) return;
        List<WCloudDeviceRequestInfo> devicesName = new ArrayList<>();
        WCloudDeviceRequestInfo deviceProInfo = new WCloudDeviceRequestInfo();
        deviceProInfo.setDevice_id(deviceId);
        deviceProInfo.setProduct_key(mDeviceDetail.getValue().getProductKey());
        devicesName.add(deviceProInfo);

        mModel.fetchDeviceProperties(devicesName, new OnViewStateCallback<WCloudListInfo<WCloudDeviceProperty>>() {
            @Override
            public void onCallback(ViewState<WCloudListInfo<WCloudDeviceProperty>> state) {
                state.onSuccess(new Consumer<WCloudListInfo<WCloudDeviceProperty>>() {
                    @Override
                    public void accept(WCloudListInfo<WCloudDeviceProperty> wCloudListInfo) {
                        // A missing or empty list ends here without posting anything.
                        if ((wCloudListInfo.getList() == null || wCloudListInfo.getList().size() == 0))
                            return;

                        List<WCloudDeviceProperty> devs = wCloudListInfo.getList();
                        for (WCloudDeviceProperty pro : devs) {
                            // Only the entry for the loaded device is read, and within its
                            // dp_status only the filter_life key.
                            if (TextUtils.equals(mDeviceDetail.getValue().getDeviceId(), pro.getDevice_id())) {
                                Set<Map.Entry<String, Object>> set = pro.getDp_status().entrySet();
                                Iterator<Map.Entry<String, Object>> iter = set.iterator();
                                Map.Entry<String, Object> dpStatus = null;
                                while (iter.hasNext()) {
                                    dpStatus = iter.next();
                                    if (TextUtils.equals(dpStatus.getKey(), "filter_life")) {
                                        try {
                                            // The value is cast to Double, the type Gson uses for
                                            // JSON numbers in maps. Its integer part times 10
                                            // becomes the text, so 7.0 gives "70%". A value of
                                            // another type is caught and printed, and the method
                                            // returns without posting.
                                            int filter_use_period = ((Double) dpStatus.getValue()).intValue();
                                            String deviceStatus = filter_use_period * 10+"%";
                                            deviceUsePeriod.postValue(deviceStatus);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }).onError(new Consumer<ViewState.Error<WCloudListInfo<WCloudDeviceProperty>>>() {
                    @Override
                    public void accept(ViewState.Error<WCloudListInfo<WCloudDeviceProperty>> listInfoError) {
                        // Request errors go to the shared error event.
                        getShowErrorViewEvent().postValue(listInfoError);
                    }
                });
            }
        });
    }

    private void updateDeviceStatus(List<Map<String, Object>> deviceStatus) {
        if (deviceStatus == null)
            return;
        Iterator<Map<String, Object>> iterdp_status = deviceStatus.iterator();
        while (iterdp_status.hasNext()) {
            Map<String, Object> map = iterdp_status.next();
            String mDeviceId = ResultUtils.getStringFromResult(map, "device_id");
            if (!TextUtils.equals(deviceId, mDeviceId))
                break;
            Map<String, Object> dpStatus = (Map<String, Object>) ResultUtils.getMapFromResult(map, "dp_status");
            if (dpStatus == null || TextUtils.isEmpty((String) dpStatus.get("filter_life")))
                continue;
            String deviceStatusStr = String.valueOf((String) dpStatus.get("filter_life"));
            int filter_use_period = Integer.valueOf(deviceStatusStr).intValue();
            String _deviceStatus = (filter_use_period * 10)+"%";
            deviceUsePeriod.postValue(_deviceStatus);
            break;
        }
    }

    /**
     * Holds the plugin version; it is fed by the device-record source added in getDeviceById and
     * returned by getPluginVersion.
     */
    final MediatorLiveData<String> mPluginVersion = new MediatorLiveData<>();

    private Disposable mDisposable;

    @Override
    protected void onCleared() {
        // Removing the listener here stops websocket messages reaching this view model after the
        // screen is gone.
        SmartLifeApplication.getMainApplication().removeWebSocketListener(mSimpleSocketListener);
        if(mDisposable != null && !mDisposable.isDisposed()) mDisposable.dispose();
        mDisposable = null;
        super.onCleared();
    }

    /**
     * 获取当前设备所在房屋的所有房间信息
     * @return LiveData
     */
    public LiveData<List<RoomDetail>> getCurHouseAllRooms() {
        return mModel.getCurHouseAllRooms();
    }

    /**
     * 查询房间
     * @param roomId 房间ID
     * @return LiveData
     */
    public LiveData<RoomDetail> getRoomById(int roomId) {
        return mModel.getRoomById(roomId);
    }

    public void modifyDeviceRoom(DeviceDetail deviceDetail, RoomDetail roomDetail) {
        getShowLoadingViewEvent().postValue(true);
        // Only errors and completion are handled here; no LiveData of this class receives the
        // success value.
        mModel.modifyDeviceRoom(Collections.singletonList(deviceDetail), roomDetail, state -> state.onError(getShowErrorViewEvent()::postValue)
                .onComplete(v -> getShowLoadingViewEvent().postValue(false))
        );
    }

    public void fetchGroupShareCode(String groupId) {
        getShowLoadingViewEvent().postValue(true);
        // The group id must be a numeric string for Integer.parseInt.
        mModel.fetchGroupShareCode(Integer.parseInt(groupId), state -> {
            getShowLoadingViewEvent().postValue(false);
            shareCode.postValue(state);
        });
    }


    private final WCloudWebSocketPushHandler.SimpleSocketListener mSimpleSocketListener = new WCloudWebSocketPushHandler.SimpleSocketListener() {
        @Override
        public <T> void onMessage(String text, T mTag) {
            // Any exception from handling a text frame is caught and printed so it does not escape
            // into the websocket callback.
            try {
                DeviceSettingViewModel.this.onWebsocketMessage(text);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public <T> void onMessage(ByteBuffer bytes, T mTag) {

        }
    };


    public void onWebsocketMessage(String text) {
        try {
            // The TypeToken keeps the generic FirmwareUpdateInfo payload type so Gson can build
            // the nested data.
            Type type = new TypeToken<DeviceTopicMessage<FirmwareUpdateInfo>>(){}.getType();
            DeviceTopicMessage<FirmwareUpdateInfo> message = GsonUtils.fromJson(text, type);
            // The loading view is hidden for every message that parses, before the device and
            // method checks run.
            getShowLoadingViewEvent().postValue(false);
            if(message != null && TextUtils.equals(this.deviceId, message.getDeviceId())) {
                if (TextUtils.equals(message.getMethod(), "thing.ota.report") && message.getData() != null) {
                    WCloudDeviceFirmwareInfo data = new WCloudDeviceFirmwareInfo();
                    data.setCurrent_version(message.getData().getCurrentVersion());
                    data.setVersion(message.getData().getUpdateVersion());
                    // A status from 1 to 100 counts as updating (1) and anything else as idle (0).
                    // Equal current and update versions, or an ongoing update, give the flag 2;
                    // otherwise it is 1. For example, current 1.0, update 1.1 and status 0 give
                    // update_status 0 and updateAvailable 1.
                    data.setUpdate_status(message.getData().getUpdateStatus() > 0 && message.getData().getUpdateStatus() <= 100 ? 1 : 0);
                    // 1: update available, 2: no update available
                    data.setUpdateAvailable(TextUtils.equals(message.getData().getCurrentVersion(), message.getData().getUpdateVersion())
                            || data.getUpdate_status() == 1 ? 2 : 1);

                    firmwareInfo.postValue(ViewState.ofSuccess(data));

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(e);
        }
    }


}
