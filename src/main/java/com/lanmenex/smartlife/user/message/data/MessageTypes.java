/*
 * Describes one message query. The filter field name and the task type are fixed at construction.
 * The filter value can be changed later and starts empty. The page size is always 20, since
 * nothing sets it.
 */
package com.lanmenex.smartlife.user.message.data;

/**
 * 消息查询类型: 过滤字段名 (task_id / device_id)、任务类型 (message / event)、过滤值与每页条数
 */
public class MessageTypes {

    private final String key;
    private final String taskType;
    private String taskId = "";
    private int pageCount = 20;

    public MessageTypes(String key, String taskType) {
        this.key = key;
        this.taskType = taskType;
    }

    public String getKey() {
        return key;
    }

    public String getTaskType() {
        return taskType;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public int getPageCount() {
        return pageCount;
    }
}
