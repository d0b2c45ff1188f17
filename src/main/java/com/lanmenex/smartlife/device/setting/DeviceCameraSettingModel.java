/*
 * Camera settings model that builds one DeviceRepository from a DeviceDataSourceImpl and the
 * AppDatabase singleton, then passes every settings request straight to it. Reads return the
 * repository's LiveData. Remote actions report back through the caller's OnViewStateCallback
 * instead of returning a value: basic info, unbinding, cloud-storage status and activation,
 * property fetch and command sending. Only the property fetch adds a value of its own, the current
 * house id from BaseFamilyModel.
 */
package com.lanmenex.smartlife.device.setting;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.lanmenex.smartlife.common.mvvm.model.BaseFamilyModel;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.repository.device.DeviceRepository;
import com.lanmenex.smartlife.data.repository.device.source.DeviceDataSourceImpl;
import com.lanmenex.smartlife.sdk.common.entity.WCloudListInfo;
import com.lanmenex.smartlife.sdk.device.WCloudDeviceRegistration;
import com.lanmenex.smartlife.sdk.device.entity.WCloudCameraCloudStatus;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceBasicInfo;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceProperty;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceRequestInfo;

import java.util.List;
import java.util.Map;

/**
 * 摄像机设置
 */
public class DeviceCameraSettingModel extends BaseFamilyModel {

    /**
     * Set once in the constructor and never replaced, and every method below goes through it.
     */
    private DeviceRepository mDeviceRepository;

    public DeviceCameraSettingModel(@NonNull Application application) {
        super(application);
        // Built from the Application rather than an Activity, so keeping it in this model does not
        // hold on to a screen's context.
        mDeviceRepository = new DeviceRepository(new DeviceDataSourceImpl(application), AppDatabase.getInstance(application));
    }

    /**
     * 获取设备数据
     * @param deviceId 设备id
     * @return LiveData<DeviceDetail>
     */
    public LiveData<DeviceDetail> getDeviceById(String deviceId) {
        // Returns the repository's LiveData unchanged, and this method starts no network call of
        // its own.
        return mDeviceRepository.getDevice(deviceId);
    }

    /**
     * 获取设备固件信息
     * @param deviceId 设备id
     * @param callback OnViewStateCallback<WCloudDeviceBasicInfo>
     */
    public void fetchDeviceBasicInfo(String deviceId,
                                     @NonNull OnViewStateCallback<WCloudDeviceBasicInfo> callback) {
        mDeviceRepository.fetchDeviceBasicInfo(deviceId, callback);
    }

    /**
     * 解绑设备
     * @param deviceDetail 设备数据
     * @param callback OnViewStateCallback<String>
     */
    public void deleteDevice(DeviceDetail deviceDetail, @NonNull OnViewStateCallback<String> callback) {
        // The whole DeviceDetail is passed on, not just its id, because the repository's unbind
        // call takes the entity.
        mDeviceRepository.unbindDevice(deviceDetail, callback);
    }

    /**
     * 获取摄像机云存状态
     * @param deviceId 设备id
     * @param callback OnViewStateCallback<WCloudCameraCloudStatus>
     */
    public void getCameraCloudStatus(String deviceId, OnViewStateCallback<WCloudCameraCloudStatus> callback) {
        mDeviceRepository.getCameraCloudStatus(deviceId, callback);
    }

    public void openCameraCloud(Map<String, Object> params, OnViewStateCallback<Object> callback) {
        // params is handed over as given, and the view model fills it with the keys expires and
        // device_id.
        mDeviceRepository.openCameraCloud(params, callback);
    }

    public void fetchDeviceProperties(List<WCloudDeviceRequestInfo> list, OnViewStateCallback<WCloudListInfo<WCloudDeviceProperty>> callback) {
        // getHouseId is read on each call, so every property query is scoped to whichever house is
        // current at that moment.
        mDeviceRepository.fetchDeviceProperties(getHouseId(), list, callback);
    }

    public void sendCommand(WCloudDeviceRegistration.CommandParams params, OnViewStateCallback<Object> callback) {
        // Target device and payload travel inside CommandParams, which the view model builds from
        // the device's product key, id and a command code.
        mDeviceRepository.sendCommand(params, callback);
    }
}
