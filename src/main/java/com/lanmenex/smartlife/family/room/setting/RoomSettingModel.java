/*
 * Model layer for the room screen, holding a RoomRepository and a DeviceRepository built over the
 * shared AppDatabase instance. Read queries return LiveData straight from the room repository,
 * while changes and the room fetch report through an OnViewStateCallback as a success or error
 * ViewState. loadRoomInfo fetches the whole house and picks out one room.
 */
package com.lanmenex.smartlife.family.room.setting;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.lanmenex.smartlife.common.mvvm.model.BaseModel;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.database.entity.RoomAndDeviceList;
import com.lanmenex.smartlife.data.database.entity.RoomDetail;
import com.lanmenex.smartlife.data.repository.device.DeviceRepository;
import com.lanmenex.smartlife.data.repository.device.source.DeviceDataSourceImpl;
import com.lanmenex.smartlife.data.repository.room.RoomRepository;
import com.lanmenex.smartlife.data.repository.room.source.RoomDataSourceImpl;
import com.lanmenex.smartlife.sdk.family.entity.WCloudRoomInfoList;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;

import java.util.List;

public class RoomSettingModel extends BaseModel {
    private final RoomRepository mRoomRepository;
    private final DeviceRepository mDeviceRepository;

    public RoomSettingModel(Application application) {
        super(application);
        mRoomRepository = new RoomRepository(new RoomDataSourceImpl(application),
                AppDatabase.getInstance(application));
        mDeviceRepository = new DeviceRepository(new DeviceDataSourceImpl(application),
                AppDatabase.getInstance(application));
    }

    /**
     * This overload takes the house id from BaseModel's getHouseId() instead of a parameter.
     */
    public LiveData<RoomAndDeviceList> getRoomAndDeviceList(int roomId) {
        return mRoomRepository.getRoomAndDeviceList(roomId, getHouseId());
    }

    public LiveData<RoomAndDeviceList> getRoomAndDeviceList(int roomId, int houseId) {
        return mRoomRepository.getRoomAndDeviceList(roomId, houseId);
    }

    public LiveData<List<DeviceDetail>> getOtherDeviceList(int houseId, int roomId) {
        // Adds the current user id from BaseModel to the house and room ids.
        return mRoomRepository.getAllOtherDeviceByRoomId(houseId, roomId, getUserId());
    }

    public void loadRoomInfo(int houseId, int roomId, OnViewStateCallback<RoomDetail> callback) {
        mRoomRepository
                .fetchHouseAllRoomAndDevices(houseId, state -> {
                    state.onSuccess(wCloudHouseAllData -> {
                        // A missing or empty room list is reported as DATA_ERROR, not as an empty
                        // success.
                        if (wCloudHouseAllData.getRoomList() == null || wCloudHouseAllData.getRoomList().isEmpty()) {
                            final WCloudHTTPError.ErrorType errorType = WCloudHTTPError.ErrorType.DATA_ERROR;
                            callback.onCallback(ViewState.ofError(errorType.getErrorCode(), errorType.getErrorMsg()));
                            return;
                        }
                        // If no room id matches, the callback still gets success with this
                        // unfilled RoomDetail.
                        final RoomDetail roomDetail = new RoomDetail();
                        for (WCloudRoomInfoList.WCloudRoomInfo room : wCloudHouseAllData.getRoomList()) {
                            // Every matching room is converted into the same object, so with
                            // duplicate ids the last one wins; example: rooms 3 and 7 with roomId
                            // 7 fill it from room 7.
                            if (room.getId() == roomId) {
                                roomDetail.convert(room);
                            }
                        }
                        callback.onCallback(ViewState.ofSuccess(roomDetail));
                    }).onError(viewError -> callback.onCallback(ViewState.ofError(viewError.code, viewError.message)));
                });
    }

    public void modifyRoomName(int roomId, String name, OnViewStateCallback<String> callback) {
        mRoomRepository.modifyRoomName(roomId, name, callback);
    }

    /**
     * The ViewModel always sends a one-element list, with roomDetail null when the delete button
     * was used.
     */
    public void modifyDeviceRoom(List<DeviceDetail> list, RoomDetail roomDetail, OnViewStateCallback<Object> callback) {
        mDeviceRepository.modifyDeviceRoom(list, roomDetail, callback);
    }
}
