package com.lanmenex.smartlife.device.upgrade;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.lanmenex.smartlife.common.mvvm.model.BaseFamilyModel;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.repository.device.DeviceRepository;
import com.lanmenex.smartlife.data.repository.device.source.DeviceDataSourceImpl;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceFirmwareInfo;

/**
 * Model for the cloud firmware upgrade screen: the device row, the firmware check and the upgrade
 * start, each handed to the device repository.
 */
public class DeviceFirmwareUpgradeModel extends BaseFamilyModel {

    private final DeviceRepository mDeviceRepository;

    public DeviceFirmwareUpgradeModel(Application application) {
        super(application);
        // The repository is built per model on the app-wide database instance, so device rows read
        // here come from the same store as other screens.
        mDeviceRepository = new DeviceRepository(new DeviceDataSourceImpl(application), AppDatabase.getInstance(application));
    }

    public LiveData<DeviceDetail> getDeviceById(String deviceId) {
        return mDeviceRepository.getDevice(deviceId);
    }

    /**
     * The callback receives the checked firmware info; its getId value is what
     * startDeviceFirmwareUpgrade expects as firmwareId.
     */
    public void checkDeviceFirmVersion(String deviceId, String productKey, OnViewStateCallback<WCloudDeviceFirmwareInfo> callback) {
        mDeviceRepository.checkDeviceFirmwareVersion(deviceId, productKey, callback);
    }

    /**
     * firmwareId is the id of the checked firmware (WCloudDeviceFirmwareInfo.getId): it names the
     * upgrade plan in the path and the version in the body.
     */
    public void startDeviceFirmwareUpgrade(String deviceId, int firmwareId, OnViewStateCallback<Object> callback) {
        // The same id fills both repository arguments, so this screen can never send a plan and a
        // version that differ.
        mDeviceRepository.startDeviceFirmwareUpgrade(deviceId, firmwareId, firmwareId, callback);
    }
}
