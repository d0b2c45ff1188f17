/*
 * Backs a scene editing screen. Create, update, enable, execute, delete and the scene list and
 * detail fetches all forward to a SmartRepository, while the device list comes from a
 * DeviceRepository tied to the AppDatabase singleton. Both repositories are built once in the
 * constructor and kept for the model's life. Each callback-taking method passes its
 * OnViewStateCallback on unchanged, so success and failure reach the caller only through it.
 * getAllDeviceListByHouseId is the only method that returns a value directly.
 */
package com.lanmenex.smartlife.smart.model;

import android.app.Application;

import com.lanmenex.smartlife.common.mvvm.model.BaseModel;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.repository.device.DeviceRepository;
import com.lanmenex.smartlife.data.repository.device.source.DeviceDataSourceImpl;
import com.lanmenex.smartlife.data.repository.smart.SmartRepository;
import com.lanmenex.smartlife.data.repository.smart.source.SmartDataSourceImpl;
import com.lanmenex.smartlife.sdk.product.entity.WCloudDeviceFeatureParentInfo;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneCreateInfo;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneDetailInfo;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneListInfo;

import java.util.List;

public class SceneAutoEditModel extends BaseModel {

    private final SmartRepository mSmartRepository;
    private final DeviceRepository mDeviceRepository;

    public SceneAutoEditModel(final Application application) {
        super(application);
        mSmartRepository = new SmartRepository(new SmartDataSourceImpl(application));
        mDeviceRepository = new DeviceRepository(new DeviceDataSourceImpl(application), AppDatabase.getInstance(application));
    }

    /**
     * Uses getHouseId() from BaseModel, while fetchSceneList below takes the house id from its
     * caller. The two can therefore target different houses if the caller passes another id.
     */
    public List<DeviceDetail> getAllDeviceListByHouseId() {
        return mDeviceRepository.getCloudDeviceList(getHouseId());
    }

    public void createScene(WCloudSceneCreateInfo sceneCreate, OnViewStateCallback<Object> callback) {
        mSmartRepository.createScene(sceneCreate, callback);
    }

    /**
     * Update sends a WCloudSceneDetailInfo, the same type that fetchSceneDetailInfo delivers,
     * whereas createScene needs a separate WCloudSceneCreateInfo.
     */
    public void updateScene(WCloudSceneDetailInfo sceneInfo, OnViewStateCallback<Object> callback) {
        mSmartRepository.updateScene(sceneInfo, callback);
    }

    public void enableScene(String code, int enabled, OnViewStateCallback<Object> callback) {
        mSmartRepository.enableScene(code, enabled, callback);
    }

    public void executeScene(String code, OnViewStateCallback<Object> callback) {
        mSmartRepository.executeScene(code, callback);
    }

    public void deleteScene(String sceneCode, OnViewStateCallback<Object> callback) {
        mSmartRepository.deleteScene(sceneCode, callback);
    }

    public void fetchSceneList(int houseId, OnViewStateCallback<WCloudSceneListInfo> callback) {
        mSmartRepository.fetchSceneList(houseId, callback);
    }

    public void fetchSceneDetailInfo(String sceneCode, OnViewStateCallback<WCloudSceneDetailInfo> callback) {
        mSmartRepository.fetchSceneDetailInfo(sceneCode, callback);
    }

    /**
     * Feature lookup by product code goes through SmartRepository here, not through
     * ProductRepository as in SceneDeviceFeaturesModel, and delivers the parent feature info as
     * one result.
     */
    public void fetchProductFeatures(String productCode, OnViewStateCallback<WCloudDeviceFeatureParentInfo> callback) {
        this.mSmartRepository.fetchProductFeatures(productCode, callback);
    }
}
