/*
 * Model layer for the home screen. It forwards the upgrade check to CommonRepository with the
 * caller's callback, and starts the BLE mesh service before loading the mesh information for the
 * house id stored in AppDataRepository.
 */
package com.lanmenex.smartlife.main;

import android.app.Application;

import androidx.annotation.NonNull;

import com.lanmenex.smartlife.blemesh.BleMeshManager;
import com.lanmenex.smartlife.common.mvvm.model.BaseModel;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.repository.common.CommonRepository;
import com.lanmenex.smartlife.data.repository.common.source.CommonDataSourceImpl;
import com.lanmenex.smartlife.data.repository.data.AppDataRepository;
import com.lanmenex.smartlife.sdk.common.entity.WCloudUpgradeInfo;

public class MainModel extends BaseModel {

    private CommonRepository mCommonRepository;

    public MainModel(@NonNull Application application) {
        super(application);
        // The repository is built once per model around CommonDataSourceImpl and reused for every
        // upgrade check.
        mCommonRepository = new CommonRepository(new CommonDataSourceImpl());
    }

    public void checkAppUpgradeInfo(OnViewStateCallback<WCloudUpgradeInfo> callback){
        mCommonRepository.checkAppUpgradeInfo(callback);
    }

    public void initMeshSDK(){
        // 0.初始化 mesh 服务
        // 1.当前家下面的 mesh 网络
        BleMeshManager.Companion.getInstance().startMeshService(true);
        BleMeshManager.Companion.getInstance().initMeshInfoByHouseId(AppDataRepository.getHouseId());
    }
}
