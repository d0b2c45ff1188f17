/*
 * Maps the cloud user object onto a user row. convert copies the uid, nickname, username and icon
 * and returns this, and Room assigns the row key on insert.
 */
package com.lanmenex.smartlife.data.database.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.lanmenex.smartlife.data.entity.EntityConverter;
import com.lanmenex.smartlife.sdk.ArgUser;

/**
 * The logged-in user's profile, one row per uid.
 */
@Entity(tableName = "user", indices = {@Index(value = {"uid"}, unique = true)})
public class UserDetail implements EntityConverter<UserDetail, ArgUser> {

    @PrimaryKey(autoGenerate = true)
    private int id;

    // The unique index makes a second row with the same uid conflict with the first.
    private String uid;

    @ColumnInfo(name = "nick_name")
    private String nickName;

    @ColumnInfo(name = "account_name")
    private String accountName;

    private String icon;

    @Override
    public UserDetail convert(ArgUser argUser) {
        this.uid = argUser.getUid();
        this.nickName = argUser.getNickName();
        // The cloud's username is stored under the account_name column.
        this.accountName = argUser.getUsername();
        this.icon = argUser.getIcon();
        return this;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
