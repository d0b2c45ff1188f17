/*
 * Maps one cloud room record onto a room row. convert copies all the cloud fields, including the
 * owning house id, and returns this. RoomAndDeviceList joins on room_id to gather a room's
 * devices, so this column has to hold the same cloud id that devices store in their own room_id.
 */
package com.lanmenex.smartlife.data.database.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.lanmenex.smartlife.data.entity.EntityConverter;
import com.lanmenex.smartlife.sdk.family.entity.WCloudRoomInfoList;

/**
 * A room of a house; room_id is the cloud id.
 */
@Entity(tableName = "room", indices = {@Index(value = {"room_id"}, unique = true)})
public class RoomDetail implements EntityConverter<RoomDetail, WCloudRoomInfoList.WCloudRoomInfo> {

    // Room assigns this local key on insert. It is separate from roomId, and convert never writes
    // it.
    @PrimaryKey(autoGenerate = true)
    private int id;

    // Filled from the cloud room's getId(). The unique index applies across the whole table, not
    // per house.
    @ColumnInfo(name = "room_id")
    private int roomId;

    @ColumnInfo(name = "house_id")
    private int houseId;

    @ColumnInfo(name = "user_id")
    private String userId;

    @ColumnInfo(name = "owner_id")
    private String ownerId;

    private String name;

    private String label;

    @ColumnInfo(name = "order_num")
    private int orderNum;

    @Override
    public RoomDetail convert(WCloudRoomInfoList.WCloudRoomInfo roomInfo) {
        this.roomId = roomInfo.getId();
        this.houseId = roomInfo.getHouseId();
        this.userId = roomInfo.getUserId();
        this.ownerId = roomInfo.getOwnerId();
        this.name = roomInfo.getName();
        this.label = roomInfo.getLabel();
        this.orderNum = roomInfo.getOrderNum();
        return this;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public int getHouseId() {
        return houseId;
    }

    public void setHouseId(int houseId) {
        this.houseId = houseId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }
}
