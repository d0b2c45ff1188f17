/*
 * Gathers everything under one house in a single Gson-read reply: its rooms, devices, device
 * groups and members. Devices appear in two places, the house-wide deviceList and each room's own
 * list, and nothing here links or deduplicates them. Rooms and members are nested static types, so
 * other replies such as ArgHouseDetail can reuse WCloudRoomInfo.
 */
package com.lanmenex.smartlife.sdk.family.entity;

import com.google.gson.annotations.SerializedName;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDevice;
import com.lanmenex.smartlife.sdk.device.entity.WCloudGroupInfo;
import java.util.List;

/**
 * 房屋下的房间、设备、分组和成员
 */
public class WCloudRoomInfoList {

    /**
     * houseId is an int and reads as 0 when house_id is absent.
     */
    @SerializedName("house_id")
    private int houseId;
    /**
     * When room_list is missing from a reply, Gson leaves this list null rather than empty, so
     * check for null before iterating.
     */
    @SerializedName("room_list")
    private List<WCloudRoomInfo> roomList;
    @SerializedName("device_list")
    private List<WCloudDevice> deviceList;
    /**
     * Groups reuse WCloudGroupInfo, which itself lists member ids and WCloudGroupDevice entries.
     */
    @SerializedName("device_group_list")
    private List<WCloudGroupInfo> deviceGroupList;
    /**
     * Members come from the house_member key, one WCloudHouseMember per entry.
     */
    @SerializedName("house_member")
    private List<WCloudHouseMember> houseMember;

    public int getHouseId() {
        return houseId;
    }

    public void setHouseId(int houseId) {
        this.houseId = houseId;
    }

    public List<WCloudRoomInfo> getRoomList() {
        return roomList;
    }

    public void setRoomList(List<WCloudRoomInfo> roomList) {
        this.roomList = roomList;
    }

    public List<WCloudDevice> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(List<WCloudDevice> deviceList) {
        this.deviceList = deviceList;
    }

    public List<WCloudGroupInfo> getDeviceGroupList() {
        return deviceGroupList;
    }

    public void setDeviceGroupList(List<WCloudGroupInfo> deviceGroupList) {
        this.deviceGroupList = deviceGroupList;
    }

    public List<WCloudHouseMember> getHouseMember() {
        return houseMember;
    }

    public void setHouseMember(List<WCloudHouseMember> houseMember) {
        this.houseMember = houseMember;
    }

    /**
     * 房间
     */
    public static class WCloudRoomInfo {

        /**
         * id has no annotation, so the plain key id holds the room's own id, while house_id points
         * back to its house.
         */
        private int id;
        @SerializedName("house_id")
        private int houseId;
        /**
         * userId and ownerId are strings, unlike the int room and house ids.
         */
        @SerializedName("user_id")
        private String userId;
        @SerializedName("owner_id")
        private String ownerId;
        private String name;
        private String label;
        /**
         * order_num holds the room's sort position as an int; it is 0 when absent.
         */
        @SerializedName("order_num")
        private int orderNum;
        /**
         * Devices of this room only, each a full WCloudDevice.
         */
        @SerializedName("device_list")
        private List<WCloudDevice> deviceList;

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

        public List<WCloudDevice> getDeviceList() {
            return deviceList;
        }

        public void setDeviceList(List<WCloudDevice> deviceList) {
            this.deviceList = deviceList;
        }
    }

    /**
     * 房屋成员
     */
    public static class WCloudHouseMember {

        /**
         * uid, nickname, mobile, icon and username have no annotation and map by field name.
         */
        private String uid;
        private String nickname;
        private String mobile;
        private String icon;
        /**
         * type is a raw int, and the code attaches no meaning to its values.
         */
        private int type;
        private String username;
        /**
         * share_nickname maps to shareNickName, which is kept apart from nickname; both are plain
         * strings.
         */
        @SerializedName("share_nickname")
        private String shareNickName;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getShareNickName() {
            return shareNickName;
        }

        public void setShareNickName(String shareNickName) {
            this.shareNickName = shareNickName;
        }
    }
}
