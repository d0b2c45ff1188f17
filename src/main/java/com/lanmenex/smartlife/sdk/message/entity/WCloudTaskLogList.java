/*
 * Holds message task records with a total count and the filter choices that go with them, read by
 * Gson from snake_case keys that match the field names. Each LogListBean is one record with its
 * device, title, content and creation time. Its log_content carries an event type and an
 * EventMsgBean with start and end times and video links. LogTypeListBean lists the task types and
 * devices a caller can filter by.
 */
package com.lanmenex.smartlife.sdk.message.entity;

import java.util.List;

/**
 * 消息任务记录
 */
public class WCloudTaskLogList {

    /**
     * total is read as given; nothing here checks it against the size of log_list.
     */
    private int total;
    private List<LogListBean> log_list;
    /**
     * A single object holding both filter lists, not a list itself.
     */
    private LogTypeListBean log_type_list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<LogListBean> getLog_list() {
        return log_list;
    }

    public void setLog_list(List<LogListBean> log_list) {
        this.log_list = log_list;
    }

    public LogTypeListBean getLog_type_list() {
        return log_type_list;
    }

    public void setLog_type_list(LogTypeListBean log_type_list) {
        this.log_type_list = log_type_list;
    }

    /**
     * 一条消息记录
     */
    public static class LogListBean {

        /**
         * id is the record's own int id, separate from device_id.
         */
        private int id;
        private String device_id;
        private String device_name;
        private String device_icon;
        private String message_title;
        private String message_content;
        /**
         * The structured form of the record, kept beside the plain title and content strings.
         */
        private LogContentBean log_content;
        /**
         * create_time is a long; its unit is not fixed in this code.
         */
        private long create_time;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getDevice_id() {
            return device_id;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public String getDevice_name() {
            return device_name;
        }

        public void setDevice_name(String device_name) {
            this.device_name = device_name;
        }

        public String getDevice_icon() {
            return device_icon;
        }

        public void setDevice_icon(String device_icon) {
            this.device_icon = device_icon;
        }

        public String getMessage_title() {
            return message_title;
        }

        public void setMessage_title(String message_title) {
            this.message_title = message_title;
        }

        public String getMessage_content() {
            return message_content;
        }

        public void setMessage_content(String message_content) {
            this.message_content = message_content;
        }

        public LogContentBean getLog_content() {
            return log_content;
        }

        public void setLog_content(LogContentBean log_content) {
            this.log_content = log_content;
        }

        public long getCreate_time() {
            return create_time;
        }

        public void setCreate_time(long create_time) {
            this.create_time = create_time;
        }

        /**
         * 消息内容
         */
        public static class LogContentBean {

            /**
             * event_type is a plain string; nothing here checks it against event_msg.
             */
            private String event_type;
            /**
             * Null when the JSON has no event_msg key.
             */
            private EventMsgBean event_msg;

            public String getEvent_type() {
                return event_type;
            }

            public void setEvent_type(String event_type) {
                this.event_type = event_type;
            }

            public EventMsgBean getEvent_msg() {
                return event_msg;
            }

            public void setEvent_msg(EventMsgBean event_msg) {
                this.event_msg = event_msg;
            }

            /**
             * 摄像头事件: 起止时间、录像与封面
             */
            public static class EventMsgBean {

                /**
                 * EventMsgBean has getters only, so only deserialization fills it; start and end
                 * are strings, not numbers, so comparing times needs parsing first.
                 */
                private String event_start;
                private String event_end;
                /**
                 * video_url and video_image are plain strings, used as given.
                 */
                private String video_url;
                private String video_image;

                public String getEvent_start() {
                    return event_start;
                }

                public String getEvent_end() {
                    return event_end;
                }

                public String getVideo_url() {
                    return video_url;
                }

                public String getVideo_image() {
                    return video_image;
                }
            }
        }
    }

    /**
     * 可筛选的消息类型
     */
    public static class LogTypeListBean {

        /**
         * Task types a caller can filter records by.
         */
        private List<TaskTypeListBean> task_type_list;
        /**
         * Devices a caller can filter records by.
         */
        private List<DeviceTypeListBean> device_type_list;

        public List<TaskTypeListBean> getTask_type_list() {
            return task_type_list;
        }

        public void setTask_type_list(List<TaskTypeListBean> task_type_list) {
            this.task_type_list = task_type_list;
        }

        public List<DeviceTypeListBean> getDevice_type_list() {
            return device_type_list;
        }

        public void setDevice_type_list(List<DeviceTypeListBean> device_type_list) {
            this.device_type_list = device_type_list;
        }

        /**
         * 消息类型
         */
        public static class TaskTypeListBean {

            /**
             * TaskTypeListBean has getters only; task_id is a string, unlike the int record id.
             */
            private String task_id;
            private String task_name;

            public String getTask_id() {
                return task_id;
            }

            public String getTask_name() {
                return task_name;
            }
        }

        /**
         * 设备
         */
        public static class DeviceTypeListBean {

            /**
             * device_id and device_name match the same keys in LogListBean, so a chosen entry's id
             * can be compared with a record's device_id.
             */
            private String device_id;
            private String device_name;

            public String getDevice_id() {
                return device_id;
            }

            public void setDevice_id(String device_id) {
                this.device_id = device_id;
            }

            public String getDevice_name() {
                return device_name;
            }

            public void setDevice_name(String device_name) {
                this.device_name = device_name;
            }
        }
    }
}
