/*
 * Room DAO for the room table. It inserts one or many rooms with REPLACE, deletes by id or by
 * house, and reads by id or by house as LiveData, optionally ordered by orderNum. It also updates
 * orderNum and name. updateName writes the new name only where isDef is false, so default rooms
 * keep theirs, while update writes the name unconditionally.
 */
package com.lanmenex.smartlife.data.database.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

import com.lanmenex.smartlife.data.database.entity.RoomAndDeviceList;
import com.lanmenex.smartlife.data.database.entity.RoomDetail;

import java.util.List;

@Dao
public interface RoomDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertRoom(RoomDetail room);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertRoom(List<RoomDetail> room);

    @Update
    void updateRooms(List<RoomDetail> room);

    @Query("delete from room where id = :rid")
    void deleteRoomById(int rid);

    /**
     * Returns the number of rooms deleted from that house.
     */
    @Query("delete from room where house_id = :hid")
    int clear(int hid);

    @Query("select * from room where id = :id")
    LiveData<RoomDetail> loadRoomById(int id);

    @Query("select * from room where house_id = :houseId")
    LiveData<List<RoomDetail>> loadAllRoomByHouseId(int houseId);

    /**
     * Sorted in ascending order of orderNum, the value that updateOrderNum sets for each room.
     */
    @Query("select * from room where house_id = :houseId order by orderNum")
    LiveData<List<RoomDetail>> loadAllRoomOrderByHouseId(int houseId);

    @Query("update room set orderNum=:value where id=:roomId")
    void updateOrderNum(int roomId,int value);

    @Query("update room set name = :name where id = :id")
    int update(int id, String name);

    /**默认房间不能修改，请使用{@link RoomDao#update}*/
    @Query("update room set name = case when isDef then name else :name end where id = :id")
    int updateName(int id, String name);

    @Transaction
    @Query("select * from room where id = :id")
    LiveData<RoomAndDeviceList> loadRoomAndDeviceListById(int id, int cmp);

    @Transaction
    @Query("select * from room where id = :id")
    LiveData<List<RoomAndDeviceList>> loadAllRoomAndDeviceListById(int id);

}
