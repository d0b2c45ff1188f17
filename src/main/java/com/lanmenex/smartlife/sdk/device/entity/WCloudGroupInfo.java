/*
 * Describes a device group as the cloud returns it, read by Gson from snake_case keys. Members
 * appear twice: deviceList holds only their ids as strings, while devices holds full
 * WCloudGroupDevice entries. Each setter replaces its list on its own, so a caller changing
 * membership must set both. The group also records its product, mesh MAC, power switch, creation
 * time, and the house and room it belongs to.
 */
package com.lanmenex.smartlife.sdk.device.entity;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * 设备分组
 */
public class WCloudGroupInfo {

    @SerializedName("group_id")
    private int groupId;
    @SerializedName("group_name")
    private String groupName;
    @SerializedName("product_key")
    private String productKey;
    @SerializedName("product_icon")
    private String productIcon;
    private String label;
    @SerializedName("mesh_mac")
    private String meshMac;
    /**
     * power_switch is an int whose values the code gives no meaning; it is 0 when absent.
     */
    @SerializedName("power_switch")
    private int powerSwitch;
    /**
     * create_time is a long, so a large timestamp fits without overflow; its unit is not fixed
     * here.
     */
    @SerializedName("create_time")
    private long createTime;
    /**
     * houseId and roomId are ints that read as 0 when their keys are missing, which a caller
     * cannot tell apart from a real id of 0.
     */
    @SerializedName("house_id")
    private int houseId;
    @SerializedName("room_id")
    private int roomId;
    @SerializedName("device_list")
    private List<String> deviceList;
    private List<WCloudGroupDevice> devices;

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getProductKey() {
        return productKey;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public String getProductIcon() {
        return productIcon;
    }

    public void setProductIcon(String productIcon) {
        this.productIcon = productIcon;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getMeshMac() {
        return meshMac;
    }

    public void setMeshMac(String meshMac) {
        this.meshMac = meshMac;
    }

    public int getPowerSwitch() {
        return powerSwitch;
    }

    public void setPowerSwitch(int powerSwitch) {
        this.powerSwitch = powerSwitch;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getHouseId() {
        return houseId;
    }

    public void setHouseId(int houseId) {
        this.houseId = houseId;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public List<String> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(List<String> deviceList) {
        this.deviceList = deviceList;
    }

    public List<WCloudGroupDevice> getDevices() {
        return devices;
    }

    public void setDevices(List<WCloudGroupDevice> devices) {
        this.devices = devices;
    }
}
