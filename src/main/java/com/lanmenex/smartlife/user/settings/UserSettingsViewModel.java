/*
 * View model shared by the settings and account deletion screens; it runs logout and the deletion
 * check through UserSettingsModel and reports results as single-shot events. Each request first
 * posts the loading flag, then sends the repository's view state to success handling, special
 * error codes, or the generic error event, and clears loading in onComplete.
 */
package com.lanmenex.smartlife.user.settings;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.sdk.android.push.CommonCallback;
import com.blankj.utilcode.util.LogUtils;
import com.lanmenex.smartlife.common.SmartLifeApplication;
import com.lanmenex.smartlife.common.event.SingleLiveEvent;
import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel;
import com.lanmenex.smartlife.common.service.ControlDelegateService;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.repository.data.SPUtils;
import com.lanmenex.smartlife.sdk.product.WCloudProductManager;

public class UserSettingsViewModel extends BaseViewModel<UserSettingsModel> {
    private SingleLiveEvent<Object> logoutEvent;
    private SingleLiveEvent<Object> existAccountDataEvent;


    public UserSettingsViewModel(Application application, UserSettingsModel model) {
        super(application, model);
    }

    public String getUserName() { return mModel.getUserName(); }

    public SingleLiveEvent<Object> getLogoutEvent() {
        // Lazily creates the event and stores it back, so observers and posters share one
        // instance.
        return logoutEvent = createSingleLiveData(logoutEvent);
    }

    public SingleLiveEvent<Object> getExistAccountDataEvent() {
        return existAccountDataEvent = createSingleLiveData(existAccountDataEvent);
    }

    public void logout() {
        getShowLoadingViewEvent().postValue(true);
        OnViewStateCallback<Object> callback = new OnViewStateCallback<Object>() {
            @Override
            public void onCallback(ViewState<Object> state) {
                state.onSuccess(data -> {
                    // Local cleanup clears the cached product list, the stored topic id, the entry
                    // keyed by the user id and auth, shuts down the control service and unbinds
                    // push; the finally block posts the logout event even if any of these throws.
                    try {
                        WCloudProductManager.argProductInfoList = null;
                        SPUtils.get().remove("topic_id")
                                .remove(mModel.getUserId())
                                .remove("auth");
                        ControlDelegateService.getInstance().unInitialize();
                        // The push unbind result is only logged; the logout event does not wait
                        // for it.
                        SmartLifeApplication.getMainApplication().unbindAccount(new CommonCallback() {
                            @Override
                            public void onSuccess(String s) { LogUtils.d("alipush unbind success"); }

                            @Override
                            public void onFailed(String s, String s1) { LogUtils.d("alipush unbind fail");}
                        });
                    } catch (Exception e) {
                        LogUtils.e(e);
                    } finally {
                        getLogoutEvent().postValue(data);
                    }
                }).onError(error -> {
                    // Error code 20202 is handled as logged out: only the auth entry is cleared
                    // before the logout event, and the other cleanup steps are skipped.
                    if (error.code == 20202) {
                        SPUtils.get().remove("auth");
                        getLogoutEvent().postValue(new Object());
                    } else {
                        getShowErrorViewEvent().postValue(error);
                    }

                }).onComplete(v -> getShowLoadingViewEvent().postValue(false));
            }
        };
        mModel.logout(callback);
    }

    public void deleteAccountCheck() {
        getShowLoadingViewEvent().postValue(true);
        mModel.deleteAccountCheck(new OnViewStateCallback<Object>() {
            @Override
            public void onCallback(ViewState<Object> state) {
                state.onSuccess(data -> {
                    // A passing check leaves for the register_forget route with type 3 and
                    // deleteAccount set.
                    ARouter.getInstance().build("/login/register_forget")
                            .withInt("type", 3)
                            .withBoolean("deleteAccount", true)
                            .navigation();
                }).onError(error -> {
                    // These four codes go to the account-data event, which the deletion screen
                    // shows as a failure dialog; any other error gets the generic error event.
                    if (error.code == 20327 || error.code == 20330 ||
                            error.code == 20328 || error.code == 20329) {
                        getExistAccountDataEvent().postValue(error);
                    } else {
                        getShowErrorViewEvent().postValue(error);
                    }
                }).onComplete(v -> getShowLoadingViewEvent().postValue(false));
            }
        });
    }
}
