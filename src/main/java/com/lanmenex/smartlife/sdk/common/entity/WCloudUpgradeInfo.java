/*
 * Gson-mapped upgrade record with getters and setters. The snake case JSON keys version_code,
 * download_url and force_update fill versionCode, url and forceUpdate, and the rest map by field
 * name.
 */
package com.lanmenex.smartlife.sdk.common.entity;

import com.google.gson.annotations.SerializedName;

/**
 * APP 最近上线的版本记录
 */
public class WCloudUpgradeInfo {

    private int id;
    private String name;
    private String version;
    /**
     * Unlike the version string, versionCode is an int, so two records compare numerically.
     */
    @SerializedName("version_code")
    private int versionCode;
    private String description;
    @SerializedName("download_url")
    private String url;
    /**
     * Kept as the raw int rather than a boolean; it is 0 when the key is absent.
     */
    @SerializedName("force_update")
    private int forceUpdate;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(int forceUpdate) {
        this.forceUpdate = forceUpdate;
    }
}
