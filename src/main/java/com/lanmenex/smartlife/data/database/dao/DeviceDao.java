/*
 * Room DAO for the device table, where rows are found by device_id and grouped by house_id and
 * room_id. Inserts replace any row that has the same key, while @Update and @Delete match rows by
 * the entity's primary key. The clear methods keep rows typed 'local_ble', and 'zdk_group' rows
 * are handled by their own queries. Methods that return LiveData re-emit whenever the table
 * changes; methods that return plain values run once.
 */
package com.lanmenex.smartlife.data.database.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.lanmenex.smartlife.data.database.entity.DeviceDetail;

import java.util.ArrayList;
import java.util.List;

@Dao
public interface DeviceDao {

    /**
     * REPLACE deletes any conflicting row before inserting, so re-syncing a list overwrites
     * earlier copies instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertDevices(List<DeviceDetail> deviceDetailList);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertDevice(DeviceDetail deviceDetail);

    @Delete
    void deleteDeviceList(List<DeviceDetail> deviceDetailList);

    @Update
    void updateDevice(DeviceDetail deviceDetail);

    @Update
    void updateDevices(List<DeviceDetail> deviceDetailList);

    @Query("update device set name = :deviceName where device_id = :deviceId")
    void updateDeviceName(String deviceName, String deviceId);

    /**
     * Writes only the version column of the matching device.
     */
    @Query("update device set version = :version where device_id = :deviceId")
    void updateDeviceNameAndVersion(String version, String deviceId);

    /**
     * Matches on room_id alone, without house_id, so every device row with this room id gets the
     * new name.
     */
    @Query("update device set room_name = :roomName where room_id = :roomId")
    void updateRoomName(String roomName, int roomId);

    /**
     * The id comes first and the value second here, the reverse of updateDeviceName.
     */
    @Query("update device set switch_status = :switchOn where device_id = :deviceId")
    void updateDeviceSwitch(String deviceId, int switchOn);

    /**
     * Returns the number of rows deleted, which is 0 for an unknown id.
     */
    @Query("delete from device where device_id = :deviceId")
    int deleteById(String deviceId);

    /**
     * 本地蓝牙设备不清除
     */
    @Query("delete from device where house_id = :houseId and device_type != 'local_ble'")
    int clear(int houseId);

    /**
     * Runs across every house, removing all rows except those typed 'local_ble'.
     */
    @Query("delete from device where device_type != 'local_ble'")
    int clear();

    /**
     * 清除云端设备, 本地蓝牙设备和组不清除
     */
    @Query("delete from device where house_id = :houseId and device_type != 'local_ble' and device_type != 'zdk_group'")
    int clearCloudDevice(int houseId);

    /**
     * Removes only the 'zdk_group' rows of this house.
     */
    @Query("delete from device where house_id = :houseId and device_type == 'zdk_group'")
    int clearGroup(int houseId);

    @Query("select * from device where house_id = :houseId order by bind_time desc")
    LiveData<List<DeviceDetail>> loadLiveDataAllDevicesByHouseId(int houseId);

    /**
     * Returns a plain list read once: rows typed '4', plus 'zdk_group' rows whose mac is not null.
     */
    @Query("select * from device where house_id = :houseId and (device_type == '4' or ( device_type == 'zdk_group' and mac is Not Null))")
    List<DeviceDetail> loadLiveDataAllDevicesByHouseIdAndType(int houseId);

    @Query("select * from device where house_id = :houseId and room_id == :roomId")
    LiveData<List<DeviceDetail>> loadAllDeviceByRoomId(int houseId, int roomId);

    /**
     * Lists the owner's devices in this house that are outside the given room.
     */
    @Query("select * from device where house_id = :houseId and room_id != :roomId and owner_id = :ownerId")
    LiveData<List<DeviceDetail>> loadAllOtherDeviceByRoomId(int houseId, int roomId, String ownerId);

    @Query("select * from device where house_id = :houseId and room_id = :roomId order by bind_time asc")
    LiveData<List<DeviceDetail>> loadAllDeviceByRoomIdOrder(int houseId, int roomId);

    @Query("select * from device where house_id = :houseId")
    List<DeviceDetail> loadAllDevicesByHouseId(int houseId);

    @Query("select * from device where device_id = :deviceId")
    LiveData<DeviceDetail> loadDeviceById(String deviceId);

    @Query("select * from device where device_id = :deviceId")
    DeviceDetail getDeviceById(String deviceId);

    /**
     * Group rows of both types are left out of the count, which updates as rows change.
     */
    @Query("select count(*) from device where house_id = :houseId and device_type not in ('zdk_group_mesh','zdk_group')")
    LiveData<Integer> getDeviceCount(int houseId);

    @Query("select * from device where house_id = :houseId and device_type == 'local_ble'")
    List<DeviceDetail> loadLocalBleDevices(int houseId);

    /**
     * Leaves out 'local_ble' and 'zdk_group' rows but keeps 'zdk_group_mesh' rows.
     */
    @Query("select * from device where house_id = :houseId and device_type not in ('local_ble','zdk_group') order by bind_time desc")
    List<DeviceDetail> loadCloudDevices(int houseId);

    /**
     * Matches rows whose online column holds the text '0', skipping types '4' and 'zdk_group'.
     */
    @Query("select * from device where house_id = :houseId and online = '0' and device_type not in ('4','zdk_group')")
    List<DeviceDetail> loadOfflineDevices(int houseId);

    /**
     * The list expands into the IN clause, so an empty list matches nothing. Only rows labelled
     * 'master' are returned.
     */
    @Query("select * from device where house_id = :houseId and product_key in (:productKey) and label = 'master' and device_type != 'zdk_group'")
    List<DeviceDetail> loadCloudDevicesByProductKey(int houseId, List<String> productKey);

    /**
     * Sets the same online value on every listed id, all in one statement.
     */
    @Query("update device set online = :onlineState where device_id in (:deviceIds)")
    void updateOnlineStateByIds(String onlineState, ArrayList<String> deviceIds);
}
