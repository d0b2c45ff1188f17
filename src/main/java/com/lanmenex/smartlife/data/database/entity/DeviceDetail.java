/*
 * Holds one cached device row and fills it from a cloud device record. convert copies the cloud
 * fields onto this instance and returns it. It leaves the row key and the house and room fields
 * untouched. The status helpers read the stored online, label and device_type strings, and
 * formatBleAddress normalises a MAC string without needing an instance. clone gives a
 * field-by-field copy of a row.
 */
package com.lanmenex.smartlife.data.database.entity;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.blankj.utilcode.util.GsonUtils;
import com.lanmenex.smartlife.data.entity.EntityConverter;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDevice;

import java.io.Serializable;

/**
 * A device of a house: cloud devices, local BLE devices (device_type "local_ble", device_id is the
 * MAC) and groups (device_type "zdk_group", node_json holds the member ids). device_id is unique,
 * so inserting a device again replaces its row.
 */
@Entity(tableName = "device", indices = {@Index(value = {"device_id"}, unique = true)})
public class DeviceDetail implements EntityConverter<DeviceDetail, WCloudDevice>, Cloneable, Serializable {

    // Room assigns the key on insert while it is 0. convert never writes it, so converting into an
    // already loaded row keeps that row's key.
    @PrimaryKey(autoGenerate = true)
    private int id;

    @ColumnInfo(name = "bind_time")
    private long bindTime;

    private String category;

    // The unique index allows no two rows to carry the same value here.
    @ColumnInfo(name = "device_id")
    private String deviceId;

    @ColumnInfo(name = "device_type")
    private String deviceType;

    private String icon;

    private String label;

    private String model;

    private String name;

    // Kept as text. isOnline treats only "1" as online, so null or any other value reads as
    // offline.
    private String online;

    @ColumnInfo(name = "house_id")
    private int houseId;

    @ColumnInfo(name = "owner_id")
    private String ownerId;

    @ColumnInfo(name = "product_key")
    private String productKey;

    @ColumnInfo(name = "product_name")
    private String productName;

    @ColumnInfo(name = "room_name")
    private String roomName;

    // Stays 0 until the caller sets it. RoomAndDeviceList joins devices to rooms on this column,
    // so a device left at 0 is listed only under a room whose room_id is 0.
    @ColumnInfo(name = "room_id")
    private int roomId;

    @ColumnInfo(name = "switch_status")
    private int switchStatus;

    private String ip;

    private String mac;

    private String version;

    // Copied verbatim from the cloud record and never parsed in this class.
    @ColumnInfo(name = "node_json")
    private String nodeJson;

    @ColumnInfo(name = "wifi_mac")
    private String wifiMac;

    @ColumnInfo(name = "ble_token")
    private String bleToken;

    /**
     * The house, room id and room name are set by the caller.
     */
    @Override
    public DeviceDetail convert(WCloudDevice device) {
        // Each assignment overwrites the current value, so a null in the cloud record clears the
        // stored value instead of keeping it.
        this.bindTime = device.getBindTime();
        this.category = device.getCategory();
        this.deviceId = device.getDeviceId();
        this.deviceType = device.getDeviceType();
        this.icon = device.getIcon();
        this.label = device.getLabel();
        this.model = device.getModel();
        this.name = device.getName();
        this.online = device.getOnline();
        this.ownerId = device.getOwnerId();
        this.productKey = device.getProductKey();
        this.productName = device.getProductName();
        this.switchStatus = device.getSwitchStatus();
        this.ip = device.getIp();
        this.mac = device.getMac();
        this.version = device.getVersion();
        this.nodeJson = device.getNodeJson();
        this.wifiMac = device.getWifiMac();
        this.bleToken = device.getBleToken();
        return this;
    }

    /**
     * "AABBCCDDEEFF" (any case, with or without separators) becomes "AA:BB:CC:DD:EE:FF"; anything
     * that is not 12 hex digits gives null.
     */
    public static String formatBleAddress(String address) {
        // Null and empty input return here, before replace() is called on the string.
        if (TextUtils.isEmpty(address)) {
            return null;
        }
        // Only ':' and '-' are stripped, so other separators such as spaces remain and fail the
        // match below. For example "aa-bb-cc-dd-ee-ff" becomes "AABBCCDDEEFF".
        String hex = address.replace(":", "").replace("-", "").toUpperCase();
        // matches() must cover the whole string, so only exactly 12 characters pass and the loop
        // below always runs six times.
        if (!hex.matches("[0-9A-F]{12}")) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        // Steps two characters at a time: i = 0, 2, … 10 takes the pairs "AA" through "FF". A
        // colon goes before every pair but the first, giving five colons and a 17-character
        // result.
        for (int i = 0; i < hex.length(); i += 2) {
            if (i > 0) {
                builder.append(":");
            }
            // Appends hex[i, i + 2) directly, with no substring created.
            builder.append(hex, i, i + 2);
        }
        return builder.toString();
    }

    public boolean isOnline() {
        return TextUtils.equals(online, "1");
    }

    /**
     * The owner's devices carry label "master"; devices shared to this user carry another label.
     */
    public boolean isMaster() {
        // Exact, case-sensitive match, so a null label is not master.
        return TextUtils.equals(label, "master");
    }

    // Exact complement of isMaster, so a null or unrecognised label counts as shared.
    public boolean isShare() {
        return !isMaster();
    }

    /**
     * Groups are stored in the device table with device_type "zdk_group".
     */
    public boolean isGroup() {
        // Case-sensitive, so a null device type is not a group.
        return TextUtils.equals(deviceType, "zdk_group");
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getBindTime() {
        return bindTime;
    }

    public void setBindTime(long bindTime) {
        this.bindTime = bindTime;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    public int getHouseId() {
        return houseId;
    }

    public void setHouseId(int houseId) {
        this.houseId = houseId;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getProductKey() {
        return productKey;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public int getSwitchStatus() {
        return switchStatus;
    }

    public void setSwitchStatus(int switchStatus) {
        this.switchStatus = switchStatus;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getNodeJson() {
        return nodeJson;
    }

    public void setNodeJson(String nodeJson) {
        this.nodeJson = nodeJson;
    }

    public String getWifiMac() {
        return wifiMac;
    }

    public void setWifiMac(String wifiMac) {
        this.wifiMac = wifiMac;
    }

    public String getBleToken() {
        return bleToken;
    }

    public void setBleToken(String bleToken) {
        this.bleToken = bleToken;
    }

    @NonNull
    @Override
    public DeviceDetail clone() throws CloneNotSupportedException {
        // Object.clone copies each field, so the copy keeps the same id and shares the String
        // values. Strings are immutable, so setting a field on one copy leaves the other
        // unchanged. A Room update of the copy targets the same row, because it matches on the
        // primary key.
        return (DeviceDetail) super.clone();
    }

    @NonNull
    @Override
    public String toString() {
        // Gson serialises the fields by reflection, so any field added to the class also appears
        // in this text.
        return GsonUtils.toJson(this);
    }
}
