/*
 * Implements the room data source by forwarding each request to the WCloudRoomManager cloud
 * client. For the full fetch, deletion, renaming and reordering, a successful reply is mirrored
 * into the local AppDatabase before the caller's success callback runs. Room creation only relays
 * the reply, and failures pass straight through without touching the database. The full fetch
 * rebuilds a house's rooms, devices, groups and members inside one transaction, carrying the
 * online and switch state of surviving devices over from the stored rows.
 */
package com.lanmenex.smartlife.data.repository.room.source;

import android.app.Application;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.database.dao.DeviceDao;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.database.entity.MemberDetail;
import com.lanmenex.smartlife.data.database.entity.RoomDetail;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDevice;
import com.lanmenex.smartlife.sdk.device.entity.WCloudGroupInfo;
import com.lanmenex.smartlife.sdk.family.WCloudRoomManager;
import com.lanmenex.smartlife.sdk.family.entity.WCloudRoomInfoList;
import com.lanmenex.smartlife.sdk.family.entity.WCloudRoomOrderInfo;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;

import java.util.ArrayList;
import java.util.List;

public class RoomDataSourceImpl implements RoomDataSource {

    /**
     * Held only to look up the AppDatabase instance inside the SDK callbacks; every database
     * access in this class goes through it.
     */
    private Application mApplication;
    public RoomDataSourceImpl(Application application) {
        this.mApplication = application;
    }

    @Override
    public void fetchHouseAllRoomAndDevices(int houseId, WCloudHttpCallback<WCloudRoomInfoList> callback) {
        // The house id goes to the cloud as a string. On success the database is refreshed first,
        // so by the time the caller's success callback runs, the local tables already reflect the
        // fetched result.
        WCloudRoomManager.initialize().fetchHouseRoomListAndDeives(houseId + "", new WCloudHttpCallback<WCloudRoomInfoList>() {
            @Override
            public void argHttpSuccessCallback(WCloudRoomInfoList result) {
                updateDatabase(houseId, result);
                callback.argHttpSuccessCallback(result);
            }

            @Override
            public void argHttpFailureCallback(WCloudHTTPError error) {
                callback.argHttpFailureCallback(error);
            }
        });
    }

