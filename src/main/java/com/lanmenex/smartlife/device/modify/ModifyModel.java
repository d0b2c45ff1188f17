/*
 * Backs the device modify screens. It reads one device and the current house's rooms straight from
 * the local database as LiveData, and forwards rename, room change and room creation to the device
 * and room repositories. Results come back through OnViewStateCallback.
 */
package com.lanmenex.smartlife.device.modify;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.lanmenex.smartlife.common.mvvm.model.BaseModel;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.database.entity.RoomDetail;
import com.lanmenex.smartlife.data.repository.device.DeviceRepository;
import com.lanmenex.smartlife.data.repository.device.source.DeviceDataSourceImpl;
import com.lanmenex.smartlife.data.repository.room.RoomRepository;
import com.lanmenex.smartlife.data.repository.room.source.RoomDataSourceImpl;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceBasicInfo;
import com.lanmenex.smartlife.sdk.family.entity.WCloudRoomInfoList;

import java.util.Collections;
import java.util.List;

public class ModifyModel extends BaseModel {
    private final DeviceRepository mDeviceRepository;
    private final RoomRepository mRoomRepository;

    @SuppressWarnings("WeakerAccess")
    public ModifyModel(Application application) {
        super(application);
        // Each repository pairs a remote data source with the same database singleton that the
        // read methods query.
        mDeviceRepository = new DeviceRepository(new DeviceDataSourceImpl(application),
                AppDatabase.getInstance(application));
        mRoomRepository = new RoomRepository(new RoomDataSourceImpl(application),
                AppDatabase.getInstance(application));
    }

    LiveData<DeviceDetail> getDeviceDetail(String deviceId) {
        return AppDatabase.getInstance(mApplication).deviceDao().loadDeviceById(deviceId);
    }

    /**
     * Rooms are limited to the house id supplied by BaseModel and ordered as the DAO query
     * defines.
     */
    LiveData<List<RoomDetail>> getRoomList() {
        return AppDatabase.getInstance(mApplication)
                .roomDao()
                .loadAllRoomOrderByHouseId(getHouseId());
    }

    public void modifyDeviceRoom(DeviceDetail detail, RoomDetail room, OnViewStateCallback<Object> callback) {
        // The repository takes a list, so the single device is wrapped. The room may be null,
        // because the batch path in ModifyViewModel passes null for room ids of zero or below.
        mDeviceRepository.modifyDeviceRoom(Collections.singletonList(detail), room, callback);
    }

    public void modifyDeviceName(DeviceDetail detail, String newName, OnViewStateCallback<WCloudDeviceBasicInfo> callback) {
        mDeviceRepository.modifyDeviceName(detail, newName, callback);
    }

    public void createNewRoom(int houseId, String newName, OnViewStateCallback<WCloudRoomInfoList.WCloudRoomInfo> callback) {
        mRoomRepository.createNewRoom(houseId, newName, callback);
    }
}
