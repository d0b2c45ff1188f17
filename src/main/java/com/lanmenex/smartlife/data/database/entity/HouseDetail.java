/*
 * Caches one house row and fills it from either of two cloud records. The full house info sets
 * every cloud field. The room-list record refreshes only the house id and the room count. The mesh
 * key list is kept in a single column through the type converter named on the class, and isMaster
 * compares the two user ids stored on the row.
 */
package com.lanmenex.smartlife.data.database.entity;

import android.text.TextUtils;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.lanmenex.smartlife.data.database.converter.MeshConfigKeyConverter;
import com.lanmenex.smartlife.data.entity.EntityConverter;
import com.lanmenex.smartlife.sdk.family.entity.ArgHouseInfo;
import com.lanmenex.smartlife.sdk.family.entity.MeshConfigKey;
import com.lanmenex.smartlife.sdk.family.entity.WCloudRoomInfoList;

import java.util.List;

/**
 * A house of the logged-in user (user_id), owned by owner_id; house_id is the cloud id. The mesh
 * network keys of the house are kept as JSON.
 */
@Entity(tableName = "house", indices = {@Index(value = {"house_id"}, unique = true)})
@TypeConverters(MeshConfigKeyConverter.class)
public class HouseDetail implements EntityConverter<HouseDetail, ArgHouseInfo> {

    // Room assigns the key on insert. Neither convert writes it, so converting into a loaded row
    // keeps its key.
    @PrimaryKey(autoGenerate = true)
    private int id;

    // The unique index keeps one row per cloud house id.
    @ColumnInfo(name = "house_id")
    private int houseId;

    private String name;

    private String address;

    @ColumnInfo(name = "owner_id")
    private String ownerId;

    @ColumnInfo(name = "user_id")
    private String userId;

    @ColumnInfo(name = "room_num")
    private int roomNum;

    // Room stores this list in a single column through MeshConfigKeyConverter.
    @ColumnInfo(name = "net_keys")
    private List<MeshConfigKey> netKeys;

    /** The cloud's label of the house ("default": the account's first house). */
    private String label;

    @Override
    public HouseDetail convert(ArgHouseInfo info) {
        this.houseId = info.getHouseId();
        this.name = info.getName();
        this.address = info.getAddress();
        this.ownerId = info.getOwnerId();
        this.userId = info.getUserId();
        this.roomNum = info.getRoomNum();
        this.netKeys = info.getNetKeys();
        this.label = info.getLabel();
        return this;
    }

    /**
     * 房间和设备列表只带出房子 id 和房间数目
     */
    public HouseDetail convert(WCloudRoomInfoList roomInfoList) {
        this.houseId = roomInfoList.getHouseId();
        // A null room list counts as zero rooms, and a list of three rooms sets roomNum to 3.
        // Name, address, owner and the other fields keep whatever this instance already held.
        this.roomNum = roomInfoList.getRoomList() == null ? 0 : roomInfoList.getRoomList().size();
        return this;
    }

    /**
     * 自己创建的房子, 当前用户是管理员
     */
    public boolean isMaster() {
        // TextUtils.equals is true when both ids are null and false when only one of them is.
        return TextUtils.equals(ownerId, userId);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getHouseId() {
        return houseId;
    }

    public void setHouseId(int houseId) {
        this.houseId = houseId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(int roomNum) {
        this.roomNum = roomNum;
    }

    public List<MeshConfigKey> getNetKeys() {
        return netKeys;
    }

    public void setNetKeys(List<MeshConfigKey> netKeys) {
        this.netKeys = netKeys;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
