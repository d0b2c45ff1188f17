/*
 * Gives the settings screen's view model access to house and room data. Reads of house detail,
 * members and device count return LiveData from the repositories. Fetching rooms and devices,
 * deleting a house and renaming or readdressing it report through OnViewStateCallback.
 */
package com.lanmenex.smartlife.family.setting;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.lanmenex.smartlife.common.mvvm.model.BaseModel;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.database.entity.HouseDetail;
import com.lanmenex.smartlife.data.database.entity.MemberDetail;
import com.lanmenex.smartlife.data.repository.house.HouseRepository;
import com.lanmenex.smartlife.data.repository.house.source.HouseDataSourceImpl;
import com.lanmenex.smartlife.data.repository.room.RoomRepository;
import com.lanmenex.smartlife.data.repository.room.source.RoomDataSourceImpl;
import com.lanmenex.smartlife.sdk.family.entity.WCloudRoomInfoList;

import java.util.List;

public class FamilySettingModel extends BaseModel {
    private final HouseRepository mHouseRepository;
    private final RoomRepository mRoomRepository;

    public FamilySettingModel(Application application) {
        super(application);
        // Both repositories get their own data source but share the AppDatabase instance, so
        // database writes from one are visible to LiveData reads from the other.
        mRoomRepository = new RoomRepository(new RoomDataSourceImpl(application), AppDatabase.getInstance(application));
        mHouseRepository = new HouseRepository(new HouseDataSourceImpl(application), AppDatabase.getInstance(application));
    }

    /**
     * Reads from the local database only; it updates when the repositories write new data.
     */
    public LiveData<HouseDetail> loadHouseDetailFromDatabase(int houseId) {
        return mHouseRepository.loadHouseDetailLiveData(houseId);
    }

    /**
     * Fetches all rooms and devices of the house through the room repository; the house detail
     * itself arrives through loadHouseDetailFromDatabase.
     */
    public void loadHouseDetail(int houseId, OnViewStateCallback<WCloudRoomInfoList> callback) {
        mRoomRepository.fetchHouseAllRoomAndDevices(houseId, callback);
    }

    public LiveData<Integer> getDeviceCount(int houseId) {
        return mRoomRepository.getDeviceCountFromDao(houseId);
    }

    public LiveData<List<MemberDetail>> loadAllMember(int houseId) {
        return mHouseRepository.loadAllMemberFromDao(houseId);
    }

    public void deleteHouse(int houseId, OnViewStateCallback<Object> callback) {
        mHouseRepository.deleteHouse(houseId, callback);
    }

    /**
     * The detail passed in is the caller's current snapshot, which the repository modifies with
     * the new name.
     */
    public void modifyHouseName(HouseDetail houseDetail, String houseName, OnViewStateCallback<Object> callback) {
        mHouseRepository.modifyHouseName(houseDetail, houseName, callback);
    }

    public void modifyHouseAddress(HouseDetail houseDetail, String address, OnViewStateCallback<Object> callback) {
        mHouseRepository.modifyHouseAddress(houseDetail, address, callback);
    }
}
