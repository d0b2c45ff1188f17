/*
 * Maps one cloud house-member record onto a member row. convert copies the member's profile fields
 * but not houseId, so the caller has to set the house. That house id, together with u_id, is the
 * key the member DAO uses to replace, delete and look up rows.
 */
package com.lanmenex.smartlife.data.database.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.lanmenex.smartlife.data.entity.EntityConverter;
import com.lanmenex.smartlife.sdk.family.entity.WCloudRoomInfoList;

/**
 * A member of one house; the same user is one row per house.
 */
@Entity(tableName = "member", indices = {@Index(value = {"u_id", "house_id"}, unique = true)})
public class MemberDetail implements EntityConverter<MemberDetail, WCloudRoomInfoList.WCloudHouseMember> {

    // Room assigns the key on insert. convert leaves it untouched.
    @PrimaryKey(autoGenerate = true)
    private int id;

    // The member DAO deletes and looks up rows by this value together with house_id.
    @ColumnInfo(name = "u_id")
    private String uId;

    private String nickname;

    private String mobile;

    private String icon;

    private int type;

    private String username;

    // convert leaves this at 0. A row inserted without setting it is filed under house 0, so the
    // per-house DAO queries for the real house miss it.
    @ColumnInfo(name = "house_id")
    private int houseId;

    @ColumnInfo(name = "share_nickname")
    private String shareNickName;

    @Override
    public MemberDetail convert(WCloudRoomInfoList.WCloudHouseMember member) {
        // Each assignment overwrites the current value, so a null from the cloud record clears the
        // stored value.
        this.uId = member.getUid();
        this.nickname = member.getNickname();
        this.mobile = member.getMobile();
        this.icon = member.getIcon();
        this.type = member.getType();
        this.username = member.getUsername();
        this.shareNickName = member.getShareNickName();
        return this;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUId() {
        return uId;
    }

    public void setUId(String uId) {
        this.uId = uId;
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

    public int getHouseId() {
        return houseId;
    }

    public void setHouseId(int houseId) {
        this.houseId = houseId;
    }

    public String getShareNickName() {
        return shareNickName;
    }

    public void setShareNickName(String shareNickName) {
        this.shareNickName = shareNickName;
    }
}
