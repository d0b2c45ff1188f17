/*
 * Exposes the data calls behind the camera warning screen as thin pass-throughs: warning event
 * pages and daily warning counts go to a device repository, and message-center task logs go to a
 * user repository. Each method forwards its arguments and callback unchanged, so results arrive
 * through the caller's callback rather than as return values.
 */
package com.lanmenex.smartlife.device.video;

import android.app.Application;

import com.lanmenex.smartlife.common.mvvm.model.BaseModel;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.repository.device.DeviceRepository;
import com.lanmenex.smartlife.data.repository.device.source.DeviceDataSourceImpl;
import com.lanmenex.smartlife.data.repository.user.UserRepository;
import com.lanmenex.smartlife.data.repository.user.source.UserDataSourceImpl;
import com.lanmenex.smartlife.sdk.device.entity.WCloudCameraWarnDailyCount;
import com.lanmenex.smartlife.sdk.device.entity.WCloudCameraWarnInfo;
import com.lanmenex.smartlife.sdk.message.entity.WCloudTaskLogList;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;

import java.util.Map;

public class CameraWarnModel extends BaseModel {

    DeviceRepository mDeviceRepository;
    UserRepository mUserRepository;

    public CameraWarnModel(Application application) {
        super(application);
        // Both repositories are built here from the same Application, each with the database
        // returned by AppDatabase.getInstance, and they live as long as the model does.
        mDeviceRepository = new DeviceRepository(new DeviceDataSourceImpl(application), AppDatabase.getInstance(application));
        mUserRepository = new UserRepository(new UserDataSourceImpl(), AppDatabase.getInstance(application));
    }

    public void fetchCameraWarnInfo(String deviceId, Map<String, Object> params, OnViewStateCallback<WCloudCameraWarnInfo> callback){
        mDeviceRepository.fetchCameraWarnInfo(deviceId,params,callback);
    }

    /**
     * Unlike the other two calls, this one reports through a WCloudHttpCallback with separate
     * success and failure methods instead of a ViewState.
     */
    public void getCameraWarnDailyNum(String deviceId, Map<String, Object> params, WCloudHttpCallback<WCloudCameraWarnDailyCount> callback){
        mDeviceRepository.getCameraWarnDailyNum(deviceId,params,callback);
    }
    public void fetchMessageCenterTaskList(Map<String, Object> params, OnViewStateCallback<WCloudTaskLogList> callback){
        mUserRepository.fetchMessageCenterTaskList(params,callback);
    }
}
