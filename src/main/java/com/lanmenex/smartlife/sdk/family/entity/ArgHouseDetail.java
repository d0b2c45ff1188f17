/*
 * Holds one house's details with its rooms. It reuses the room type nested in WCloudRoomInfoList,
 * so a room reads the same here as in the full house listing. Gson maps house_id and room_list
 * from snake_case keys, while name and address map by field name.
 */
package com.lanmenex.smartlife.sdk.family.entity;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * 房屋详情：房屋和它的房间
 */
public class ArgHouseDetail {

    @SerializedName("house_id")
    private int houseId;
    private String name;
    private String address;
    @SerializedName("room_list")
    private List<WCloudRoomInfoList.WCloudRoomInfo> roomList;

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

    public List<WCloudRoomInfoList.WCloudRoomInfo> getRoomList() {
        return roomList;
    }

    public void setRoomList(List<WCloudRoomInfoList.WCloudRoomInfo> roomList) {
        this.roomList = roomList;
    }
}
