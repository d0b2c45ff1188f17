/*
 * Describes a user whose shares were accepted, with the devices that came from that user. No field
 * here is annotated, so the JSON keys are the field names, snake_case included.
 */
package com.lanmenex.smartlife.sdk.user;

import java.util.List;

/**
 * 接受分享的来源用户
 */
public class WCloudUserAcceptInfo {

    private String uid;
    private String nickname;
    /**
     * Holds DeviceListBean entries; null, not empty, when the JSON lacks the key.
     */
    private List<DeviceListBean> device_list;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public List<DeviceListBean> getDevice_list() {
        return device_list;
    }

    public void setDevice_list(List<DeviceListBean> device_list) {
        this.device_list = device_list;
    }

    /**
     * 接受的设备
     */
    public static class DeviceListBean {

        /**
         * Each accepted device carries only an id, a name and an icon. The class is static, so
         * Gson can build it without an outer WCloudUserAcceptInfo.
         */
        private String device_id;
        private String name;
        private String icon;

        public String getDevice_id() {
            return device_id;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }
}
