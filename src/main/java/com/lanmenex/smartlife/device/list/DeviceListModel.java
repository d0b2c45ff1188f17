package com.lanmenex.smartlife.device.list;

import android.app.Application;

import com.lanmenex.smartlife.common.mvvm.model.BaseModel;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.entity.Product;
import com.lanmenex.smartlife.data.repository.product.ProductRepository;
import com.lanmenex.smartlife.data.repository.product.source.ProductDataSourceImpl;
import com.lanmenex.smartlife.sdk.product.entity.WCloudArrayProductSimpleInfo;

import java.util.List;

/**
 * Data layer of the add-device screens: the product catalogue and product lookups by key for the
 * devices a BLE scan finds.
 */
public class DeviceListModel extends BaseModel {
    /**
     * One repository per model, built on the application, so no activity is held.
     */
    private final ProductRepository mProductRepository;

    public DeviceListModel(Application application) {
        super(application);
        mProductRepository = new ProductRepository(new ProductDataSourceImpl(application));
    }

    public void fetchProductList(OnViewStateCallback<List<Product>> callback) {
        // Results come back only through the callback.
        mProductRepository.fetchProductList(callback);
    }

    /**
     * productKeys: one key or several joined by commas.
     */
    public void fetchInfoByProductKey(String productKeys, OnViewStateCallback<WCloudArrayProductSimpleInfo> callback) {
        // The joined string is passed on as is, without splitting.
        mProductRepository.fetchInfoByProductKey(productKeys, callback);
    }
}
