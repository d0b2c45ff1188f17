/*
 * Builds a HouseRepository over a remote house data source and the app database, and exposes two
 * house operations to the manager screen. One fetches the house list and reports through a
 * callback; the other reads every house detail for a user as LiveData from the database.
 */
package com.lanmenex.smartlife.family.manager;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.lanmenex.smartlife.common.mvvm.model.BaseModel;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.database.entity.HouseDetail;
import com.lanmenex.smartlife.data.repository.house.HouseRepository;
import com.lanmenex.smartlife.data.repository.house.source.HouseDataSourceImpl;
import com.lanmenex.smartlife.sdk.family.entity.ArgHouseInfo;

import java.util.List;

public class FamilyManagerModel extends BaseModel {
    private final HouseRepository mHouseRepository;
    public FamilyManagerModel(Application application) {
        super(application);
        mHouseRepository = new HouseRepository(
            new HouseDataSourceImpl(application),
            AppDatabase.getInstance(application)
        );
    }

    public void fetchHouseList(OnViewStateCallback<List<ArgHouseInfo>> callback) {
        mHouseRepository.fetchHouseList(callback);
    }

    /**
     * The view model splits this single list into owned and joined houses by owner id.
     */
    public LiveData<List<HouseDetail>> loadHouseListFromDao(String userId) {
        return mHouseRepository.loadAllHouseDetailFromDao(userId);
    }

}
