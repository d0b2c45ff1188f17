/*
 * Holds integer addresses that Gson reads from the JSON key addr_list; the array is stored and
 * returned as given and may be null.
 */
package com.lanmenex.smartlife.sdk.device.entity.address;

import com.google.gson.annotations.SerializedName;

public class ArgDevAddress {
    @SerializedName("addr_list")
    private Integer[] addressList;

    public Integer[] getAddressList() {
        return addressList;
    }

    public void setAddressList(Integer[] addressList) {
        this.addressList = addressList;
    }
}
