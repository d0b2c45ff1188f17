package com.lanmenex.smartlife.family.room.detail;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.lanmenex.smartlife.data.database.entity.RoomAndDeviceList;
import com.lanmenex.smartlife.family.main.DeviceControlViewModel;

/**
 * Room detail: the room with its devices from the database, and device switching through
 * DeviceControlViewModel.
 */
public class RoomDetailViewModel extends DeviceControlViewModel<RoomDetailModel> {

    private LiveData<RoomAndDeviceList> mRoomAndDeviceList;

    public RoomDetailViewModel(Application application, RoomDetailModel model) {
        super(application, model);
    }

    /**
     * Built on the first call and kept, so the screen reads back the same data it observes.
     */
    public LiveData<RoomAndDeviceList> getRoomAndDeviceList(int roomId) {
        // The first roomId wins. Later calls with another id still return the first room's
        // LiveData.
        if (mRoomAndDeviceList == null) {
            mRoomAndDeviceList = mModel.getRoomAndDeviceList(roomId);
        }
        return mRoomAndDeviceList;
    }
}
