/*
 * Holds the room manager state for one house and turns user actions into model calls. Each command
 * shows the loading view, calls RoomManagerModel with the current houseId, and routes the
 * callback's outcome into LiveData: a deleted room into deleteEvent, the order update into
 * roomOrder, errors into the shared error event. houseId must be set before any call, as every
 * request reads it.
 */
package com.lanmenex.smartlife.family.room.manager;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.StringUtils;
import com.lanmenex.smartlife.common.event.SingleLiveEvent;
import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.database.entity.RoomAndDeviceList;
import com.lanmenex.smartlife.data.database.entity.RoomDetail;
import com.lanmenex.smartlife.family.R;

import java.util.ArrayList;
import java.util.List;

public class RoomManagerViewModel extends BaseViewModel<RoomManagerModel> {

    /**
     * Read at call time by every method; getRoomList captures the value it has on its first call.
     */
    public int houseId;

    private SingleLiveEvent<RoomAndDeviceList> deleteEvent;
    private LiveData<List<RoomAndDeviceList>> roomList;
    private MutableLiveData<ViewState<Object>> roomOrder = new MutableLiveData<>();

    public RoomManagerViewModel(Application application, RoomManagerModel model) {
        super(application, model);
    }

    /**
     * Cached on first call, so later changes to houseId do not change what this returns.
     */
    public LiveData<List<RoomAndDeviceList>> getRoomList() {
        if (roomList == null) {
            roomList = mModel.getRoomList(houseId);
        }
        return roomList;
    }

    public MutableLiveData<ViewState<Object>> getRoomOrder() {
        return roomOrder;
    }


    /**
     * Unlike getRoomList, asks the model for a new LiveData on every call.
     */
    public LiveData<List<RoomAndDeviceList>> getOrderRoomList() {
        return mModel.getRoomList(houseId);
    }

    public SingleLiveEvent<RoomAndDeviceList> getDeleteEvent() {
        return deleteEvent = createSingleLiveData(deleteEvent);
    }

    public void deleteRoomById(RoomAndDeviceList item) {
        getShowLoadingViewEvent().postValue(true);
        // On success the deleted item is posted to deleteEvent, on failure the error goes to the
        // error event, and loading is hidden on completion either way.
        mModel.deleteRoomById(houseId, item.roomDetail.getRoomId(), state -> state.onSuccess(success ->
                        getDeleteEvent().postValue(item))
                .onError(getShowErrorViewEvent()::postValue)
                .onComplete(v -> getShowLoadingViewEvent().postValue(false)));
    }

    public void createNewRoom(String roomName) {
        // Null or empty names post error code -2 with the room name hint and never reach the
        // model.
        if (TextUtils.isEmpty(roomName)) {
            getShowErrorViewEvent().postValue(ViewState.ofError(-2,
                    StringUtils.getString(R.string.room_name_hint)));
            return;
        }

        getShowLoadingViewEvent().postValue(true);
        // After a successful create, loading stays visible while loadData refetches the house;
        // only the error path hides it here.
        mModel.createNewRoom(houseId, roomName, state -> state.onSuccess(info -> loadData())
                .onError(e -> {
                    getShowLoadingViewEvent().postValue(false);
                    getShowErrorViewEvent().postValue(e);
                }));
    }

    /**
     * Refetches all rooms and devices of houseId; its completion turns the loading view off.
     */
    private void loadData() {
        getShowLoadingViewEvent().postValue(true);
        mModel.fetchHouseAllRoomAndDevices(houseId, state -> state
                .onError(getShowErrorViewEvent()::postValue)
                .onComplete(v -> getShowLoadingViewEvent().postValue(false)));
    }

    public void modifyRoomOrder(List<RoomAndDeviceList> list) {
        final List<RoomDetail> arrayList = new ArrayList<>();
        // Keeps list order: e.g. rows A, B, C become their RoomDetail objects in the order A, B,
        // C.
        for (int i = 0, size = list.size(); i < size; i++) {
            arrayList.add(list.get(i).roomDetail);
        }

        getShowLoadingViewEvent().postValue(true);
        mModel.modifyRoomOrder(arrayList, new OnViewStateCallback<Object>() {
            @Override
            public void onCallback(ViewState<Object> state) {
                // Every state from the callback, success or error, is posted to roomOrder, and
                // loading is hidden after each.
                roomOrder.postValue(state);
                getShowLoadingViewEvent().postValue(false);
            }
        });
    }
}
