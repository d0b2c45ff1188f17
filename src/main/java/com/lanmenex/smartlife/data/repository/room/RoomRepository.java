/*
 * Serves room and device data from two places. Reads go to the Room DAOs on AppDatabase and mostly
 * come back as LiveData, so observers see later table changes. Server operations go to
 * RoomDataSource, and their WCloudHttpCallback results are turned into ViewState values for an
 * OnViewStateCallback. Creating and reordering rooms also write to the database, but only after
 * the server reports success, so a failed request leaves the local tables as they were. Renaming
 * and deleting report back without touching the database here.
 */
package com.lanmenex.smartlife.data.repository.room;

import androidx.annotation.IntRange;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.database.entity.HouseDetail;
import com.lanmenex.smartlife.data.database.entity.RoomAndDeviceList;
import com.lanmenex.smartlife.data.database.entity.RoomDetail;
import com.lanmenex.smartlife.data.repository.BaseRepository;
import com.lanmenex.smartlife.data.repository.room.source.RoomDataSource;
import com.lanmenex.smartlife.sdk.family.entity.WCloudRoomInfoList;
import com.lanmenex.smartlife.sdk.family.entity.WCloudRoomOrderInfo;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;

import java.util.ArrayList;
import java.util.List;

public class RoomRepository extends BaseRepository {
    private MutableLiveData<ViewState<?>> mNetState = new MutableLiveData<>();

    private final RoomDataSource mDataSource;
    /**
     * Source of all local reads, and target of the writes made after createNewRoom and
     * modifyRoomOrder succeed.
     */
    private final AppDatabase mDatabase;

    public RoomRepository(RoomDataSource dataSource, AppDatabase database) {
        mDataSource = dataSource;
        mDatabase = database;
    }

    /**
     * 从数据库中获取设备列表
     *
     * @return LiveData
     */
    public LiveData<List<DeviceDetail>> loadAllDeviceFromDao(@IntRange(from = 1) int houseId, int roomId) {
        // The @IntRange(from = 1) annotation is checked only by lint, so houseId is not validated
        // at runtime in this method.
        return mDatabase.deviceDao().loadAllDeviceByRoomId(houseId, roomId);
    }

    /**
     * 从数据库中获取设备数量
     *
     * @return LiveData
     */
    public LiveData<Integer> getDeviceCountFromDao(int roomId) {
        // Filters by room id alone, whereas the device list query above also takes the house id.
        return mDatabase.deviceDao().getDeviceCount(roomId);
    }

    public LiveData<RoomAndDeviceList> getRoomAndDeviceList(@IntRange(from = 1) int houseId,
            int roomId) {
        return mDatabase.roomDao().loadRoomAndDeviceListById(houseId, roomId);
    }

    public LiveData<RoomDetail> getRoomById(int roomId) {
        return mDatabase.roomDao().loadRoomById(roomId);
    }

    public LiveData<List<RoomAndDeviceList>> getAllRoomAndDeviceList(@IntRange(from = 1) int houseId) {
        return mDatabase.roomDao().loadAllRoomAndDeviceListById(houseId);
    }

    public LiveData<List<DeviceDetail>> getAllDeviceListOrder(@IntRange(from = 1) int houseId) {
        return mDatabase.deviceDao().loadLiveDataAllDevicesByHouseId(houseId);
    }

    public List<DeviceDetail> getBleMeshDeviceOrder(@IntRange(from = 1) int houseId) {
        // Returns a plain List rather than LiveData, so the query runs synchronously on the
        // calling thread and is not observed for later changes.
        return mDatabase.deviceDao().loadLiveDataAllDevicesByHouseIdAndType(houseId);
    }

    public LiveData<List<DeviceDetail>> getAllOtherDeviceByRoomId(@IntRange(from = 1) int houseId,
            int roomId, String deviceId) {
        return mDatabase.deviceDao().loadAllOtherDeviceByRoomId(houseId, roomId, deviceId);
    }

    public LiveData<List<RoomDetail>> getAllRoomById(@IntRange(from = 1) int houseId) {
        return mDatabase.roomDao().loadAllRoomByHouseId(houseId);
    }

    public LiveData<List<RoomDetail>> loadAllRoomOrderByHouseId(@IntRange(from = 1) int houseId) {
        return mDatabase.roomDao().loadAllRoomOrderByHouseId(houseId);
    }

    /**
     * 获取房间和设备列表，转换为HouseDetail
     *
     * @param houseId
     * @param callback
     */
    public void fetchHouseAllRoomAndDevicesConvert(@IntRange(from = 1) int houseId,
            OnViewStateCallback<HouseDetail> callback) {
        // Makes no houseId check of its own, unlike fetchHouseAllRoomAndDevices. The server's room
        // list is converted into a HouseDetail before it reaches the caller.
        mDataSource.fetchHouseAllRoomAndDevices(houseId,
                new WCloudHttpCallback<WCloudRoomInfoList>() {
                    @Override
                    public void argHttpSuccessCallback(WCloudRoomInfoList wCloudRoomInfoList) {
                        callback.onCallback(ViewState.ofSuccess(new HouseDetail().convert(wCloudRoomInfoList)));
                    }

                    @Override
                    public void argHttpFailureCallback(WCloudHTTPError error) {
                        callback.onCallback(ViewState.ofError(error.getErrorCode(),
                                error.getErrorMsg()));
                    }
                });
    }

