/*
 * Gson maps the snake_case keys device_id and msg_id through @SerializedName; command, method and
 * data map by field name. data holds each data point's value as T.
 */
package com.lanmenex.smartlife.common.ws;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * ws/蓝牙 推送的设备消息, data 为数据点 (如 power_switch)
 */
public class WebSocketMessage<T> {

    @SerializedName("device_id")
    private String deviceId;
    @SerializedName("msg_id")
    private String msgId;
    private int command;
    private String method;
    private Map<String, T> data;

    public String getDeviceId() {
        return deviceId;
    }

    public String getMsgId() {
        return msgId;
    }

    public int getCommand() {
        return command;
    }

    public String getMethod() {
        return method;
    }

    public Map<String, T> getData() {
        return data;
    }

    /**
     * 数据点的值, 无数据时为 null
     */
    public T getDataItem(String key) {
        // A null map, a missing key and a key stored with a null value all return null, so callers
        // cannot tell them apart.
        return data == null ? null : data.get(key);
    }
}
