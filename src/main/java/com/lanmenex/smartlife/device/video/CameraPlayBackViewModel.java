/*
 * View model for the playback activity; it passes the application and a CameraModel to
 * BaseViewModel and adds no state of its own.
 */
package com.lanmenex.smartlife.device.video;

import android.app.Application;

import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel;

/**
 * 摄像机回放Activity的ViewModel; SD卡与云端回放各由其Fragment的ViewModel处理
 */
public class CameraPlayBackViewModel extends BaseViewModel<CameraModel> {

    public CameraPlayBackViewModel(Application application, CameraModel model) {
        super(application, model);
    }
}
