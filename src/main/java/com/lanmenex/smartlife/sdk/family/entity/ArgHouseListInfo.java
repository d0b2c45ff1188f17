/*
 * Holds the list of houses that Gson maps from and to the JSON key "house_list"; the setter stores
 * the list it is given.
 */
package com.lanmenex.smartlife.sdk.family.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ArgHouseListInfo {

    @SerializedName("house_list")
    private List<ArgHouseInfo> houseList;

    public List<ArgHouseInfo> getHouseList() {
        return houseList;
    }

    public void setHouseList(List<ArgHouseInfo> houseList) {
        this.houseList = houseList;
    }
}
