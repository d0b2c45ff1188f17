/*
 * Gson wrapper whose task_list JSON array becomes a list of device timer records.
 */
package com.lanmenex.smartlife.device.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 设备回复的定时器列表 (命令 300011 的 data)
 */
public class TimerTaskList {

    @SerializedName("task_list")
    private List<TimerEntity> taskList;

    public List<TimerEntity> getTaskList() {
        return taskList;
    }
}
