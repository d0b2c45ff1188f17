package com.lanmenex.smartlife.data.entity;

import java.util.List;

/**
 * A topic request sent by a React Native panel (e.g. command 300009, fetch properties) with the
 * devices it asks about.
 */
public class DeviceTopicRNSendMessage {

    private int command;
    private String msg_id;
    private String timestamp;
    private List<DeviceRequestInfo> data;

    public int getCommand() {
        return command;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public List<DeviceRequestInfo> getData() {
        return data;
    }

    public static class DeviceRequestInfo {
        /**
         * Matched by name to the "device_id" key of each entry in data.
         */
        private String device_id;

        public String getDevice_id() {
            return device_id;
        }
    }
}
