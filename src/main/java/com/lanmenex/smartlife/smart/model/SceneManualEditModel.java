/*
 * Backs a scene editing screen with a narrower set of calls than SceneAutoEditModel. Create,
 * update, delete, detail fetch and product feature fetch go to a SmartRepository, and the device
 * list for the current house comes from a DeviceRepository over the AppDatabase singleton. It
 * offers no enable, execute or list call. Each asynchronous method forwards the caller's
 * OnViewStateCallback unchanged, while the device list is returned directly.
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

import java.util.List;

public class SceneManualEditModel extends BaseModel {

    private final SmartRepository mSmartRepository;
    private final DeviceRepository mDeviceRepository;

    public SceneManualEditModel(final Application application) {
        super(application);
        mSmartRepository = new SmartRepository(new SmartDataSourceImpl(application));
        mDeviceRepository = new DeviceRepository(new DeviceDataSourceImpl(application), AppDatabase.getInstance(application));
    }

    /**
     * getHouseId() comes from BaseModel, so the list covers whatever house that base reports at
     * the time of the call.
     */
    public List<DeviceDetail> getAllDeviceListByHouseId() {
        return mDeviceRepository.getCloudDeviceList(getHouseId());
    }

    public void createScene(WCloudSceneCreateInfo sceneCreate, OnViewStateCallback<Object> callback) {
        mSmartRepository.createScene(sceneCreate, callback);
    }

    /**
     * Expects the WCloudSceneDetailInfo form that fetchSceneDetailInfo delivers. New scenes go
     * through createScene with a WCloudSceneCreateInfo instead.
     */
    public void updateScene(WCloudSceneDetailInfo sceneInfo, OnViewStateCallback<Object> callback) {
        mSmartRepository.updateScene(sceneInfo, callback);
    }

    public void deleteScene(String sceneCode, OnViewStateCallback<Object> callback) {
        mSmartRepository.deleteScene(sceneCode, callback);
    }

    public void fetchSceneDetailInfo(String sceneCode, OnViewStateCallback<WCloudSceneDetailInfo> callback) {
        mSmartRepository.fetchSceneDetailInfo(sceneCode, callback);
    }

    public void fetchProductFeatures(String productCode, OnViewStateCallback<WCloudDeviceFeatureParentInfo> callback) {
        this.mSmartRepository.fetchProductFeatures(productCode, callback);
    }
}
