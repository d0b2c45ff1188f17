/*
 * Room DAO for the house table. It inserts and updates house rows, removes one house or all of
 * them, and keeps each house's room_num count. Houses can be read by user as an observable list,
 * or by house_id either observed or read once.
 */
package com.lanmenex.smartlife.data.database.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.lanmenex.smartlife.data.database.entity.HouseDetail;

import java.util.List;

@Dao
public interface HouseDao {

    /**
     * Both insert overloads replace any row that has the same key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertHouse(HouseDetail house);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertHouse(List<HouseDetail> houses);

    /**
     * Rows are matched by primary key.
     */
    @Update
    void updateHouse(HouseDetail house);

    @Query("delete from house where house_id = :houseId")
    void deleteHouseById(int houseId);

    /**
     * Returns how many house rows were deleted.
     */
    @Query("delete from house")
    int clear();

    /**
     * 房间数目加上 num (删除房间时为 -1)
     */
    @Query("update house set room_num = room_num + :num where house_id = :houseId")
    void roomNumUpdate(int num, int houseId);

    /**
     * Sets the count outright, unlike the relative change in roomNumUpdate.
     */
    @Query("update house set room_num = :num where house_id = :houseId")
    void replaceRoomNum(int num, int houseId);

    /**
     * In insertion order: the user's own houses first, then the shared ones.
     */
    @Query("select * from house where user_id = :userId order by id")
    LiveData<List<HouseDetail>> loadAllHouseByUser(String userId);

    @Query("select * from house where house_id = :houseId")
    LiveData<HouseDetail> loadHouseLiveDataById(int houseId);

    /**
     * Synchronous read that returns null when no house has this id.
     */
    @Query("select * from house where house_id = :houseId")
    HouseDetail loadHouseById(int houseId);
}
