/*
 * Wraps room requests to the default network service: listing rooms with their devices, creating,
 * deleting and renaming rooms, moving devices to a room and reordering rooms. Each method that
 * sends a request returns silently when the callback is null, subscribes on the io scheduler and
 * relays BaseObserver results. The room-list request also has a side effect. After reporting
 * success, it collects every listed device into a map keyed by device id and gives that map to the
 * session manager, so the session's device set follows the last room list fetched.
 */
package com.lanmenex.smartlife.sdk.family;

import com.lanmenex.smartlife.sdk.WCloudSessionManager;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDevice;
import com.lanmenex.smartlife.sdk.family.entity.WCloudRoomInfoList;
import com.lanmenex.smartlife.sdk.family.entity.WCloudRoomOrderInfo;
import com.lanmenex.smartlife.sdk.network.BaseObserver;
import com.lanmenex.smartlife.sdk.network.NetworkManager;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;

import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WCloudRoomManager {

    /**
     * 初始化一个房间管理器
     *
     * @return
     */
    public static WCloudRoomManager initialize() {
        // Every call returns a new manager; the class has no fields, so instances are
        // interchangeable.
        return new WCloudRoomManager();
    }

    /**
     * 获取房间的列表和设备
     *
     * @param houseId
     * @param httpCallback
     */

    public void fetchHouseRoomListAndDeives(final String houseId, final WCloudHttpCallback<WCloudRoomInfoList> httpCallback) {
        if (httpCallback == null) return;

        Map<String, String> arg = new HashMap<>();
        arg.put("houseId", houseId);

        NetworkManager.getInstance()
                .getDefaultService().roomList(houseId)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<WCloudRoomInfoList>() {
                    @Override
                    public void onSuccess(WCloudRoomInfoList addressListBean) {
                        // The callback runs before the session's device map is replaced. Code
                        // inside the callback that reads session devices synchronously still sees
                        // the previous set.
                        httpCallback.argHttpSuccessCallback(addressListBean);
                        // Filled with every room's devices, keyed by device id.
                        HashMap<String, WCloudDevice> cloudDeviceHashMap = new HashMap<>();
                        // Rooms whose device list is null are skipped. A device id that appears
                        // twice keeps the last one seen: if the same id is in room A and then room
                        // B, room B's object wins.
                        for (WCloudRoomInfoList.WCloudRoomInfo info : addressListBean.getRoomList()) {
                            if (info.getDeviceList() != null) {
                                for (WCloudDevice device : info.getDeviceList()) {
                                    cloudDeviceHashMap.put(device.getDeviceId(), device);
                                }
                            }
                        }
                        // The map is handed over even when empty, so a house with no devices
                        // leaves the session with an empty device map.
                        WCloudSessionManager.sharedInstance().configMutableDevices(cloudDeviceHashMap);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError e) {
                        httpCallback.argHttpFailureCallback(e);
                    }
                });
    }

    /**
     * 创建新的房间
     *
     * @param houseId
     * @param roomName
     * @param httpCallback
     */
    public void createNewRoom(String houseId, String roomName, final WCloudHttpCallback<WCloudRoomInfoList.WCloudRoomInfo> httpCallback) {
        if (httpCallback == null) return;
        // Only the room name goes in the request body; houseId is passed separately to
        // createNewRoom.
        Map<String, Object> arg = new HashMap<>();
        arg.put("name", roomName);
        NetworkManager.getInstance()
                .getDefaultService().createNewRoom(houseId, arg)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<WCloudRoomInfoList.WCloudRoomInfo>() {
                    @Override
                    public void onSuccess(WCloudRoomInfoList.WCloudRoomInfo addressListBean) {
                        httpCallback.argHttpSuccessCallback(addressListBean);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError e) {
                        httpCallback.argHttpFailureCallback(e);
                    }
                });
    }

    /**
     * 删除房间
     *
     * @param roomId
     * @param httpCallback
     */
    public void deleteRoom(String roomId, final WCloudHttpCallback<Object> httpCallback) {
        // roomId is passed unchecked. On success, the service's response object is forwarded as
        // is.
        if (httpCallback == null) return;
        NetworkManager.getInstance()
                .getDefaultService().deleteRoom(roomId)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object addressListBean) {
                        httpCallback.argHttpSuccessCallback(addressListBean);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError e) {
                        httpCallback.argHttpFailureCallback(e);
                    }
                });
    }

    public void modifyRoomSort(String roomId, String sort, final WCloudHttpCallback<Object> httpCallback) {

    }

    /**
     * Sends the new name under the key name through roomModify, with the room id as a separate
     * argument; an empty or null name is still sent.
     */
    public void modifyRoomName(String roomId, String roomName, final WCloudHttpCallback<Object> httpCallback) {
        if (httpCallback == null) return;
        Map<String, Object> arg = new HashMap<>();
        arg.put("name", roomName);
        NetworkManager.getInstance()
                .getDefaultService().roomModify(roomId, arg)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object addressListBean) {
                        httpCallback.argHttpSuccessCallback(addressListBean);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError e) {
                        httpCallback.argHttpFailureCallback(e);
                    }
                });
    }


    /**
     * 修改指定设备归属的房间
     *
     * @param deivces
     * @param roomId
     * @param httpCallback
     */
    public void updateDeviceRoom(String deivces, int roomId, WCloudHttpCallback httpCallback) {
        // The callback is raw-typed, so the response object is passed through without a type
        // check.
        if (httpCallback == null) return;
        Map<String, Object> arg = new HashMap<>();
        // devices is one string sent as given, and room_id is boxed to an Integer in the same body
        // map.
        arg.put("devices", deivces);
        arg.put("room_id", roomId);
        NetworkManager.getInstance()
                .getDefaultService().updateDeviceHouseRoom(arg)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object addressListBean) {
                        httpCallback.argHttpSuccessCallback(addressListBean);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError e) {
                        httpCallback.argHttpFailureCallback(e);
                    }
                });
    }

    /**
     * 修改房间排序
     *
     * @param array
     * @param httpCallback
     */
    public void modifyRoomOrder(List<WCloudRoomOrderInfo> array, WCloudHttpCallback httpCallback) {
        if (httpCallback == null) return;
        Map<String, Object> arg = new HashMap<>();
        // The order list is placed under the key list as is; turning it into the request body is
        // left to the network service.
        arg.put("list", array);
        NetworkManager.getInstance()
                .getDefaultService().modifyRoomOrder(arg)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object addressListBean) {
                        httpCallback.argHttpSuccessCallback(addressListBean);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError e) {
                        httpCallback.argHttpFailureCallback(e);
                    }
                });
    }
}
