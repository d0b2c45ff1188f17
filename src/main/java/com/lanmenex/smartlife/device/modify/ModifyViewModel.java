/*
 * Holds the state for renaming a device and moving it between rooms, both for a single device and
 * for items of a batch list. The single-device calls act on the DeviceDetail held by
 * mDetailLiveData, so getDeviceDetail must be called and deliver a value first. The batch calls
 * instead build a minimal DeviceDetail from the list item. Each remote call posts loading true,
 * routes errors to the shared error event and posts loading false on completion. Single renames
 * finish through mFinishLiveData, single room moves call navigate(1), and batch results post the
 * changed position to updateListItem.
 */
package com.lanmenex.smartlife.device.modify;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseFragmentsViewModel;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.database.entity.RoomDetail;
import com.lanmenex.smartlife.data.entity.BatchModifyDevice;
import com.lanmenex.smartlife.device.R;
import com.lanmenex.smartlife.device.data.ConfigurationParams;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceBasicInfo;

import java.util.List;

public class ModifyViewModel extends BaseFragmentsViewModel<ModifyModel> {
    public String deviceId;
    public ConfigurationParams mParams;
    /**
     * Set only by getDeviceDetail; it stays null until that call is made, and its value stays null
     * until the database row is delivered.
     */
    private LiveData<DeviceDetail> mDetailLiveData;
    private MutableLiveData<WCloudDeviceBasicInfo> mFinishLiveData = new MutableLiveData<>();
    private MutableLiveData<Integer> updateListItem = new MutableLiveData<>();

    public ModifyViewModel(Application application, ModifyModel model) {
        super(application, model);
    }

    public void setParams(ConfigurationParams params) {
        this.mParams = params;
    }

    public ConfigurationParams getParam() {
        return mParams;
    }

    public LiveData<DeviceDetail> getDeviceDetail() {
        // deviceId must be set first; each call replaces the stored LiveData with a new query.
        return mDetailLiveData = mModel.getDeviceDetail(deviceId);
    }

    public LiveData<WCloudDeviceBasicInfo> getFinishLiveData() {
        return mFinishLiveData;
    }

    public LiveData<List<RoomDetail>> getRoomList() {
        return mModel.getRoomList();
    }

    public LiveData<Integer> getUpdateListItem() {
        return updateListItem;
    }

    public void modifyDeviceRoom(RoomDetail roomDetail) {
        // Without a loaded device the call does nothing and shows no error.
        if (mDetailLiveData == null || mDetailLiveData.getValue() == null) return;
        getShowLoadingViewEvent().postValue(true);
        mModel.modifyDeviceRoom(mDetailLiveData.getValue(), roomDetail, state ->
                state.onSuccess(info -> navigate(1))
                        .onError(getShowErrorViewEvent()::postValue)
                        .onComplete(v -> getShowLoadingViewEvent().postValue(false)));
    }

    public void modifyDeviceName(String name) {
        if (mDetailLiveData == null || mDetailLiveData.getValue() == null) return;
        // Empty input reports error code -2 with the input hint; an unchanged name finishes at
        // once with an empty info object and sends no request.
        if (TextUtils.isEmpty(name)) {
            getShowErrorViewEvent().postValue(
                    ViewState.ofError(-2,
                            getApplication().getString(R.string.common_input_20_hint)));
            return;
        }
        if (TextUtils.equals(name, mDetailLiveData.getValue().getName())) {
            mFinishLiveData.postValue(new WCloudDeviceBasicInfo());
            return;
        }
        getShowLoadingViewEvent().postValue(true);
        mModel.modifyDeviceName(mDetailLiveData.getValue(), name, state ->
                state.onSuccess(mFinishLiveData::postValue)
                        .onError(getShowErrorViewEvent()::postValue)
                        .onComplete(v -> getShowLoadingViewEvent().postValue(false)));
    }

    public void createNewRoom(String name) {
        getShowLoadingViewEvent().postValue(true);
        // Only failure and completion are handled here, so success just ends the loading state.
        mModel.createNewRoom(mModel.getHouseId(), name, state ->
                state.onError(getShowErrorViewEvent()::postValue)
                        .onComplete(v -> getShowLoadingViewEvent().postValue(false)));
    }

    public void modifyDeviceName(BatchModifyDevice device, String newName, int position) {
        if (TextUtils.isEmpty(newName)) {
            getShowErrorViewEvent().postValue(
                    ViewState.ofError(-2,
                            getApplication().getString(R.string.common_input_20_hint)));
            return;
        }
        // As in the single-device path, an unchanged name posts to mFinishLiveData rather than to
        // updateListItem.
        if (TextUtils.equals(newName, device.getName())) {
            mFinishLiveData.postValue(new WCloudDeviceBasicInfo());
            return;
        }
        // Posting null first clears any earlier position before the request; on success the list
        // item is updated in place and its position is posted.
        updateListItem.postValue(null);
        // Only the id and type are copied into the detail handed to the repository.
        DeviceDetail detail = new DeviceDetail();
        detail.setDeviceId(device.getDeviceId());
        detail.setDeviceType(device.getDeviceType());
        getShowLoadingViewEvent().postValue(true);
        mModel.modifyDeviceName(detail, newName, state ->
                state.onSuccess(info -> {
                    device.setName(newName);
                    updateListItem.postValue(position);
                })
                    .onError(getShowErrorViewEvent()::postValue)
                    .onComplete(v -> getShowLoadingViewEvent().postValue(false)));
    }

    public void modifyDeviceRoom(BatchModifyDevice device, RoomDetail roomDetail, int position) {
        DeviceDetail d = new DeviceDetail();
        d.setDeviceId(device.getDeviceId());
        d.setDeviceType(device.getDeviceType());
        updateListItem.postValue(null);
        getShowLoadingViewEvent().postValue(true);
        // A room id of zero or below is sent as null, for example roomId 0 gives null; on success
        // the item still takes that room's name and id.
        mModel.modifyDeviceRoom(d, roomDetail.getRoomId() > 0 ? roomDetail : null, state ->
                state.onSuccess(aVoid -> {
                    device.setRoomName(roomDetail.getName());
                    device.setRoomId(roomDetail.getRoomId());
                    updateListItem.postValue(position);
                    })
                        .onError(getShowErrorViewEvent()::postValue)
                        .onComplete(v -> getShowLoadingViewEvent().postValue(false)));
    }
}
