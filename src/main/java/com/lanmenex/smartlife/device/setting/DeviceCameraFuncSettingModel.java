/*
 * Data layer for the camera settings screen, passing each request to a DeviceRepository built once
 * in the constructor from a remote data source and the app database. It reads a cached device by
 * id, fetches device properties scoped to the current house, and sends device commands. Results
 * come back through the given callbacks or LiveData.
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
import com.lanmenex.smartlife.sdk.device.WCloudDeviceRegistration;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceProperty;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceRequestInfo;

import java.util.List;

public class DeviceCameraFuncSettingModel extends BaseModel {

    private final DeviceRepository mDeviceRepository;

    public DeviceCameraFuncSettingModel(@NonNull Application application) {
        super(application);
        // Every method here delegates to this single repository instance, so its sources stay
        // fixed for the model's lifetime.
        mDeviceRepository = new DeviceRepository(new DeviceDataSourceImpl(application), AppDatabase.getInstance(application));
    }

    public LiveData<DeviceDetail> getDeviceById(String deviceId) {
        return mDeviceRepository.getDevice(deviceId);
    }

    public void fetchDeviceProperties(List<WCloudDeviceRequestInfo> requestInfoList, OnViewStateCallback<WCloudListInfo<WCloudDeviceProperty>> callback) {
        // The house id is read from BaseModel at call time, so each request goes to whichever
        // house is current when it is made.
        mDeviceRepository.fetchDeviceProperties(getHouseId(), requestInfoList, callback);
    }

    public void sendCommand(WCloudDeviceRegistration.CommandParams params, OnViewStateCallback<Object> callback) { mDeviceRepository.sendCommand(params, callback); }
}
