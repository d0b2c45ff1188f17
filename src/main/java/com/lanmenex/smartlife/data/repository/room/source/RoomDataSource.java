/*
 * Declares the room operations a data source must offer: fetching a house's rooms and devices, and
 * deleting, creating, renaming and reordering rooms. Each one reports its outcome asynchronously
 * through a WCloudHttpCallback instead of returning a value.
 */
package com.lanmenex.smartlife.data.repository.room.source;

import com.lanmenex.smartlife.sdk.family.entity.WCloudRoomInfoList;
import com.lanmenex.smartlife.sdk.family.entity.WCloudRoomOrderInfo;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;

import java.util.List;

public interface RoomDataSource {

    void fetchHouseAllRoomAndDevices(int houseId, WCloudHttpCallback<WCloudRoomInfoList> callback);

    void deleteRoomById(int houseId, int roomId, WCloudHttpCallback<Object> callback);

    void createNewRoom(int houseId, String roomName, WCloudHttpCallback<WCloudRoomInfoList.WCloudRoomInfo> callback);

    void modifyRoomName(int roomId, String roomName, WCloudHttpCallback<Object> callback);

    void modifyRoomOrder(List<WCloudRoomOrderInfo> orderInfos, WCloudHttpCallback<Object> callback);
}
