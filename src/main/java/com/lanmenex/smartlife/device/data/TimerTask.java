package com.lanmenex.smartlife.device.data;

/**
 * 设备对定时器操作 (命令 300010: 新建, 修改, 删除) 的回复: 操作的定时器 id 和结果 (0 成功)
 */
public class TimerTask {

    /**
     * Lets the reply be matched to the timer the request named.
     */
    private int id;

    private int result;

    public int getId() {
        return id;
    }

    public int getResult() {
        return result;
    }
}
