/*
 * Declares the asynchronous scene operations the smart repository relies on: creating, updating,
 * enabling, running and deleting scenes, listing a house's scenes, loading one scene's detail, and
 * loading a product's feature set. Each reports its outcome through a WCloudHttpCallback rather
 * than a return value.
 */
package com.lanmenex.smartlife.data.repository.smart.source;

import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;
import com.lanmenex.smartlife.sdk.product.entity.WCloudDeviceFeatureParentInfo;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneCreateInfo;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneDetailInfo;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneListInfo;

public interface SmartDataSource {

    void createScene(WCloudSceneCreateInfo info, WCloudHttpCallback<Object> argHttpCallback);

    void updateScene(WCloudSceneDetailInfo info, WCloudHttpCallback<Object> callback);

    /**
     * The int enable flag goes to the server as-is, and the implementation writes the same value
     * to the cached scene row.
     */
    void enableScene(String taskId, int enable, WCloudHttpCallback<Object> callback);

    void executeScene(String taskId, WCloudHttpCallback<Object> callback);

    void deleteScene(String taskId, WCloudHttpCallback<Object> callback);

    void fetchSceneList(int houseId, WCloudHttpCallback<WCloudSceneListInfo> callback);

    void fetchSceneDetailInfo(String taskId, WCloudHttpCallback<WCloudSceneDetailInfo> callback);
    void fetchProductFeatures(String productId, WCloudHttpCallback<WCloudDeviceFeatureParentInfo> callback);
}
