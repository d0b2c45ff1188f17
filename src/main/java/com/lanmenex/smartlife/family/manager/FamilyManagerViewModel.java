/*
 * Splits one database-backed house list for the current user into a list of owned houses and a
 * list of joined houses. In the constructor it reads the user id from the model, loads the house
 * LiveData once and adds it as a source of both mediators. Each emission rebuilds both filtered
 * lists from scratch. The mediators receive source updates only while something observes them, and
 * the screen observes all three.
 */
package com.lanmenex.smartlife.family.manager;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel;
import com.lanmenex.smartlife.data.database.entity.HouseDetail;

import java.util.ArrayList;
import java.util.List;

public class FamilyManagerViewModel extends BaseViewModel<FamilyManagerModel> {
    private final LiveData<List<HouseDetail>> mHouseList;
    private final MediatorLiveData<List<HouseDetail>> mOwnHouseList = new MediatorLiveData<>();
    private final MediatorLiveData<List<HouseDetail>> mJoinHouseList = new MediatorLiveData<>();

    public FamilyManagerViewModel(@NonNull Application application, FamilyManagerModel model) {
        super(application, model);

        // The user id is captured once for the lifetime of this view model and is used by both
        // filters.
        final String userId = mModel.getUserId();
        mHouseList = mModel.loadHouseListFromDao(userId);
        mOwnHouseList.addSource(mHouseList, houseDetails -> {
            final List<HouseDetail> result = new ArrayList<>();
            for (HouseDetail detail : houseDetails) {
                // TextUtils.equals treats two nulls as equal, so a house with a null owner id
                // counts as owned when userId is also null.
                if (TextUtils.equals(detail.getOwnerId(), userId)) {
                    result.add(detail);
                }
            }

            // postValue delivers on the main thread later, and each emission posts a new list
            // instance.
            mOwnHouseList.postValue(result);
        });

        mJoinHouseList.addSource(mHouseList, houseDetails -> {
            final List<HouseDetail> result = new ArrayList<>();
            for (HouseDetail detail : houseDetails) {
                // This is the exact complement of the owned filter, so every house lands in
                // exactly one of the two lists.
                if (!TextUtils.equals(detail.getOwnerId(), userId)) {
                    result.add(detail);
                }
            }

            mJoinHouseList.postValue(result);
        });
    }

    public LiveData<List<HouseDetail>> getOwnHouseList() {
        return mOwnHouseList;
    }

    public LiveData<List<HouseDetail>> getJoinHouseList() {
        return mJoinHouseList;
    }

    public LiveData<List<HouseDetail>> getHouseList() {
        return mHouseList;
    }

    public void loadData() {
    }
}
