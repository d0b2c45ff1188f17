/*
 * Describes one firmware package for a device: download url, md5, name, current and target version
 * strings, size, an id, a status int and two update flags. The SerializedName annotation shows
 * Gson maps it from JSON. The server's is_update key lands in the int updateAvailable, while the
 * boolean isUpdate is a separate field. toString prints all ten fields.
 */
package com.lanmenex.smartlife.sdk.device.entity;

import com.google.gson.annotations.SerializedName;

public class WCloudDeviceFirmwareInfo {

    private int id;
    private String attachment_https_url;
    private String md5;
    private String name;
    private String current_version;
    private String version;
    /**
     * Integer rather than int, so a missing size stays null instead of 0; unboxing getSize into an
     * int would then throw.
     */
    private Integer size;
    /**
     * Separate from updateAvailable. Under Gson's default naming this boolean is filled only from
     * a key named isUpdate, not from is_update.
     */
    private boolean isUpdate;
    private int update_status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCurrent_version() {
        return current_version;
    }

    public void setCurrent_version(String current_version) {
        this.current_version = current_version;
    }

    public String getAttachment_https_url() {
        return attachment_https_url;
    }

    public void setAttachment_https_url(String attachment_https_url) {
        this.attachment_https_url = attachment_https_url;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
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

    public Integer getSize() {
        return size;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    public boolean isUpdate() {
        return isUpdate;
    }

    /**
     * Writes isUpdate only and leaves updateAvailable unchanged, so the two flags can disagree.
     */
    public void setUpdate(boolean update) {
        isUpdate = update;
    }

    public int getUpdate_status() {
        return update_status;
    }

    public void setUpdate_status(int update_status) {
        this.update_status = update_status;
    }

    /**
     * Bound to the JSON key is_update, so the server's integer flag ends up here rather than in
     * the boolean isUpdate.
     */
    @SerializedName("is_update")
    private int updateAvailable;

    public int getUpdateAvailable() {
        return updateAvailable;
    }

    public void setUpdateAvailable(int updateAvailable) {
        this.updateAvailable = updateAvailable;
    }

    @Override
    public String toString() {
        return "WCloudDeviceFirmwareInfo{" +
                "id=" + id +
                ", attachment_https_url='" + attachment_https_url + '\'' +
                ", md5='" + md5 + '\'' +
                ", name='" + name + '\'' +
                ", current_version='" + current_version + '\'' +
                ", version='" + version + '\'' +
                ", size=" + size +
                ", isUpdate=" + isUpdate +
                ", update_status=" + update_status +
                ", updateAvailable=" + updateAvailable +
                '}';
    }
}
