/*
 * Data access for the camera screens: each call delegates to a DeviceRepository built in the
 * constructor from a device data source and the app database. Device details come back as
 * LiveData, while property fetches and commands report through an OnViewStateCallback.
 */
package com.lanmenex.smartlife.device.video;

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

public class CameraModel extends BaseModel {

    private DeviceRepository mDeviceRepository;


    public CameraModel(@NonNull Application application) {
        super(application);
        mDeviceRepository = new DeviceRepository(new DeviceDataSourceImpl(application),
                AppDatabase.getInstance(application));
    }

    /**
     * Hands back the repository's LiveData rather than a one-off value, so callers observe it.
     */
    public LiveData<DeviceDetail> getDeviceById(String deviceId) {
        return mDeviceRepository.getDevice(deviceId);
    }

    public void fetchDeviceProperties(List<WCloudDeviceRequestInfo> deviceIds,
                                      OnViewStateCallback<WCloudListInfo<WCloudDeviceProperty>> callback) {
        // Scopes the property request to the current house id from the base model.
        mDeviceRepository.fetchDeviceProperties(getHouseId(), deviceIds, callback);
    }

    public void sendCommand(WCloudDeviceRegistration.CommandParams params, OnViewStateCallback<Object> callback) {
        mDeviceRepository.sendCommand(params, callback);
    }

}
