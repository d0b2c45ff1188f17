/*
 * Describes one house as Gson reads it. The JSON key id fills houseId, so JSON built for this type
 * must use id, not house_id. netKeys carries the house's mesh config keys. label has only a
 * getter, so only deserialization sets it.
 */
package com.lanmenex.smartlife.sdk.family.entity;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * 房屋信息
 */
public class ArgHouseInfo {

    @SerializedName("id")
    private int houseId;
    private String name;
    private String address;
    @SerializedName("owner_id")
    private String ownerId;
    @SerializedName("user_id")
    private String userId;
    /**
     * room_num is a count held as an int; it is 0 both when the house has no rooms and when the
     * key is absent.
     */
    @SerializedName("room_num")
    private int roomNum;
    @SerializedName("net_keys")
    private List<MeshConfigKey> netKeys;
    /** "default" for the house the cloud made with the account. */
    private String label;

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
}
