package com.lanmenex.smartlife.main;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel;
import com.lanmenex.smartlife.sdk.common.entity.WCloudUpgradeInfo;

/**
 * Main screen: the current house's mesh network and the app upgrade check.
 */
public class MainViewModel extends BaseViewModel<MainModel> {

    /**
     * Holds the latest upgrade info. It stays empty until a check succeeds.
     */
    private final MutableLiveData<WCloudUpgradeInfo> mUpgradeInfo = new MutableLiveData<>();

    public MainViewModel(@NonNull Application application, MainModel model) {
        super(application, model);
    }

    public LiveData<WCloudUpgradeInfo> getUpgradeInfoLiveData() {
        return mUpgradeInfo;
    }

    public void initMesh() {
        mModel.initMeshSDK();
    }

    /**
     * No release published gives no value; errors go to the global error listener only.
     */
    public void checkAppUpgradeInfo() {
        // postValue allows the callback to run off the main thread. The empty error handler keeps
        // failures out of this LiveData.
        mModel.checkAppUpgradeInfo(state -> state.onSuccess(mUpgradeInfo::postValue).onError(e -> {
        }));
    }
}
