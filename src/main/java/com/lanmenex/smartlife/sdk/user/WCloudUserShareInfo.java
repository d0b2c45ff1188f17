/*
 * Describes one device in a share: its type, display name and icon, the house that owns it, and
 * the accounts it is shared with. Only ownerHouseId is renamed, to owner_house_id. The other
 * fields use their snake_case names as JSON keys.
 */
package com.lanmenex.smartlife.sdk.user;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * 分享/接受的设备
 */
public class WCloudUserShareInfo {

    private String device_id;
    private String device_type;
    private String name;
    private String icon;
    /**
     * Primitive int, so it reads 0 when the key is missing.
     */
    @SerializedName("owner_house_id")
    private int ownerHouseId;
    /**
     * Accounts this device is shared with; null when the JSON has no such key.
     */
    private List<WCloudSharedAccountInfo> shared_user_list;

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getDevice_type() {
        return device_type;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getOwnerHouseId() {
        return ownerHouseId;
    }

    public void setOwnerHouseId(int ownerHouseId) {
        this.ownerHouseId = ownerHouseId;
    }

    public List<WCloudSharedAccountInfo> getShared_user_list() {
        return shared_user_list;
    }

    public void setShared_user_list(List<WCloudSharedAccountInfo> shared_user_list) {
        this.shared_user_list = shared_user_list;
    }
}
