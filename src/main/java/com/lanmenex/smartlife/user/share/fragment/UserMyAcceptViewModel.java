/*
 * Starts the unbinding of one accepted share and turns the result into UI events. It turns the
 * loading view on and off, shows errors, and posts the "unBindSuccess" tag that
 * UserMyAcceptFragment observes.
 */
package com.lanmenex.smartlife.user.share.fragment;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.sdk.user.WCloudUserShareInfo;

public class UserMyAcceptViewModel extends BaseViewModel<UserMyAcceptModel> {

    private UserMyAcceptModel mUserMyAcceptModel;
    private final MutableLiveData<String> mUnBindEvent = new MutableLiveData<>();

    public UserMyAcceptViewModel(Application application, UserMyAcceptModel model) {
        super(application, model);
        mUserMyAcceptModel = model;
    }

    public LiveData<String> getUnBindEvent() {
        return mUnBindEvent;
    }

    public void unbind(WCloudUserShareInfo item) {
        getShowLoadingViewEvent().postValue(true);
        // postValue can be called from any thread. Success publishes the tag, errors go to the
        // error view event, and completion clears the loading flag set just above.
        OnViewStateCallback<String> callback = state -> state.onSuccess(data -> mUnBindEvent.postValue("unBindSuccess"))
                .onError(getShowErrorViewEvent()::postValue)
                .onComplete(aBoolean -> getShowLoadingViewEvent().postValue(false));
        String deviceId = item.getDevice_id();
        // A type of "zdk_group", in any case, routes to group deletion with the device id used as
        // the group id; every other type is unbound as a device.
        if ("zdk_group".equalsIgnoreCase(item.getDevice_type())) {
            mUserMyAcceptModel.unbindGroup(deviceId, callback);
        } else {
            mUserMyAcceptModel.unbindDevice(deviceId, callback);
        }
    }
}
