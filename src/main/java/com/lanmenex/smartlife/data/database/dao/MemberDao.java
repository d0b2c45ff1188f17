/*
 * Room access to the member table, scoped by house id: inserts replace on conflict, deletes work
 * by house or by house and member, and reads are LiveData that Room re-runs whenever the member
 * table changes.
 */
package com.lanmenex.smartlife.data.database.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.lanmenex.smartlife.data.database.entity.MemberDetail;

import java.util.List;

@Dao
public interface MemberDao {

    /**
     * The unique (u_id, house_id) index makes inserting the same member into the same house again
     * replace the old row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertMember(MemberDetail detail);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertMember(List<MemberDetail> detail);

    @Delete
    void delete(MemberDetail detail);

    @Update
    void update(MemberDetail detail);

    /**
     * Returns how many rows were removed, 0 when nothing matched.
     */
    @Query("delete from member where house_id = :houseId and u_id = :mid")
    int deleteMember(int houseId, String mid);

    @Query("delete from member where house_id = :houseId")
    int clear(int houseId);

    @Query("select * from member where house_id = :houseId")
    LiveData<List<MemberDetail>> loadAllMemberLiveDataByHouseId(int houseId);

    /**
     * Emits null while no row matches this user and house.
     */
    @Query("select * from member where u_id = :uid and house_id = :houseId")
    LiveData<MemberDetail> loadMemberLiveDataById(String uid, int houseId);
}
