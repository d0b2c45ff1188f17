/*
 * Thin data layer for the room manager screens that forwards each request to a RoomRepository
 * built from a remote room data source and the app database. Reads return LiveData from the
 * repository, while writes take an OnViewStateCallback through which the repository reports the
 * outcome.
 */
package com.lanmenex.smartlife.family.room.manager;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.lanmenex.smartlife.common.mvvm.model.BaseModel;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.database.entity.HouseDetail;
import com.lanmenex.smartlife.data.database.entity.RoomAndDeviceList;
import com.lanmenex.smartlife.data.database.entity.RoomDetail;
import com.lanmenex.smartlife.data.repository.room.RoomRepository;
import com.lanmenex.smartlife.data.repository.room.source.RoomDataSourceImpl;
import com.lanmenex.smartlife.sdk.family.entity.WCloudRoomInfoList;

import java.util.List;

public class RoomManagerModel extends BaseModel {

    private final RoomRepository mRoomRepository;

    public RoomManagerModel(Application application) {
        super(application);
        // One repository per model instance, built from the application context so it does not
        // hold an activity.
        mRoomRepository = new RoomRepository(new RoomDataSourceImpl(application), AppDatabase.getInstance(application));
    }

    /**
     * Rooms with their devices for one house, as LiveData supplied by the repository.
     */
    public LiveData<List<RoomAndDeviceList>> getRoomList(int houseId) {
        return mRoomRepository.getAllRoomAndDeviceList(houseId);
    }

    /**
     * Asks the repository to refetch all rooms and devices of the house; results arrive only
     * through the callback.
     */
    public void fetchHouseAllRoomAndDevices(int houseId, OnViewStateCallback<HouseDetail> callback) {
        mRoomRepository.fetchHouseAllRoomAndDevicesConvert(houseId, callback);
    }

    public void deleteRoomById(int houseId, int roomId, OnViewStateCallback<Object> callback) {
        mRoomRepository.deleteRoomById(houseId, roomId, callback);
    }

    public void createNewRoom(int houseId, String name, OnViewStateCallback<WCloudRoomInfoList.WCloudRoomInfo> callback) {
        mRoomRepository.createNewRoom(houseId, name, callback);
    }

    /**
     * The order of list is the order passed on to the repository.
     */
    public void modifyRoomOrder(List<RoomDetail> list, OnViewStateCallback<Object> callback) {
        mRoomRepository.modifyRoomOrder(list, callback);
    }
}
