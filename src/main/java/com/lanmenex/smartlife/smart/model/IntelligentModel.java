/*
 * Gives a scene list screen one object that forwards scene requests to a SmartRepository and
 * device queries to a DeviceRepository, both built over the Application in the constructor.
 * Asynchronous calls hand the caller's OnViewStateCallback straight to the repository, so results
 * arrive only through that callback. House-scoped queries take their id from getHouseId() of
 * BaseFamilyModel. fetchSceneDetail is the only method that reads the local database directly.
 */
package com.lanmenex.smartlife.smart.model;

import android.app.Application;

import com.lanmenex.smartlife.common.mvvm.model.BaseFamilyModel;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.database.entity.SceneDetail;
import com.lanmenex.smartlife.data.repository.device.DeviceRepository;
import com.lanmenex.smartlife.data.repository.device.source.DeviceDataSourceImpl;
import com.lanmenex.smartlife.data.repository.smart.SmartRepository;
import com.lanmenex.smartlife.data.repository.smart.source.SmartDataSourceImpl;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneDetailInfo;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneListInfo;

import java.util.List;

public class IntelligentModel extends BaseFamilyModel {

    private final DeviceRepository mDeviceRepository;
    final private SmartRepository mSmartRepository;

    public IntelligentModel(Application application) {
        super(application);
        mSmartRepository = new SmartRepository(new SmartDataSourceImpl(application));
        mDeviceRepository = new DeviceRepository(new DeviceDataSourceImpl(application), AppDatabase.getInstance(application));
    }

    /**
     * getHouseId() is called on every request rather than cached here, so the list follows
     * whatever house the base model reports at that moment.
     */
    public void fetchSceneList(OnViewStateCallback<WCloudSceneListInfo> callback) {
        mSmartRepository.fetchSceneList(getHouseId(), callback);
    }

    public void enableScene(String code, int enabled, OnViewStateCallback<Object> callback) {
        mSmartRepository.enableScene(code, enabled, callback);
    }

    public void executeScene(String code, OnViewStateCallback<Object> callback) {
        mSmartRepository.executeScene(code, callback);
    }

    public void fetchSceneDetailInfo(String sceneCode, OnViewStateCallback<WCloudSceneDetailInfo> callback) {
        mSmartRepository.fetchSceneDetailInfo(sceneCode, callback);
    }

    /**
     * Returns the list directly instead of through a callback, so the caller waits while
     * DeviceRepository produces the list for the current house.
     */
    public List<DeviceDetail> getAllDeviceListByHouseId() {
        return mDeviceRepository.getCloudDeviceList(getHouseId());
    }

    /**
     * Reads the scene row by code from the sceneDao of the AppDatabase singleton, bypassing
     * SmartRepository, and returns it synchronously.
     */
    public SceneDetail fetchSceneDetail(String code) {
         return AppDatabase.getInstance(mApplication).sceneDao().loadSceneDetailById(code);
    }
}
