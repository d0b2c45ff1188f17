/*
 * Extends the configuration model with database access for batches of BLE devices. It can store a
 * list of device records and load the BLE devices saved locally for the current house. Product-key
 * lookups are passed on to the product repository inherited from the parent.
 */
package com.lanmenex.smartlife.device.bledevice.batch;

import android.app.Application;

import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.device.configuration.ConfigurationModel;
import com.lanmenex.smartlife.sdk.product.entity.WCloudArrayProductSimpleInfo;

import java.util.List;

/**
 * 组合模式的接口
 */
public class BleComboDeviceModel extends ConfigurationModel {
    public BleComboDeviceModel(Application application) {
        super(application);
    }

    /**
     * 插入设备
     * @param devices DeviceDetail集合
     */
    public void insertBleDeviceToDB(final List<DeviceDetail> devices) {
        // Gets the database singleton from the application held by the parent model and passes the
        // whole list to the device DAO in one call. The DAO decides how duplicate records are
        // handled.
        AppDatabase.getInstance(mApplication).deviceDao().insertDevices(devices);
    }

    /**
     * 从数据库加载蓝牙设备
     * @return DeviceDetail
     */
    public List<DeviceDetail> loadLocalBleDevices() {
        // The house id comes from the parent model's getHouseId and goes straight into the DAO
        // query.
        return AppDatabase.getInstance(mApplication).deviceDao().loadLocalBleDevices(getHouseId());
    }

    @Override
    public void fetchInfoByProductKey(String productKey, OnViewStateCallback<WCloudArrayProductSimpleInfo> callback) {
        // Passes the call straight to the inherited product repository, which reports the product
        // info or an error through the given callback.
        mProductRepository.fetchInfoByProductKey(productKey, callback);
    }
}