    /**
     * Converts the fetched snapshot into room, device, group and member rows, then swaps them into
     * the database. A null result returns before any database work, leaving the stored rows as
     * they were. All conversion happens before the transaction opens, so only reads and writes run
     * inside it.
     */
    private void updateDatabase(int houseId, WCloudRoomInfoList result) {
        if (result == null) {
            return;
        }

        List<RoomDetail> roomDetailList = new ArrayList<>();
        List<DeviceDetail> deviceDetailList = new ArrayList<>();

        if (result.getRoomList() != null) {
            for (WCloudRoomInfoList.WCloudRoomInfo roomInfo : result.getRoomList()) {
                RoomDetail detail = new RoomDetail().convert(roomInfo);
                roomDetailList.add(detail);

                if (roomInfo.getDeviceList() == null) {
                    continue;
                }

                for (WCloudDevice device : roomInfo.getDeviceList()) {
                    DeviceDetail deviceDetail = new DeviceDetail().convert(device);
                    // Devices nested in a room take the house id from the result plus that room's
                    // name and id, so each stored row records where it sits.
                    deviceDetail.setHouseId(result.getHouseId());
                    deviceDetail.setRoomName(roomInfo.getName());
                    deviceDetail.setRoomId(roomInfo.getId());
                    deviceDetailList.add(deviceDetail);
                }
            }
        }

        // 未分配房间的设备在 WCloudRoomInfoList 的 getDeviceList 中
        if (result.getDeviceList() != null) {
            for (WCloudDevice device : result.getDeviceList()) {
                // Unassigned devices only get the house id here; no room name or id is set on
                // them.
                DeviceDetail deviceDetail = new DeviceDetail().convert(device);
                deviceDetail.setHouseId(result.getHouseId());
                deviceDetailList.add(deviceDetail);
            }
        }

        // 成员数据
        List<MemberDetail> members = new ArrayList<>();
        if (result.getHouseMember() != null) {
            for (WCloudRoomInfoList.WCloudHouseMember member : result.getHouseMember()) {
                MemberDetail detail = new MemberDetail().convert(member);
                // Members are tagged with the result's house id so that the clear and insert below
                // stay scoped to this house.
                detail.setHouseId(result.getHouseId());
                members.add(detail);
            }
        }

        // 组数据
        List<DeviceDetail> groupDevices = new ArrayList<>();
        if (result.getDeviceGroupList() != null) {
            for (WCloudGroupInfo info : result.getDeviceGroupList()) {
                // Groups are stored as DeviceDetail rows of type zdk_group, keyed by the group id
                // turned into a string. Unlike devices, they take the houseId argument rather than
                // result.getHouseId().
                DeviceDetail groupDetail = new DeviceDetail();
                groupDetail.setIcon(info.getProductIcon());
                groupDetail.setName(info.getGroupName());
                groupDetail.setProductKey(info.getProductKey());
                groupDetail.setHouseId(houseId);
                groupDetail.setDeviceId(info.getGroupId() + "");
                groupDetail.setDeviceType("zdk_group");
                groupDetail.setBindTime(info.getCreateTime());
                groupDetail.setLabel(info.getLabel());
                groupDetail.setMac(info.getMeshMac());

                // 设备列表
                try {
                    if (info.getDeviceList() != null) {
                        // Non-empty member ids are each appended with a trailing comma, and the
                        // last character is then cut off: ids a and b build "a,b," and are stored
                        // as "a,b".
                        StringBuilder builder = new StringBuilder();
                        for (String id : info.getDeviceList()) {
                            if (!TextUtils.isEmpty(id)) {
                                builder.append(id);
                                builder.append(",");
                            }
                        }
                        // When no non-empty id is present, the string is empty and substring(0,
                        // -1) throws. The empty catch then leaves the node JSON unset, and the
                        // group row is still added below.
                        String deviceId = builder.toString();
                        // 去掉末尾的逗号
                        groupDetail.setNodeJson(deviceId.substring(0, deviceId.length() - 1));
                    }
                } catch (Exception e) {}

                // mesh 组的开关状态记为 -1, 其他组使用云端的开关状态
                if (!TextUtils.isEmpty(info.getMeshMac())) {
                    // This branch is taken whenever the group has a mesh MAC, whatever power state
                    // the cloud reports.
                    groupDetail.setSwitchStatus(-1);
                } else {
                    groupDetail.setSwitchStatus(info.getPowerSwitch());
                }
                groupDevices.add(groupDetail);
            }
        }

        // 将房间数据更新到数据库
        AppDatabase.getInstance(mApplication).runInTransaction(() -> {
            LogUtils.d("删除房子相关信息:", houseId);

            // 读取旧设备数据
            DeviceDao deviceDao = AppDatabase.getInstance(mApplication).deviceDao();
            // The old rows are read before anything is cleared so that their online and switch
            // values can be copied onto the matching new rows.
            List<DeviceDetail> oldDeviceList = deviceDao.loadAllDevicesByHouseId(houseId);
            //清除原有组栏目
            deviceDao.clearGroup(houseId);
            if (deviceDetailList.isEmpty()) {
                // 新设备数据为空, 清除云端设备
                AppDatabase.getInstance(mApplication).deviceDao().clearCloudDevice(houseId);
            } else {
                // 新设备数据不为空,则使用旧设备数据的某些字段更新新设备数据
                List<DeviceDetail> deleteList = new ArrayList<>();
                // Every new device starts with online "-1" and keeps that value only if no stored
                // row has the same device id.
                for (DeviceDetail deviceDetail : deviceDetailList) {
                    // online 先置为 -1
                    deviceDetail.setOnline("-1");
                }

                // 使用旧设备数据更新新设备数据中的某些字段
                for (DeviceDetail oldDevice : oldDeviceList) {
                    // Stored local_ble devices are neither matched nor deleted, so they survive
                    // the refresh even when the fetched list lacks them.
                    if ("local_ble".equalsIgnoreCase(oldDevice.getDeviceType())) {
                        continue;
                    }

                    // 查找是否与旧设备数据对应的设备存在
                    boolean hasContains = false;
                    // This is a linear search by device id, so the merge does old × new
                    // comparisons. If ids repeat, the first match wins.
                    for (DeviceDetail newDevice : deviceDetailList) {
                        if (TextUtils.equals(oldDevice.getDeviceId(), newDevice.getDeviceId())) {
                            hasContains = true;
                            // 存在, 则更新新设备数据的某些字段
                            newDevice.setOnline(oldDevice.getOnline());
                            newDevice.setSwitchStatus(oldDevice.getSwitchStatus());
                            break;
                        }
                    }

                    if (!hasContains) {
                        // 没找到, 说明云端已没有该设备
                        LogUtils.d("设备不在新数据列表中，加入删除列表", oldDevice.getName());
                        deleteList.add(oldDevice);
                    }
                }

                if (!deleteList.isEmpty()) {
                    LogUtils.d("删除多余的数据条数:", deleteList.size());
                    // Stale rows are removed before insertDevices, so devices that are gone from
                    // the cloud leave the table, while matched ones are written again with their
                    // carried-over state.
                    deviceDao.deleteDeviceList(deleteList);
                }
            }

            // 比较房间数据和数据库数据, 以房间数据为准
            // 清除数据重新插入数据
            AppDatabase.getInstance(mApplication).roomDao().clear(houseId);
            // 清除成员数据
            AppDatabase.getInstance(mApplication).memberDao().clear(houseId);
            // 更新房间数目
            AppDatabase.getInstance(mApplication).houseDao().replaceRoomNum(roomDetailList.size(), houseId);

            // Rooms and members were cleared just above, so these inserts leave the house with
            // exactly the fetched set. The room count stored before them is the number of fetched
            // rooms; for example, three rooms store 3.
            AppDatabase.getInstance(mApplication).roomDao().insertRoom(roomDetailList);
            deviceDao.insertDevices(deviceDetailList);
            // 组数据
            if (!groupDevices.isEmpty()) {
                // Groups go in after the devices, inside the same transaction; an empty group list
                // skips the call.
                deviceDao.insertDevices(groupDevices);
            }
            // 插入成员数据
            AppDatabase.getInstance(mApplication).memberDao().insertMember(members);
        });
    }

