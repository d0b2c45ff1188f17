/*
 * Gives callers one entry point for houses. Reads go straight to the database DAOs, as LiveData or
 * as a single entity, while writes go to HouseDataSource. Some writes pass the caller's
 * OnViewStateCallback through createCallback to get the WCloudHttpCallback the data source
 * expects. Others hand it over unchanged because that data source method already takes an
 * OnViewStateCallback.
 */
package com.lanmenex.smartlife.data.repository.house;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.database.entity.HouseDetail;
import com.lanmenex.smartlife.data.database.entity.MemberDetail;
import com.lanmenex.smartlife.data.repository.BaseRepository;
import com.lanmenex.smartlife.data.repository.house.source.HouseDataSource;
import com.lanmenex.smartlife.sdk.family.entity.ArgHouseInfo;

import java.util.List;

public class HouseRepository extends BaseRepository {

    private final HouseDataSource mDataSource;
    private final AppDatabase mDatabase;

    private MutableLiveData<ViewState<?>> mNetState = new MutableLiveData<>();

    public LiveData<ViewState<?>> getNetState() {
        return mNetState;
    }

    public HouseRepository(HouseDataSource dataSource, AppDatabase database) {
        this.mDataSource = dataSource;
        this.mDatabase = database;
    }

    /**
     * No network refresh happens here; fetchHouseList in the data source rewrites the house table
     * this reads from.
     */
    public LiveData<List<HouseDetail>> loadAllHouseDetail(String userId) {
        return loadAllHouseDetailFromDao(userId);
    }

    public LiveData<List<HouseDetail>> loadAllHouseDetailFromDao(String userId) {
        return mDatabase.houseDao().loadAllHouseByUser(userId);
    }

    public LiveData<HouseDetail> loadHouseDetailLiveData(int id) {
        return mDatabase.houseDao().loadHouseLiveDataById(id);
    }

    /**
     * Synchronous read, unlike the LiveData variant above, so the calling thread waits for the
     * query.
     */
    public HouseDetail loadHouseDetail(int id) {
        return mDatabase.houseDao().loadHouseById(id);
    }

    public LiveData<List<MemberDetail>> loadAllMemberFromDao(int houseId) {
        return mDatabase.memberDao().loadAllMemberLiveDataByHouseId(houseId);
    }

    /**
     * createCallback adapts the caller's OnViewStateCallback into the WCloudHttpCallback the data
     * source requires.
     */
    public void fetchHouseList(@NonNull OnViewStateCallback<List<ArgHouseInfo>> callback) {
        mDataSource.fetchHouseList(createCallback(callback));
    }

    public void createFamily(String familyName, @NonNull OnViewStateCallback<ArgHouseInfo> callback) {
        mDataSource.createHouse(familyName, createCallback(callback));
    }

    /**
     * No adapter, unlike the one-name overload, because the room-list createHouse already takes an
     * OnViewStateCallback.
     */
    public void createFamily(String familyName, List<String> familyRooms, @NonNull OnViewStateCallback<ArgHouseInfo> callback) {
        mDataSource.createHouse(familyName, familyRooms, callback);
    }

    public void deleteHouse(int houseId, @NonNull OnViewStateCallback<Object> callback) {
        mDataSource.deleteHouse(houseId, createCallback(callback));
    }

    /**
     * Passed through unchanged; on success the data source changes this same detail object and
     * saves it.
     */
    public void modifyHouseName(HouseDetail detail, String newName, @NonNull OnViewStateCallback<Object> callback) {
        mDataSource.modifyHouseName(detail, newName, callback);
    }

    public void modifyHouseAddress(HouseDetail detail, String newAddress, @NonNull OnViewStateCallback<Object> callback) {
        mDataSource.modifyHouseAddress(detail, newAddress, callback);
    }
}
