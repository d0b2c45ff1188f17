/*
 * Holds a refresh type code and a device id. The no-argument constructor leaves type 0 and
 * deviceId null until the setters fill them; the other constructor sets both.
 */
package com.lanmenex.smartlife.common.ws;

/**
 * ws 消息引起的页面刷新事件 (EventBus), type 为刷新类型, deviceId 为相关设备
 */
public class WebsocketRefreshEvent {

    private int type;
    private String deviceId;

    public WebsocketRefreshEvent() {
    }

    public WebsocketRefreshEvent(int type, String deviceId) {
        this.type = type;
        this.deviceId = deviceId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
