/*
 * Connects the settings activity to FamilySettingModel and turns callbacks into posts on LiveData.
 * The activity calls getHouseDetail first, which caches the house's LiveData; rename and address
 * edits later act on that cached value and do nothing if it is missing. Each write posts true to
 * the loading event, forwards errors to the error event and posts false on completion. A
 * successful delete posts to the delete-result LiveData.
 */
package com.lanmenex.smartlife.family.setting;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel;
import com.lanmenex.smartlife.common.utils.RegexUtil;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.database.entity.HouseDetail;
import com.lanmenex.smartlife.data.database.entity.MemberDetail;
import com.lanmenex.smartlife.family.R;

import java.util.List;

public class FamilySettingViewModel extends BaseViewModel<FamilySettingModel> {

    /**
     * Set once by getHouseDetail; later calls with another houseId still return the first house's
     * LiveData.
     */
    private LiveData<HouseDetail> mHouseDetail;
    private MutableLiveData<Object> mHouseDeleteResult = new MutableLiveData<>();

    public FamilySettingViewModel(Application application, FamilySettingModel model) {
        super(application, model);
    }

    public LiveData<HouseDetail> getHouseDetail(int houseId) {
        if (mHouseDetail == null) {
            mHouseDetail = mModel.loadHouseDetailFromDatabase(houseId);
        }
        return mHouseDetail;
    }

    /**
     * Completion clears both the initial loading page and the loading overlay, on success and on
     * failure alike.
     */
    public void loadHouseDetail(int houseId) {
        mModel.loadHouseDetail(houseId, state -> state.onError(getShowErrorViewEvent()::postValue)
                .onComplete(unused -> {
                    getShowInitLoadingViewEvent().postValue(false);
                    getShowLoadingViewEvent().postValue(false);
                }));
    }

    public LiveData<Object> getHouseDeleteResult() {
        return mHouseDeleteResult;
    }

    public LiveData<Integer> getDeviceCount(int houseId) {
        return mModel.getDeviceCount(houseId);
    }

    public LiveData<List<MemberDetail>> loadAllMember(int houseId) {
        return mModel.loadAllMember(houseId);
    }

    /**
     * Every callback is delivered with postValue, so it can arrive from a background thread.
     */
    public void deleteHouse(int houseId) {
        getShowLoadingViewEvent().postValue(true);
        mModel.deleteHouse(houseId, state -> state
                .onSuccess(mHouseDeleteResult::postValue)
                .onError(getShowErrorViewEvent()::postValue)
                .onComplete(unused -> getShowLoadingViewEvent().postValue(false)));
    }

    /**
     * An empty name is rejected with error code -2 before the detail check, so the user sees the
     * hint even before the detail has loaded.
     */
    public void modifyHouseName(String houseName) {
        if (TextUtils.isEmpty(houseName)) {
            getShowErrorViewEvent().postValue(ViewState.ofError(-2, getApplication().getString(R.string.family_name_input_hint)));
            return;
        }
        // Returns silently if getHouseDetail was never called or the database has no row for the
        // house yet.
        if (mHouseDetail == null || mHouseDetail.getValue() == null) return;
        getShowLoadingViewEvent().postValue(true);
        mModel.modifyHouseName(mHouseDetail.getValue(), houseName, state -> state
                .onError(getShowErrorViewEvent()::postValue)
                .onComplete(unused -> getShowLoadingViewEvent().postValue(false)));
    }

    public void modifyHouseAddress(String houseAddress) {
        // An address failing RegexUtil.isName is rejected with error code -1 and the 20-character
        // hint.
        if (!RegexUtil.isName(houseAddress)) {
            getShowErrorViewEvent().postValue(ViewState.ofError(-1, getApplication().getString(R.string.common_input_20_hint)));
            return;
        }
        if (mHouseDetail == null || mHouseDetail.getValue() == null) return;
        getShowLoadingViewEvent().postValue(true);
        // Uses the latest house-detail snapshot, so the edit is based on whatever the database
        // last emitted.
        mModel.modifyHouseAddress(mHouseDetail.getValue(), houseAddress, state -> state
                .onError(getShowErrorViewEvent()::postValue)
                .onComplete(unused -> getShowLoadingViewEvent().postValue(false)));
    }
}
