/*
 * Runs one share removal for the detail screen. It turns loading on, then calls the model's group
 * or device delete with the account's username. On success it posts the removed account to a
 * delete event, which the activity uses to update its list. Errors go to the shared error event,
 * and loading is turned off on completion.
 */
package com.lanmenex.smartlife.user.share;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.sdk.user.WCloudSharedAccountInfo;

public class UserShareDeviceDetailViewModel extends BaseViewModel<UserShareDeviceDetailModel> {

    private final MutableLiveData<WCloudSharedAccountInfo> mDeleteEvent = new MutableLiveData<>();

    public UserShareDeviceDetailViewModel(@NonNull Application application, UserShareDeviceDetailModel mModel) {
        super(application, mModel);
    }

    public LiveData<WCloudSharedAccountInfo> getDeleteEvent() {
        return mDeleteEvent;
    }

    /**
     * Both branches use the same callback. When isGroup is true, deviceId carries the group id.
     */
    public void deleteShareDevice(boolean isGroup, String deviceId, WCloudSharedAccountInfo accountInfo) {
        getShowLoadingViewEvent().postValue(true);
        OnViewStateCallback<Object> callback = state -> state.onSuccess(data -> {
            // Posting the account object itself lets the observer remove that exact entry from its
            // adapter.
            mDeleteEvent.postValue(accountInfo);
        }).onError(getShowErrorViewEvent()::postValue).onComplete(o -> getShowLoadingViewEvent().postValue(false));
        if (isGroup) {
            mModel.deleteShareDeviceGroup(accountInfo.getUsername(), deviceId, callback);
        } else {
            mModel.deleteShareDevice(accountInfo.getUsername(), deviceId, callback);
        }
    }
}
