/*
 * Describes one account on the receiving side of a share, with its identity fields and the groups
 * it holds. The element type of the group list is WCloudGroupShareInfo, which lists accounts of
 * this type, so the data can nest.
 */
package com.lanmenex.smartlife.sdk.user;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * 被分享的用户
 */
public class WCloudSharedAccountInfo {

    /**
     * uid, username, nickname and icon carry no annotation, so Gson matches them to JSON keys
     * spelled like the field names.
     */
    private String uid;
    private String username;
    private String nickname;
    private String icon;
    /**
     * Read from the key group_list; null when that key is absent.
     */
    @SerializedName("group_list")
    private List<WCloudGroupShareInfo> groupList;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public List<WCloudGroupShareInfo> getGroupList() {
        return groupList;
    }

    public void setGroupList(List<WCloudGroupShareInfo> groupList) {
        this.groupList = groupList;
    }
}
