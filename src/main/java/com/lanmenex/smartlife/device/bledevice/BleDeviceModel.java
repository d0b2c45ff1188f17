/*
 * Gives the Bluetooth device ViewModel access to local device storage and to product lookups.
 * Inserts and house-scoped loads go straight to the device DAO on the calling thread. Product info
 * is fetched through a ProductRepository built over ProductDataSourceImpl.
 */
package com.lanmenex.smartlife.device.bledevice;

import android.app.Application;

import com.lanmenex.smartlife.common.mvvm.model.BaseModel;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.repository.product.ProductRepository;
import com.lanmenex.smartlife.data.repository.product.source.ProductDataSourceImpl;
import com.lanmenex.smartlife.sdk.product.entity.WCloudArrayProductSimpleInfo;

import java.util.List;

public class BleDeviceModel extends BaseModel {

    private final ProductRepository mProductRepository;

    public BleDeviceModel(Application application) {
        super(application);
        mProductRepository = new ProductRepository(new ProductDataSourceImpl(application));
        long timeStamp = System.currentTimeMillis();
    }

    public void insertBleDeviceToDB(List<DeviceDetail> bleDeviceDetails) {
        // Runs synchronously; BleDeviceViewModel calls it from a map step on the io scheduler.
        AppDatabase.getInstance(mApplication).deviceDao().insertDevices(bleDeviceDetails);
    }

    public List<DeviceDetail> loadLocalBleDevices() {
        // Returns only devices of the current house, as given by getHouseId.
        return AppDatabase.getInstance(mApplication).deviceDao().loadLocalBleDevices(getHouseId());
    }

    public void fetchInfoByProductKey(String productKeys, OnViewStateCallback<WCloudArrayProductSimpleInfo> callback) {
        mProductRepository.fetchInfoByProductKey(productKeys, callback);
    }
}
