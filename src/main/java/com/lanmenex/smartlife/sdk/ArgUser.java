/*
 * Gson-mapped user record with plain getters and setters; the JSON key nickname fills nickName,
 * and the other fields use their own names. The nested enum lists code purposes, each carrying a
 * fixed int returned by getValue.
 */
package com.lanmenex.smartlife.sdk;

import com.google.gson.annotations.SerializedName;

/**
 * 用户信息
 */
public class ArgUser {

    private String uid;
    private String username;
    /**
     * JSON uses lowercase nickname, while the field is camel case.
     */
    @SerializedName("nickname")
    private String nickName;
    private String icon;
    private String mobile;
    private String email;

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

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * 验证码的用途
     */
    public enum AuthCode_Type {
        /**
         * Values run 1 to 4; getValue returns these, not ordinal(), which starts at 0.
         */
        Register(1),
        ResetPWD(2),
        Login(3),
        DELETEACCOUNT(4),
        ;

        private final int value;

        AuthCode_Type(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
