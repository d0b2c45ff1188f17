/*
 * Room DAO for the user table, keyed by uid: it inserts or replaces a whole user, updates the
 * nickname or icon column on its own, clears the table and looks a user up as LiveData.
 */
package com.lanmenex.smartlife.data.database.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.lanmenex.smartlife.data.database.entity.UserDetail;

@Dao
public interface UserDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertUser(UserDetail user);


    /**
     * The new value comes first, then the uid.
     */
    @Query("update user set nick_name=:nickName where uid=:uid")
    void updateNameById(String nickName, String uid);

    @Query("update user set icon=:icon where uid=:uid")
    void updateIconById(String icon, String uid);

    @Query("delete from user")
    int clear();

    @Query("select * from user where uid = :uid")
    LiveData<UserDetail> queryUserInfo(String uid);

}
