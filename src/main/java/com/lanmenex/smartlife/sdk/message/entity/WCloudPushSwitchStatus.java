/*
 * Lists the push switches, one ControlListBean per entry, read under the key control_list. Each
 * entry pairs an int id, a msg_type string and a name with an int status. The code leaves the
 * meaning of the status values open.
 */
package com.lanmenex.smartlife.sdk.message.entity;

import java.util.List;

/**
 * 消息推送开关
 */
public class WCloudPushSwitchStatus {

    private List<ControlListBean> control_list;

    public List<ControlListBean> getControl_list() {
        return control_list;
    }

    public void setControl_list(List<ControlListBean> control_list) {
        this.control_list = control_list;
    }

    /**
     * 一类消息的推送开关
     */
    public static class ControlListBean {

        private int id;
        private String msg_type;
        private String name;
        /**
         * status is a raw int and reads as 0 when the key is absent.
         */
        private int status;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getMsg_type() {
            return msg_type;
        }

        public void setMsg_type(String msg_type) {
            this.msg_type = msg_type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
