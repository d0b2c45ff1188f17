/*
 * Adds nothing to BaseViewModel; it exists to pair the timer screen with a CommonModel.
 */
package com.lanmenex.smartlife.smart.viewmodel;

import android.app.Application;

import com.lanmenex.smartlife.common.mvvm.model.CommonModel;
import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel;

/**
 * 定时条件页面：时间和重复日期都在页面内选择，只用到基础的加载/错误事件
 */
public class SceneTimerViewModel extends BaseViewModel<CommonModel> {

    public SceneTimerViewModel(Application application, CommonModel model) {
        super(application, model);
    }
}
