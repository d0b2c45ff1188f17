/*
 * Holds the user's messages, each kept as a Map of Object so any message shape fits, alongside a
 * separate int total.
 */
package com.lanmenex.smartlife.sdk.message.entity;

import java.util.List;
import java.util.Map;

/**
 * 用户消息列表
 */
public class WCloudParentPushMessage {

    private List<Map<String, Object>> list;
    private int total;

    public List<Map<String, Object>> getList() {
        return list;
    }

    public void setList(List<Map<String, Object>> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
