/*
 * Gives the device settings screen a single entry point for device, room, group and house-sharing
 * operations. It builds four repositories from the application and forwards each public call to
 * exactly one of them. Lookups return LiveData, while changes and remote fetches report back
 * through an OnViewStateCallback supplied by the caller. The only state read here is the current
 * house id inherited from BaseFamilyModel, which scopes the room list and the property fetch.
 */
package com.lanmenex.smartlife.device.setting;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.lanmenex.smartlife.common.mvvm.model.BaseFamilyModel;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.database.entity.RoomDetail;
import com.lanmenex.smartlife.data.repository.device.DeviceRepository;
import com.lanmenex.smartlife.data.repository.device.source.DeviceDataSourceImpl;
import com.lanmenex.smartlife.data.repository.group.GroupRepository;
import com.lanmenex.smartlife.data.repository.group.source.GroupDataSourceImpl;
import com.lanmenex.smartlife.data.repository.room.RoomRepository;
import com.lanmenex.smartlife.data.repository.room.source.RoomDataSourceImpl;
import com.lanmenex.smartlife.data.repository.user.UserRepository;
import com.lanmenex.smartlife.data.repository.user.source.UserDataSourceImpl;
import com.lanmenex.smartlife.sdk.common.entity.WCloudListInfo;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceBasicInfo;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceFirmwareInfo;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceProperty;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceRequestInfo;

import java.util.List;

public class DeviceSettingModel extends BaseFamilyModel {

    private final DeviceRepository mDeviceRepository;
    private final RoomRepository   mRoomRepository;
    private final GroupRepository  mGroupRepository;

    private final UserRepository mUserRepository;

    /**
     * Builds every repository eagerly from the same application. The device, room and user
     * repositories take a data source plus the database, while the group repository reaches the
     * database only through its data source.
     */
    public DeviceSettingModel(Application application) {
        super(application);
        mDeviceRepository = new DeviceRepository(new DeviceDataSourceImpl(application), AppDatabase.getInstance(application));
        mRoomRepository = new RoomRepository(new RoomDataSourceImpl(application), AppDatabase.getInstance(application));
        mGroupRepository = new GroupRepository(new GroupDataSourceImpl(AppDatabase.getInstance(application)));
        mUserRepository = new UserRepository(new UserDataSourceImpl(), AppDatabase.getInstance(application));
    }

    public LiveData<DeviceDetail> getDeviceById(String deviceId) {
        return mDeviceRepository.getDevice(deviceId);
    }

    /**
     * Deletion is carried out as an unbind on the device repository, and the outcome arrives
     * through the callback.
     */
    public void deleteDevice(DeviceDetail deviceDetail, OnViewStateCallback<String> townCallback) {
        mDeviceRepository.unbindDevice(deviceDetail, townCallback);
    }

    public void shareDeviceByAccount(String id, String account, OnViewStateCallback<Object> townCallback) {
        mDeviceRepository.shareDeviceByAccount(id, account, townCallback);
    }

    public void fetchDeviceShareCode(String id, OnViewStateCallback<String> townCallback) {
        mDeviceRepository.fetchDeviceShareCode(id, townCallback);
    }

    public void fetchDeviceBasicInfo(String deviceId, OnViewStateCallback<WCloudDeviceBasicInfo> callback) {
        mDeviceRepository.fetchDeviceBasicInfo(deviceId, callback);
    }

    public void checkDeviceFirmVersion(String deviceId, String firmVersion, OnViewStateCallback<WCloudDeviceFirmwareInfo> callback) {
        mDeviceRepository.checkDeviceFirmwareVersion(deviceId, firmVersion, callback);
    }

    /**
     * Takes the same arguments as the check above but calls a separate repository method.
     */
    public void fetchDeviceFirmVersion(String deviceId, String firmVersion, OnViewStateCallback<WCloudDeviceFirmwareInfo> callback) {
        mDeviceRepository.fetchDeviceFirmwareVersion(deviceId, firmVersion, callback);
    }

    /**
     * The house id is read once when this is called, so the returned LiveData stays tied to that
     * house. Call it again after the current house changes.
     */
    public LiveData<java.util.List<RoomDetail>> getCurHouseAllRooms() {
        return mRoomRepository.loadAllRoomOrderByHouseId(getHouseId());
    }

    public LiveData<RoomDetail> getRoomById(int roomId) {
        return mRoomRepository.getRoomById(roomId);
    }

    public void modifyDeviceName(DeviceDetail deviceDetail, String name, OnViewStateCallback<WCloudDeviceBasicInfo> callback) {
        mDeviceRepository.modifyDeviceName(deviceDetail, name, callback);
    }

    /**
     * Moves the whole list of devices into one room with a single repository call, and one
     * callback reports the result.
     */
    public void modifyDeviceRoom(java.util.List<DeviceDetail> deviceDetails, RoomDetail roomDetail, OnViewStateCallback<Object> callback) {
        mDeviceRepository.modifyDeviceRoom(deviceDetails, roomDetail, callback);
    }

    /**
     * Sharing a group by account goes through the device repository, whereas the group share code
     * below comes from the group repository.
     */
    public void shareGroupByAccount(int groupId, String account, OnViewStateCallback<Object> callback) {
        mDeviceRepository.shareGroupByAccount(groupId, account, callback);
    }

    /**
     * Sharing a house goes to the user repository with the house id given by the caller, not the
     * current house id.
     */
    public void shareHouse(int houseId, String account, OnViewStateCallback<Object> townCallback) {
        mUserRepository.shareHouse(houseId, account, townCallback);
    }

    public void fetchGroupShareCode(int groupId, OnViewStateCallback<String> townCallback) {
        mGroupRepository.fetchGroupShareCode(groupId, townCallback);
    }

    /**
     * Adds the current house id to the request, so properties are fetched within the house
     * selected at the time of the call.
     */
    public void fetchDeviceProperties(List<WCloudDeviceRequestInfo> deviceInfos, OnViewStateCallback<WCloudListInfo<WCloudDeviceProperty>> viewStateCallback)  {
        mDeviceRepository.fetchDeviceProperties(getHouseId(), deviceInfos, viewStateCallback);
    }
}
