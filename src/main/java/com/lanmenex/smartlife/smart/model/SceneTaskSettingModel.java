/*
 * Gives the scene task screens the list of devices for the house returned by BaseModel's
 * getHouseId. It reads them through a DeviceRepository built on the cloud data source and the app
 * database.
 */
package com.lanmenex.smartlife.smart.model;

import android.app.Application;

import com.lanmenex.smartlife.common.mvvm.model.BaseModel;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.repository.device.DeviceRepository;
import com.lanmenex.smartlife.data.repository.device.source.DeviceDataSourceImpl;

import java.util.List;

/**
 * Devices of the current house (from BaseModel) for picking a scene action or condition.
 */
public class SceneTaskSettingModel extends BaseModel {

    private final DeviceRepository mDeviceRepository;

    public SceneTaskSettingModel(final Application application) {
        super(application);
        // Each model builds its own repository from the application context.
        mDeviceRepository = new DeviceRepository(new DeviceDataSourceImpl(application), AppDatabase.getInstance(application));
    }

    public List<DeviceDetail> getAllDeviceListByHouseId() {
        // The house id is read at every call, so a change of house shows up on the next call.
        return mDeviceRepository.getCloudDeviceList(getHouseId());
    }
}
