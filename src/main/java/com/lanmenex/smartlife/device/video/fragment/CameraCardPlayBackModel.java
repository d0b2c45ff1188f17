/*
 * Model that passes the application to BaseModel and declares no fields or requests of its own.
 */
package com.lanmenex.smartlife.device.video.fragment;

import android.app.Application;

import com.lanmenex.smartlife.common.mvvm.model.BaseModel;

/**
 * SD卡回放的Model; 卡上文件的查询与播放都经摄像机的消息通道(ControlDelegateService)完成
 */
public class CameraCardPlayBackModel extends BaseModel {

    public CameraCardPlayBackModel(Application application) {
        super(application);
    }
}
