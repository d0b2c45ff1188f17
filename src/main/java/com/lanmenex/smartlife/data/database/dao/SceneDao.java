/*
 * Room DAO for the scene table, where a single scene is addressed by the string dwId and lists are
 * addressed by house_id. Reads come both as plain lists or objects and as LiveData that updates
 * whenever the scene table changes.
 */
package com.lanmenex.smartlife.data.database.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.lanmenex.smartlife.data.database.entity.SceneDetail;

import java.util.List;

@Dao
public interface SceneDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertScene(SceneDetail scene);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertSceneList(List<SceneDetail> scene);

    @Query("delete from scene where dwId = :dwId")
    void deleteSceneById(String dwId);

    @Query("update scene set enabled = :enable where dwId = :dwId")
    void enableScene(String dwId, int enable);

    /**
     * Runs synchronously, so Room rejects it on the main thread unless the database allows
     * main-thread queries.
     */
    @Query("select * from scene where house_id = :houseId")
    List<SceneDetail> loadAllSceneByHouseId(int houseId);

    @Query("select * from scene where house_id = :houseId")
    LiveData<List<SceneDetail>> loadLiveDataAllSceneByHouseId(int houseId);

    @Query("select * from scene where dwId = :dwId")
    LiveData<SceneDetail> loadLiveDataSceneDetailById(String dwId);

    /**
     * Returns null when no scene has this dwId.
     */
    @Query("select * from scene where dwId = :dwId")
    SceneDetail loadSceneDetailById(String dwId);

    @Query("delete from scene where house_id = :houseId")
    int clear(int houseId);

    /**
     * Empties the table for every house and returns the number of rows removed.
     */
    @Query("delete from scene")
    int clear();

    @Update
    void updateScene(SceneDetail sceneDetail);

    @Update
    void updateSceneList(List<SceneDetail> sceneDetail);



}
