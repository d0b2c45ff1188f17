package com.lanmenex.smartlife.common.mvvm.model;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Transformations;

import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.database.entity.HouseDetail;

/**
 * Base for models whose data belongs to one family (house): subclasses scope their room, device,
 * group and scene calls to the current house id read through getHouseId(). mHouseDetail follows
 * the current house: each saved house id loads that house's row from the database, and subclasses
 * may add their own sources to it.
 */
public abstract class BaseFamilyModel extends BaseModel {

    protected final MediatorLiveData<HouseDetail> mHouseDetail = new MediatorLiveData<>();

    public BaseFamilyModel(Application application) {
        super(application);
        // switchMap drops the previous house's query when the id changes, so rows from an old
        // house stop arriving.
        LiveData<HouseDetail> currentHouse = Transformations.switchMap(mHouseIdLiveData,
                houseId -> AppDatabase.getInstance(application).houseDao().loadHouseLiveDataById(houseId));
        // Sources added by subclasses write the same LiveData, so the latest emission from any
        // source wins.
        mHouseDetail.addSource(currentHouse, mHouseDetail::setValue);
    }

    public LiveData<HouseDetail> getHouseDetail() {
        return mHouseDetail;
    }
}
