/*
 * Generic Gson holder for list responses, with list holding items of type T and total an int
 * count.
 */
package com.lanmenex.smartlife.sdk.common.entity;

import java.util.List;

/**
 * 列表类接口返回的 data：{"list":[...]}
 */
public class WCloudListInfo<T> {

    private List<T> list;
    /**
     * Stays 0 when the key is absent from the JSON.
     */
    private int total;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