    @Override
    public void deleteRoomById(int houseId, int roomId, WCloudHttpCallback<Object> callback) {
        // The room id is sent as a string. On success the house's room count is adjusted by -1 and
        // the room row is removed before the caller is notified. Device rows that name this room
        // are not changed here.
        WCloudRoomManager.initialize().deleteRoom(roomId + "", new WCloudHttpCallback<Object>() {
            @Override
            public void argHttpSuccessCallback(Object result) {
                // 删除房间成功后，更新数据库
                AppDatabase.getInstance(mApplication).houseDao().roomNumUpdate(-1 , houseId);
                AppDatabase.getInstance(mApplication).roomDao().deleteRoomById(roomId);
                callback.argHttpSuccessCallback(result);
            }

            @Override
            public void argHttpFailureCallback(WCloudHTTPError error) {
                callback.argHttpFailureCallback(error);
            }
        });
    }

    @Override
    public void createNewRoom(int houseId, String roomName,
                              WCloudHttpCallback<WCloudRoomInfoList.WCloudRoomInfo> callback) {
        // Only the cloud result is relayed; nothing is written to the local database here, on
        // success or on failure.
        WCloudRoomManager.initialize().createNewRoom(houseId + "", roomName, new WCloudHttpCallback<WCloudRoomInfoList.WCloudRoomInfo>() {
            @Override
            public void argHttpSuccessCallback(WCloudRoomInfoList.WCloudRoomInfo result) {
                callback.argHttpSuccessCallback(result);
            }

            @Override
            public void argHttpFailureCallback(WCloudHTTPError error) {
                callback.argHttpFailureCallback(error);
            }
        });
    }

    @Override
    public void modifyRoomName(int roomId, String roomName, WCloudHttpCallback<Object> callback) {
        // After the cloud accepts the new name, both the room row and every device row with that
        // room id receive it. This keeps in step the room name that updateDatabase copies onto
        // devices.
        WCloudRoomManager.initialize().modifyRoomName(roomId + "", roomName,
                new WCloudHttpCallback<Object>() {
            @Override
            public void argHttpSuccessCallback(Object result) {
                // 更新数据库
                AppDatabase.getInstance(mApplication).roomDao().updateName(roomId, roomName);
                // 更新房下所有设备的房间名字
                AppDatabase.getInstance(mApplication).deviceDao().updateRoomName(roomName, roomId);
                callback.argHttpSuccessCallback(result);
            }

            @Override
            public void argHttpFailureCallback(WCloudHTTPError error) {
                callback.argHttpFailureCallback(error);
            }
        });
    }

    @Override
    public void modifyRoomOrder(List<WCloudRoomOrderInfo> orderInfoList, WCloudHttpCallback<Object> callback) {
        // On success each entry's order number is written to its room row with one update per
        // entry, outside any transaction. An empty list still sends the request but changes
        // nothing locally.
        WCloudRoomManager.initialize().modifyRoomOrder(orderInfoList, new WCloudHttpCallback<Object>() {
            @Override
            public void argHttpSuccessCallback(Object result) {
                // 更新数据库
                for (WCloudRoomOrderInfo orderInfo : orderInfoList) {
                    AppDatabase.getInstance(mApplication).roomDao().updateOrderNum(orderInfo.getRoom_id(), orderInfo.getOrder_number());
                }
                callback.argHttpSuccessCallback(result);
            }

            @Override
            public void argHttpFailureCallback(WCloudHTTPError error) {
                callback.argHttpFailureCallback(error);
            }
        });
    }

}