    /**
     * @param houseId  家庭id
     * @param callback 回调
     */
    public void fetchHouseAllRoomAndDevices(@IntRange(from = 1) int houseId,
            OnViewStateCallback<WCloudRoomInfoList> callback) {
        // The annotation is not enforced at runtime, so ids of zero or below are rejected here
        // with code -1 and no request is sent; for example houseId 0 gives an immediate error
        // callback.
        if (houseId <= 0) {
            callback.onCallback(ViewState.ofError(-1, "house id error"));
            return;
        }
        WCloudHttpCallback<WCloudRoomInfoList> mWCloudHttpCallback = new WCloudHttpCallback<WCloudRoomInfoList>() {
            @Override
            public void argHttpSuccessCallback(WCloudRoomInfoList wCloudRoomInfoList) {
                callback.onCallback(ViewState.ofSuccess(wCloudRoomInfoList));
            }

            @Override
            public void argHttpFailureCallback(WCloudHTTPError error) {
                callback.onCallback(ViewState.ofError(error.getErrorCode(), error.getErrorMsg()));
            }
        };
        mDataSource.fetchHouseAllRoomAndDevices(houseId, mWCloudHttpCallback);
    }

    /**
     * 根据ID删除房间
     *
     * @param roomId
     */
    public void deleteRoomById(@IntRange(from = 1) int houseId, @IntRange(from = 1) int roomId,
            OnViewStateCallback<Object> callback) {
        mDataSource.deleteRoomById(houseId, roomId, new WCloudHttpCallback<Object>() {
            @Override
            public void argHttpSuccessCallback(Object o) {
                // The server payload is discarded and replaced by a new Object, so the caller gets
                // a non-null success value whatever the response body was.
                callback.onCallback(ViewState.ofSuccess(new Object()));
            }

            @Override
            public void argHttpFailureCallback(WCloudHTTPError error) {
                callback.onCallback(ViewState.ofError(error.getErrorCode(), error.getErrorMsg()));
            }
        });
    }

    public void createNewRoom(@IntRange(from = 1) int houseId, String roomName, OnViewStateCallback<WCloudRoomInfoList.WCloudRoomInfo> callback) {
        mDataSource.createNewRoom(houseId, roomName, new WCloudHttpCallback<WCloudRoomInfoList.WCloudRoomInfo>() {
            @Override
            public void argHttpSuccessCallback(WCloudRoomInfoList.WCloudRoomInfo wCloudRoomInfo) {
                // The house row is updated through roomNumUpdate and the converted room is
                // inserted, both before the caller is notified. On failure neither write happens.
                mDatabase.houseDao().roomNumUpdate(1, houseId);
                mDatabase.roomDao().insertRoom(new RoomDetail().convert(wCloudRoomInfo));
                callback.onCallback(ViewState.ofSuccess(wCloudRoomInfo));
            }

            @Override
            public void argHttpFailureCallback(WCloudHTTPError error) {
                callback.onCallback(ViewState.ofError(error.getErrorCode(), error.getErrorMsg()));
            }
        });
    }

    /**
     * 更新房间名称
     *
     * @param roomId
     * @param roomName
     */
    public void modifyRoomName(int roomId, String roomName, OnViewStateCallback<String> callback) {
        mDataSource.modifyRoomName(roomId, roomName, new WCloudHttpCallback<Object>() {
            @Override
            public void argHttpSuccessCallback(Object wCloudRoomInfoList) {
                // Returns the requested name rather than anything from the response, and leaves
                // the local room table unchanged.
                callback.onCallback(ViewState.ofSuccess(roomName));
            }

            @Override
            public void argHttpFailureCallback(WCloudHTTPError error) {
                callback.onCallback(ViewState.ofError(error.getErrorCode(), error.getErrorMsg()));
            }
        });
    }

    public void modifyRoomOrder(List<RoomDetail> roomList, OnViewStateCallback<Object> callback) {
        List<WCloudRoomOrderInfo> orderInfoList = new ArrayList<>();
        // Order numbers are 1-based list positions: for rooms [A, B, C], A gets 1, B gets 2 and C
        // gets 3, both in the request and on each RoomDetail.
        for (int i = 0; i < roomList.size(); i++) {
            RoomDetail roomDetail = roomList.get(i);
            WCloudRoomOrderInfo roomOrderInfo = new WCloudRoomOrderInfo();
            roomOrderInfo.setRoom_id(roomDetail.getRoomId());
            roomOrderInfo.setOrder_number(i + 1);
            // The caller's RoomDetail objects are changed here, before the request, so they carry
            // the new numbers even if the server later rejects the order.
            roomDetail.setOrderNum(roomOrderInfo.getOrder_number());
            orderInfoList.add(roomOrderInfo);
        }

        mDataSource.modifyRoomOrder(orderInfoList, new WCloudHttpCallback<Object>() {
            @Override
            public void argHttpSuccessCallback(Object wCloudRoomInfoList) {
                // The renumbered list is saved only after the server accepts it; on failure the
                // database keeps the previous order.
                mDatabase.roomDao().updateRooms(roomList);
                // Unlike deleteRoomById, this passes the server payload through unchanged.
                callback.onCallback(ViewState.ofSuccess(wCloudRoomInfoList));
            }

            @Override
            public void argHttpFailureCallback(WCloudHTTPError error) {
                callback.onCallback(ViewState.ofError(error.getErrorCode(), error.getErrorMsg()));
            }
        });
    }
}
