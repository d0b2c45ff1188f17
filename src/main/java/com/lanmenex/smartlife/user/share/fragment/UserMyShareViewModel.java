/*
 * View model for the my-shares page. It has no state or calls of its own and only passes the
 * application and the common model to BaseViewModel.
 */
package com.lanmenex.smartlife.user.share.fragment;

import android.app.Application;

import com.lanmenex.smartlife.common.mvvm.model.CommonModel;
import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel;

/**
 * 我的分享页 ViewModel; 列表数据来自宿主页的 UserShareViewModel
 */
public class UserMyShareViewModel extends BaseViewModel<CommonModel> {

    public UserMyShareViewModel(Application application, CommonModel model) {
        super(application, model);
    }
}
