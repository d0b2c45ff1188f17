/*
 * Loads the condition features of a product, chosen by pid and DeviceFuncType, into featureList
 * for a scene editor to pick from. The model answers through a callback whose ViewState is
 * unpacked here. Success posts the list, failure posts an empty list plus the error, and
 * completion clears the loading event.
 */
package com.lanmenex.smartlife.smart.viewmodel;

import android.app.Application;

import androidx.core.util.Consumer;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.NetworkUtils;
import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.ViewState.Error;
import com.lanmenex.smartlife.sdk.product.entity.WCloudDeviceFeatureInfo;
import com.lanmenex.smartlife.smart.constant.DeviceFuncType;
import com.lanmenex.smartlife.smart.model.SceneDeviceFeaturesModel;

import java.util.Collections;
import java.util.List;

public class SceneDeviceFeaturesViewModel extends BaseViewModel<SceneDeviceFeaturesModel> {

    /**
     * Gets an empty list on failure and when the device is offline at completion. Observers
     * therefore see a definite, empty answer rather than keeping a stale list.
     */
    private MutableLiveData<List<WCloudDeviceFeatureInfo>> featureList = new MutableLiveData<>();

    public SceneDeviceFeaturesViewModel(Application application, SceneDeviceFeaturesModel model) {
        super(application, model);
    }

    public MutableLiveData<List<WCloudDeviceFeatureInfo>> getFeatureList() {
        return featureList;
    }

    public void fetchProductConditionFeatures(DeviceFuncType type, String pid) {
        getShowLoadingViewEvent().postValue(true);
        mModel.fetchProductConditionFeatures(type, pid, new OnViewStateCallback<List<WCloudDeviceFeatureInfo>>() {
            @Override
            public void onCallback(ViewState<List<WCloudDeviceFeatureInfo>> result) {
                result.onSuccess(new Consumer<List<WCloudDeviceFeatureInfo>>() {
                    @Override
                    public void accept(List<WCloudDeviceFeatureInfo> wCloudDeviceFeatureInfos) {
                        featureList.postValue(wCloudDeviceFeatureInfos);
                    }
                }).onError(new Consumer<Error<List<WCloudDeviceFeatureInfo>>>() {
                    @Override
                    public void accept(Error<List<WCloudDeviceFeatureInfo>> error) {
                        // The empty list is posted before the error so the list view clears even
                        // while the error UI is shown.
                        featureList.postValue(Collections.emptyList());
                        getShowErrorViewEvent().postValue(error);
                    }
                }).onComplete(new Consumer<Void>() {
                    @Override
                    public void accept(Void unused) {
                        getShowLoadingViewEvent().postValue(false);
                        // Checked in the completion handler. When offline at that point, the list
                        // is set empty even if a success list was posted just before. Since
                        // postValue keeps only the latest pending value, the earlier list may
                        // never reach observers.
                        if (!NetworkUtils.isConnected()) {
                            featureList.postValue(Collections.emptyList());
                        }
                    }
                });
            }
        });

    }
}
