/*
 * Drives the message-center push settings screen. Each public method shows loading, builds a
 * request map, calls the model and routes the asynchronous outcome into LiveData. Success values
 * go to switchEvent (one toggle result) or switchStatusEvent (the full status). Errors get a
 * message looked up from their code and go to the shared error event, and the completion handler
 * hides loading. Views observe through the read-only getters.
 */
package com.lanmenex.smartlife.user.message;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel;
import com.lanmenex.smartlife.common.utils.ResUtil;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.sdk.message.entity.WCloudPushSwitchStatus;

import java.util.HashMap;
import java.util.Map;

public class UserMessageCenterSettingsViewModel extends BaseViewModel<UserMessageCenterSettingsModel> {

    /**
     * Holds the latest ControlListBean returned by pushControl and is exposed read-only through
     * getSwitch.
     */
    private MutableLiveData<WCloudPushSwitchStatus.ControlListBean> switchEvent = new MutableLiveData<>();

    private MutableLiveData<WCloudPushSwitchStatus> switchStatusEvent = new MutableLiveData<>();

    public UserMessageCenterSettingsViewModel(@NonNull Application application, UserMessageCenterSettingsModel model) {
        super(application, model);
    }

    public LiveData<WCloudPushSwitchStatus.ControlListBean> getSwitch() {
        return switchEvent;
    }

    public LiveData<WCloudPushSwitchStatus> switchStatus() {
        return switchStatusEvent;
    }

    /**
     * Sends one toggle request with type and enable passed as given, plus the current user id from
     * the model, so any range checking is left to the repository.
     */
    public void pushControl(int type, int enable) {
        getShowLoadingViewEvent().postValue(true);
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("enable", enable);
        map.put("uid", mModel.getUserId());
        mModel.pushControl(map, new OnViewStateCallback<WCloudPushSwitchStatus.ControlListBean>() {
            @Override
            public void onCallback(ViewState<WCloudPushSwitchStatus.ControlListBean> viewState) {

                viewState.onSuccess(new Consumer<WCloudPushSwitchStatus.ControlListBean>() {
                    @Override
                    public void accept(WCloudPushSwitchStatus.ControlListBean value) {
                        // postValue is used rather than setValue because the callback may run off
                        // the main thread; several posts made before the main thread runs can
                        // collapse into the last one.
                        switchEvent.postValue(value);
                    }
                }).onError(new Consumer<ViewState.Error<WCloudPushSwitchStatus.ControlListBean>>() {
                    @Override
                    public void accept(@NonNull ViewState.Error<WCloudPushSwitchStatus.ControlListBean> error) {
                        // The message is replaced with one looked up from the error code, with the
                        // original message also passed in, before the error is posted.
                        error.message = ResUtil.getErrorMessageByCode(getApplication(), error.code, error.message);
                        getShowErrorViewEvent().postValue(error);
                    }
                }).onComplete(unused -> getShowLoadingViewEvent().postValue(false));

            }
        });
    }

    /**
     * Follows the same loading, success and error flow as pushControl, but the request carries
     * only a push_type entry and success posts the whole WCloudPushSwitchStatus.
     */
    public void fetchMessageCenterPushSwitchStatus() {
        getShowLoadingViewEvent().postValue(true);
        Map<String, Object> map = new HashMap<>();
        map.put("push_type", "");
        mModel.fetchMessageCenterPushSwitchStatus(map, new OnViewStateCallback<WCloudPushSwitchStatus>() {
            @Override
            public void onCallback(ViewState<WCloudPushSwitchStatus> viewState) {
                viewState.onSuccess(new Consumer<WCloudPushSwitchStatus>() {
                    @Override
                    public void accept(WCloudPushSwitchStatus value) {
                        switchStatusEvent.postValue(value);
                    }
                }).onError(new Consumer<ViewState.Error<WCloudPushSwitchStatus>>() {
                    @Override
                    public void accept(@NonNull ViewState.Error<WCloudPushSwitchStatus> error) {
                        error.message = ResUtil.getErrorMessageByCode(getApplication(), error.code, error.message);
                        getShowErrorViewEvent().postValue(error);
                    }
                }).onComplete(unused -> getShowLoadingViewEvent().postValue(false));
            }
        });
    }
}
