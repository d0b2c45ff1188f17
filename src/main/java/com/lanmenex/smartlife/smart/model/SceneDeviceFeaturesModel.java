/*
 * Loads a product's feature list for a scene, choosing between condition and action features by
 * the DeviceFuncType given. One ProductRepository, built in the constructor, serves both cases and
 * delivers the list through the caller's callback.
 */
package com.lanmenex.smartlife.smart.model;

import android.app.Application;

import com.lanmenex.smartlife.common.mvvm.model.BaseModel;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.repository.product.ProductRepository;
import com.lanmenex.smartlife.data.repository.product.source.ProductDataSourceImpl;
import com.lanmenex.smartlife.sdk.product.entity.WCloudDeviceFeatureInfo;
import com.lanmenex.smartlife.smart.constant.DeviceFuncType;

import java.util.List;

public class SceneDeviceFeaturesModel extends BaseModel {

    private final ProductRepository mProductRepository;

    public SceneDeviceFeaturesModel(Application application) {
        super(application);
        mProductRepository = new ProductRepository(new ProductDataSourceImpl(application));
    }

    /**
     * Any other DeviceFuncType, or null, matches neither branch, so no request is made and the
     * callback is never called.
     */
    public void fetchProductConditionFeatures(DeviceFuncType type, String productCode, OnViewStateCallback<List<WCloudDeviceFeatureInfo>> callback) {
        if (type == DeviceFuncType.CONDITION) {
            mProductRepository.fetchProductConditionFeatures(productCode, callback);
        } else if (type == DeviceFuncType.ACTION) {
            mProductRepository.fetchProductActionFeatures(productCode, callback);
        }
    }
}
