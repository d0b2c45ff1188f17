/*
 * Serializable bean that holds a note text, an int imgRes, a device id and a selection flag. Each
 * value has a plain getter and setter, and the fields are package-private, so classes in this
 * package can also reach them directly.
 */
package com.lanmenex.smartlife.common.entity;

import java.io.Serializable;

public class CameraWarnNotes implements Serializable {

    boolean isSelected;
    String notesText;
    int imgRes;
    String deviceId;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getNotesText() {
        return notesText;
    }

    public void setNotesText(String notesText) {
        this.notesText = notesText;
    }

    public int getImgRes() {
        return imgRes;
    }

    public void setImgRes(int imgRes) {
        this.imgRes = imgRes;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
