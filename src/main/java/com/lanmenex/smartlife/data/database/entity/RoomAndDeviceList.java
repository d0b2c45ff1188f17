package com.lanmenex.smartlife.data.database.entity;

import androidx.room.Embedded;
import androidx.room.Relation;

import java.util.List;

/**
 * A room with the devices whose room_id is that room's room_id.
 */
public class RoomAndDeviceList {

    @Embedded
    public RoomDetail roomDetail;

    /**
     * Devices are joined on room_id alone, which is unique in the room table.
     */
    @Relation(parentColumn = "room_id", entityColumn = "room_id", entity = DeviceDetail.class)
    public List<DeviceDetail> deviceDetailList;
}
