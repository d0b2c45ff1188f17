/*
 * Bridges the room screen and RoomSettingModel: queries pass straight through as LiveData, and
 * each change wraps the model call in loading and error events. Both changes post loading true
 * first, forward any error to the error event, and post loading false in onComplete.
 */
package com.lanmenex.smartlife.family.room.setting;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.database.entity.RoomAndDeviceList;
import com.lanmenex.smartlife.data.database.entity.RoomDetail;

import java.util.Collections;
import java.util.List;

public class RoomSettingViewModel extends BaseViewModel<RoomSettingModel> {

    public RoomSettingViewModel(Application application, RoomSettingModel model) {
        super(application, model);
    }

    /**
     * Holds the most recent room query and is replaced on each getRoomAndDeviceList call.
     */
    private LiveData<RoomAndDeviceList> mDeviceListLiveData;

    public LiveData<RoomAndDeviceList> getRoomAndDeviceList(int roomId, int houseId) {
        return mDeviceListLiveData = mModel.getRoomAndDeviceList(roomId, houseId);
    }

    public LiveData<List<DeviceDetail>> getOtherDeviceList(int houseId, int roomId) {
        return mModel.getOtherDeviceList(houseId, roomId);
    }

    public void modifyName(int roomId, String name) {
        getShowLoadingViewEvent().postValue(true);
        mModel.modifyRoomName(roomId, name, state -> {
            // postValue works from any thread, so the callback's thread does not matter to these
            // events.
            state.onError(getShowErrorViewEvent()::postValue)
                    .onComplete(o -> getShowLoadingViewEvent().postValue(false));
        });
    }

    public void modifyDeviceRoom(DeviceDetail deviceDetail, RoomDetail roomDetail) {
        getShowLoadingViewEvent().postValue(true);
        // The single device is wrapped in a list because the model takes a list of devices.
        mModel.modifyDeviceRoom(Collections.singletonList(deviceDetail), roomDetail, state -> {
            state.onError(getShowErrorViewEvent()::postValue)
                    .onComplete(o -> getShowLoadingViewEvent().postValue(false));
        });
    }
}
