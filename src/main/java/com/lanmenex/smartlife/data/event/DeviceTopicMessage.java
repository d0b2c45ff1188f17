/*
 * Base envelope for device topic messages: a command, an optional device id, a generic data
 * payload, and a time-based message id set at construction. Subclasses build the payload through
 * setData and getData. toString renders the whole object as JSON using the annotated keys.
 */
package com.lanmenex.smartlife.data.event;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.annotations.SerializedName;

import java.util.Calendar;

public class DeviceTopicMessage<T> {

    @SerializedName("device_id")
    private String deviceId;
    @SerializedName("msg_id")
    private String msgId;
    private String timestamp;
    private T data;
    private int command;
    private String method;
    private Integer code;

    public DeviceTopicMessage(int command) {
        this(command, null);
    }

    public DeviceTopicMessage(int command, String deviceId) {
        this.command = command;
        this.deviceId = deviceId;
        // The timestamp is the current epoch time in milliseconds as a decimal string.
        this.timestamp = "" + Calendar.getInstance().getTimeInMillis();
        // Appends a random five-digit number. Random in [0,1) times 9 plus 1, times 10000, lies in
        // [10000, 100000), so the cast gives 10000 to 99999. For example, timestamp "1000" with a
        // draw of 0.5 gives 55000, so msgId is "100055000".
        this.msgId = this.timestamp + (int)((Math.random() * 9 + 1) * 10000);
    }

    public DeviceTopicMessage<T> setData(T data) {
        this.data = data;
        return this;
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

    public void setMethod(String method) {
        this.method = method;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public T getData() {
        return data;
    }

    public Integer getCode() {
        return code;
    }

    /**
     * A null code maps to -1.
     */
    public int getCodeIntValue() {
        return code != null ? code : -1;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return GsonUtils.toJson(this);
    }
}
