package com.lanmenex.smartlife.data.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Reply handed to a React Native panel for a topic request: the command and code, the request's
 * msg_id and timestamp, and the data (e.g. a device property list).
 */
public class DeviceTopicRNRespMessage {

    private int command;
    private int code;
    /**
     * Serialised as "msg_id" to match the request's key. The other fields keep their Java names.
     */
    @SerializedName("msg_id")
    private String msgId;
    private String timestamp;
    /**
     * Not set by the constructor; it stays null until setData is called.
     */
    private Object data;

    public DeviceTopicRNRespMessage(int command, int code, String msgId, String timestamp) {
        this.command = command;
        this.code = code;
        this.msgId = msgId;
        this.timestamp = timestamp;
    }

    public int getCommand() {
        return command;
    }

    public int getCode() {
        return code;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
