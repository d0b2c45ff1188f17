/*
 * Declares the asynchronous product operations that ProductRepository relies on. Each method
 * reports through a WCloudHttpCallback instead of returning a value, and all but the list fetch
 * take a product key.
 */
package com.lanmenex.smartlife.data.repository.product.source;

import com.lanmenex.smartlife.sdk.common.entity.WCloudVoiceSkillsConfigInfo;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;
import com.lanmenex.smartlife.sdk.product.entity.ArgProductInfo;
import com.lanmenex.smartlife.sdk.product.entity.WCloudArrayProductSimpleInfo;
import com.lanmenex.smartlife.sdk.product.entity.WCloudDeviceFeatureInfo;
import com.lanmenex.smartlife.sdk.product.entity.WCloudProductGuide;
import com.lanmenex.smartlife.sdk.product.entity.WCloudProductPanelExpInfo;
import com.lanmenex.smartlife.sdk.product.entity.WCloudSpec;

import java.util.List;

/**
 * 产品数据接口
 */
public interface ProductDataSource {
    void fetchProductConditionFeatures(String productKey, WCloudHttpCallback<List<WCloudDeviceFeatureInfo>> callback);

    void fetchProductActionFeatures(String productKey, WCloudHttpCallback<List<WCloudDeviceFeatureInfo>> callback);

    /**
     * The only method without a product key; it delivers the raw ArgProductInfo list, which
     * ProductRepository converts into Product objects.
     */
    void fetchProductList(WCloudHttpCallback<List<ArgProductInfo>> callback);

    void fetchProductGuide(String productKey, WCloudHttpCallback<List<WCloudProductGuide>> callback);

    void fetchProductSpec(String productKey, WCloudHttpCallback<List<WCloudSpec>> callback);

    void fetchInfoByProductKey(String productKey, WCloudHttpCallback<WCloudArrayProductSimpleInfo> callback);

    void fetchVoiceSkills(String productKey, WCloudHttpCallback<List<WCloudVoiceSkillsConfigInfo>> callback);

    void panelExperience(String productKey, WCloudHttpCallback<WCloudProductPanelExpInfo> callback);
}
