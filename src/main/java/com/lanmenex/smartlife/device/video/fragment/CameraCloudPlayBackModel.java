/*
 * Wraps a DeviceRepository for cloud playback: fetching cloud playback info, reading a camera's
 * cloud status and opening cloud service, each by passing its arguments and OnViewStateCallback
 * straight through.
 */
package com.lanmenex.smartlife.device.video.fragment;

import android.app.Application;

import com.lanmenex.smartlife.common.mvvm.model.BaseModel;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.repository.device.DeviceRepository;
import com.lanmenex.smartlife.data.repository.device.source.DeviceDataSourceImpl;
import com.lanmenex.smartlife.sdk.device.entity.WCloudCameraCloudBackInfo;
import com.lanmenex.smartlife.sdk.device.entity.WCloudCameraCloudStatus;

import java.util.Map;

public class CameraCloudPlayBackModel extends BaseModel {

    DeviceRepository mDeviceRepository;

    public CameraCloudPlayBackModel(Application application) {
        super(application);
        mDeviceRepository = new DeviceRepository(new DeviceDataSourceImpl(application), AppDatabase.getInstance(application));
    }

    public void fetchCameraCloudBackInfo(Map<String, Object> params, OnViewStateCallback<WCloudCameraCloudBackInfo> callback){
        mDeviceRepository.fetchCameraCloudBackInfo(params,callback);
    }

    /**
     * The status call takes only the device id, while the other two take a parameter map that the
     * caller builds.
     */
    public void getCameraCloudStatus(String deviceId, OnViewStateCallback<WCloudCameraCloudStatus> callback){
        mDeviceRepository.getCameraCloudStatus(deviceId,callback);
    }
    /**
     * The callback is typed Object, so callers get a ViewState without a specific payload type.
     */
    public void openCameraCloud(Map<String, Object> params, OnViewStateCallback<Object> callback){
        mDeviceRepository.openCameraCloud(params,callback);
    }
}
