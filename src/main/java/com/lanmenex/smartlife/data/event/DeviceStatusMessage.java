/*
 * Carries one device's status and a list of data-point entries, with field names mapped to
 * snake_case JSON keys by Gson annotations. addDpStatus is chained after construction to fill the
 * list.
 */
package com.lanmenex.smartlife.data.event;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DeviceStatusMessage<T> {

    @SerializedName("device_id")
    private String deviceId;
    private String status;
    @SerializedName("dp_status")
    private List<T> dpStatus;

    public DeviceStatusMessage(String deviceId) {
        this(deviceId, "online_status");
    }

    public DeviceStatusMessage(String deviceId, String status) {
        this.deviceId = deviceId;
        this.status = status;
    }

    /**
     * A null array is ignored and leaves dpStatus null. A call with no arguments still creates an
     * empty list, and null elements inside the array are added as they are.
     */
    public DeviceStatusMessage<T> addDpStatus(T... dpStatus) {
        if (dpStatus == null) {
            return this;
        }
        if (this.dpStatus == null) {
            this.dpStatus = new ArrayList<>();
        }
        this.dpStatus.addAll(Arrays.asList(dpStatus));
        return this;
    }

    public List<T> getDpStatus() {
        return dpStatus;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
