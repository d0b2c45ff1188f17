/*
 * Turns a scanned code into one of four server actions through ScanMainModel and reports the
 * outcome to the screen through LiveData. Each action first posts true to the shared loading
 * event, then calls the model with a callback. Successful shares and virtual device adds go to
 * their own event fields, a successful panel experience opens a React Native panel directly, and
 * errors go to the shared error event. Every value is sent with postValue, so the model callbacks
 * need not run on the main thread.
 */
package com.lanmenex.smartlife.scan;

import android.app.Application;

import androidx.core.util.Consumer;
import androidx.lifecycle.MutableLiveData;

import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel;
import com.lanmenex.smartlife.common.react.PackageInfo;
import com.lanmenex.smartlife.common.react.ReactNativeManager;
import com.lanmenex.smartlife.common.utils.ResUtil;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDevice;
import com.lanmenex.smartlife.sdk.product.entity.WCloudProductPanelExpInfo;

/**
 * <b>@description</b><br>
 * 主页面ViewModel
 */
public class ScanMainViewModel extends BaseViewModel<ScanMainModel> {
    //添加分享
    public static String SHARE_SUCCESS = "shareSuccess";
    //邀请用户
    public static String INVITE_SUCCESS = "inviteSuccess";
    /**
     * Carries SHARE_SUCCESS after a device share and INVITE_SUCCESS after a house share, so
     * observers must check the string to tell the two apart.
     */
    private final MutableLiveData<String> shareSuccessEvent = new MutableLiveData<>();
    /**
     * Posted SHARE_SUCCESS once a virtual device has been added; the returned device itself is not
     * passed on.
     */
    private final MutableLiveData<String> addVirtualSuccessEvent = new MutableLiveData<>();

    private final MutableLiveData<WCloudProductPanelExpInfo> panelExpInfoEvent = new MutableLiveData<>();

    public ScanMainViewModel(Application application, ScanMainModel model) {
        super(application, model);
    }

    public MutableLiveData<String> getSuccessEvent() {
        return shareSuccessEvent;
    }

    public MutableLiveData<String> getAddVirtualSuccessEvent() {
        return addVirtualSuccessEvent;
    }

    /**
     * Shares the house whose id the model holds, using the scanned code. Unlike the other actions,
     * loading is turned off through onComplete instead of at the start of the callback. The error
     * text is rewritten by ResUtil from the error code before it is posted.
     */
    public void shareHouse(String code) {
        //分享家庭
        getShowLoadingViewEvent().postValue(true);
        int houseId = mModel.getHouseId();
        mModel.shareHouse(houseId, code, state -> state
                .onSuccess(data -> shareSuccessEvent.postValue(INVITE_SUCCESS))
                .onError(error -> {
                    error.message = ResUtil.getErrorMessageByCode(getApplication(), error.code, error.message);
                    getShowErrorViewEvent().postValue(error);
                })
                .onComplete(state1 -> getShowLoadingViewEvent().postValue(false)));
    }

    /**
     * Hides loading as soon as the model answers, then posts SHARE_SUCCESS on the share event or
     * forwards the error unchanged.
     */
    public void shareDeviceByShareCode(String shareCode) {
        getShowLoadingViewEvent().postValue(true);
        mModel.shareDeviceByShareCode(shareCode, new OnViewStateCallback<Object>() {
            @Override
            public void onCallback(ViewState<Object> state) {
                getShowLoadingViewEvent().postValue(false);
                state.onSuccess(new Consumer<Object>() {
                    @Override
                    public void accept(Object data) {
                        shareSuccessEvent.postValue(SHARE_SUCCESS);
                    }
                }).onError(new Consumer<ViewState.Error<Object>>() {
                    @Override
                    public void accept(ViewState.Error<Object> innerError) {
                        getShowErrorViewEvent().postValue(innerError);
                    }
                });
            }
        });
    }

    /**
     * Same flow as shareDeviceByShareCode, but a success is reported on addVirtualSuccessEvent
     * instead.
     */
    public void addVirtualDeviceByShareCode(String shareCode) {
        getShowLoadingViewEvent().postValue(true);
        mModel.addVirtualDeviceByShareCode(shareCode, new OnViewStateCallback<WCloudDevice>() {
            @Override
            public void onCallback(ViewState<WCloudDevice> state) {
                getShowLoadingViewEvent().postValue(false);
                state.onSuccess(new Consumer<WCloudDevice>() {
                    @Override
                    public void accept(WCloudDevice device) {
                        addVirtualSuccessEvent.postValue(SHARE_SUCCESS);
                    }
                }).onError(new Consumer<ViewState.Error<WCloudDevice>>() {
                    @Override
                    public void accept(ViewState.Error<WCloudDevice> innerError) {
                        getShowErrorViewEvent().postValue(innerError);
                    }
                });
            }
        });
    }

    /**
     * Fetches panel experience info for the code and, on success, opens the product panel as a
     * virtual device instead of posting an event.
     */
    public void panelExperience(String code) {
        getShowLoadingViewEvent().postValue(true);
        mModel.panelExperience(code, new OnViewStateCallback<WCloudProductPanelExpInfo>() {
            @Override
            public void onCallback(ViewState<WCloudProductPanelExpInfo> state) {
                getShowLoadingViewEvent().postValue(false);
                // The device id is "Virtual" plus the current time in milliseconds, so each
                // opening gets a new id, e.g. a clock value of 12345 gives Virtual12345.
                state.onSuccess(new Consumer<WCloudProductPanelExpInfo>() {
                    @Override
                    public void accept(WCloudProductPanelExpInfo info) {
                        //体验产品加载
                        ReactNativeManager.getInstance().open(PackageInfo.with(info.getProduct_key())
                                .setDeviceId("Virtual" + System.currentTimeMillis())
                                .setPanelExpDownloadUrl(info.getAndroid_file_url())
                                .setVirtual(true)
                                .setVersion(info.getVersion()));
                    }
                }).onError(new Consumer<ViewState.Error<WCloudProductPanelExpInfo>>() {
                    @Override
                    public void accept(ViewState.Error<WCloudProductPanelExpInfo> innerError) {
                        getShowErrorViewEvent().postValue(innerError);
                    }
                });
            }

        });
    }

}
