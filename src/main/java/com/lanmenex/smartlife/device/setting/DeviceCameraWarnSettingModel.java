/*
 * Model for the camera alarm settings screen, wrapping one DeviceRepository built from a
 * DeviceDataSourceImpl and the AppDatabase singleton. It offers the device's LiveData and a
 * house-scoped property fetch whose result returns through the caller's callback.
 */
package com.lanmenex.smartlife.device.setting;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.lanmenex.smartlife.common.mvvm.model.BaseModel;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.repository.device.DeviceRepository;
import com.lanmenex.smartlife.data.repository.device.source.DeviceDataSourceImpl;
import com.lanmenex.smartlife.sdk.common.entity.WCloudListInfo;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceProperty;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceRequestInfo;

import java.util.List;

public class DeviceCameraWarnSettingModel extends BaseModel {

    /**
     * Final and set only in the constructor, so every call goes through the same repository.
     */
    private final DeviceRepository mDeviceRepository;

    public DeviceCameraWarnSettingModel(@NonNull Application application) {
        super(application);
        mDeviceRepository = new DeviceRepository(new DeviceDataSourceImpl(application), AppDatabase.getInstance(application));
    }

    public LiveData<DeviceDetail> getDeviceById(String deviceId) {
        return mDeviceRepository.getDevice(deviceId);
    }

    public void fetchDeviceProperties(List<WCloudDeviceRequestInfo> list, OnViewStateCallback<WCloudListInfo<WCloudDeviceProperty>> callback) {
        // getHouseId is read on each call, pairing every request with whichever house is current
        // at that moment.
        mDeviceRepository.fetchDeviceProperties(getHouseId(), list, callback);
    }
}
