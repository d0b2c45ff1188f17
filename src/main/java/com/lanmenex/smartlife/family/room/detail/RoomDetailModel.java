/*
 * Gives RoomDetailViewModel one entry point to room, device and group data. The constructor builds
 * a RoomRepository and a DeviceRepository over their data sources and the shared AppDatabase
 * instance, and a GroupRepository whose source takes only the database. Each method forwards to
 * one repository. The room query and the property fetch add the house id from BaseFamilyModel, so
 * both use whichever house is current at call time.
 */
package com.lanmenex.smartlife.family.room.detail;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.lanmenex.smartlife.common.mvvm.model.BaseFamilyModel;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.database.entity.RoomAndDeviceList;
import com.lanmenex.smartlife.data.repository.device.DeviceRepository;
import com.lanmenex.smartlife.data.repository.device.source.DeviceDataSourceImpl;
import com.lanmenex.smartlife.data.repository.group.GroupRepository;
import com.lanmenex.smartlife.data.repository.group.source.GroupDataSourceImpl;
import com.lanmenex.smartlife.data.repository.room.RoomRepository;
import com.lanmenex.smartlife.data.repository.room.source.RoomDataSourceImpl;
import com.lanmenex.smartlife.sdk.common.entity.WCloudListInfo;
import com.lanmenex.smartlife.sdk.device.WCloudDeviceRegistration;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceProperty;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceRequestInfo;

import java.util.List;

public class RoomDetailModel extends BaseFamilyModel {

    private final RoomRepository mRoomRepository;
    private final DeviceRepository mDeviceRepository;
    private final GroupRepository mGroupRepository;

    public RoomDetailModel(Application application) {
        super(application);
        mRoomRepository = new RoomRepository(
                new RoomDataSourceImpl(application),
                AppDatabase.getInstance(application)
        );
        mDeviceRepository = new DeviceRepository(
                new DeviceDataSourceImpl(application),
                AppDatabase.getInstance(application)
        );
        // The group data source is built from the database instance only, unlike the room and
        // device sources, which also take the application.
        mGroupRepository = new GroupRepository(new GroupDataSourceImpl(AppDatabase.getInstance(application)));
    }

    /**
     * getHouseId() is read on each call, so the query pairs roomId with the house that is current
     * at that moment.
     */
    public LiveData<RoomAndDeviceList> getRoomAndDeviceList(int roomId) {
        return mRoomRepository.getRoomAndDeviceList(roomId, getHouseId());
    }

    /**
     * updateDevice and updateDeviceList pass DeviceDetail objects to the device repository
     * unchanged.
     */
    public void updateDevice(DeviceDetail deviceDetail) {
        mDeviceRepository.updateDevice(deviceDetail);
    }

    public void updateDeviceList(List<DeviceDetail> devices) {
        mDeviceRepository.updateDeviceList(devices);
    }

	/**
	 * The lookup result reaches the caller only through the callback, not as a return value.
	 */
	public void getDeviceById(String deviceId, OnViewStateCallback<DeviceDetail> callback) {
		mDeviceRepository.getDeviceById(deviceId, callback);
	}

	public void fetchDeviceProperties(
			List<WCloudDeviceRequestInfo> devices,
			OnViewStateCallback<WCloudListInfo<WCloudDeviceProperty>> callback
	) {
        // Property requests are sent with the current house id ahead of the device request list.
        mDeviceRepository.fetchDeviceProperties(getHouseId(), devices, callback);
    }

    public void sendCommand(
            WCloudDeviceRegistration.CommandParams params,
            OnViewStateCallback<Object> callback
    ) {
        mDeviceRepository.sendCommand(params, callback);
    }

    public void sendGroupCommand(
            int groupId,
            WCloudDeviceRegistration.CommandParams params,
            OnViewStateCallback<Object> callback
    ) {
        // Group commands take a group id and the same CommandParams type as single-device
        // commands, but they go through GroupRepository.
        mGroupRepository.groupSendCommand(groupId, params, callback);
    }

}
