/*
 * Describes one shared group and the accounts it has been shared with, for reading from JSON
 * through Gson. Each @SerializedName ties a camelCase field to a snake_case key, so "group_id"
 * fills groupId and "shared_user_list" fills sharedUserList. Each WCloudSharedAccountInfo in that
 * list can carry its own group list of this type, so the two classes can nest.
 */
package com.lanmenex.smartlife.sdk.user;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * 分享的分组
 */
public class WCloudGroupShareInfo {

    /**
     * groupId and ownerHouseId are primitive ints, so they read 0 when the JSON has no such key.
     */
    @SerializedName("group_id")
    private int groupId;
    @SerializedName("group_name")
    private String groupName;
    @SerializedName("product_icon")
    private String productIcon;
    @SerializedName("owner_house_id")
    private int ownerHouseId;
    /**
     * Stays null, not empty, when the key is absent, so check before iterating.
     */
    @SerializedName("shared_user_list")
    private List<WCloudSharedAccountInfo> sharedUserList;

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

    public String getProductIcon() {
        return productIcon;
    }

    public void setProductIcon(String productIcon) {
        this.productIcon = productIcon;
    }

    public int getOwnerHouseId() {
        return ownerHouseId;
    }

    public void setOwnerHouseId(int ownerHouseId) {
        this.ownerHouseId = ownerHouseId;
    }

    public List<WCloudSharedAccountInfo> getSharedUserList() {
        return sharedUserList;
    }

    public void setSharedUserList(List<WCloudSharedAccountInfo> sharedUserList) {
        this.sharedUserList = sharedUserList;
    }
}
