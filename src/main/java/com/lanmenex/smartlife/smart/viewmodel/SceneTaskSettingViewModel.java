/*
 * Passes the device list request straight through to SceneTaskSettingModel, adding no caching or
 * state of its own.
 */
package com.lanmenex.smartlife.smart.viewmodel;

import android.app.Application;

import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.smart.model.SceneTaskSettingModel;

import java.util.List;

/**
 * 选择场景动作或条件的设备：当前家庭的设备列表
 */
public class SceneTaskSettingViewModel extends BaseViewModel<SceneTaskSettingModel> {

    public SceneTaskSettingViewModel(Application application, SceneTaskSettingModel model) {
        super(application, model);
    }

    public List<DeviceDetail> getAllDeviceListByHouseId() {
        // Returns the model's list directly, on the calling thread.
        return mModel.getAllDeviceListByHouseId();
    }
}
