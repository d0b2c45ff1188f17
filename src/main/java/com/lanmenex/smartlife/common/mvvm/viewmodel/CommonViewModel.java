package com.lanmenex.smartlife.common.mvvm.viewmodel;

import android.app.Application;

import com.lanmenex.smartlife.common.mvvm.model.CommonModel;

/**
 * View model for screens and fragments that keep no state of their own (their data comes from the
 * host's view model or the intent); it carries only the loading, empty and error events of
 * BaseViewModel.
 */
public class CommonViewModel extends BaseViewModel<CommonModel> {

    /**
     * Holds no state of its own; loading, empty and error events all come from BaseViewModel.
     */
    public CommonViewModel(Application application, CommonModel model) {
        super(application, model);
    }
}
