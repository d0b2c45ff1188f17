/*
 * Adds no state or methods: the constructor only hands the application and its
 * DeviceCameraWarnSettingModel to BaseViewModel.
 */
package com.lanmenex.smartlife.device.setting;

import android.app.Application;

import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel;

/**
 * 告警设置页的ViewModel
 */
public class DeviceCameraWarnSettingViewModel extends BaseViewModel<DeviceCameraWarnSettingModel> {

    public DeviceCameraWarnSettingViewModel(Application application, DeviceCameraWarnSettingModel model) {
        super(application, model);
    }
}
