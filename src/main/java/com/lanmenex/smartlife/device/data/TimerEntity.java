/*
 * Gson maps the device's snake_case JSON onto these fields through SerializedName, and the setters
 * let the app fill in a timer in code.
 */
package com.lanmenex.smartlife.device.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 设备定时任务: 执行时间 "H:mm", 重复的星期 (0 周日 … 6 周六, 空为只执行一次), 到点开或关, 是否启用
 */
public class TimerEntity {

    private int id;

    /**
     * Read and written under the JSON key execute_time.
     */
    @SerializedName("execute_time")
    private String executeTime;

    /**
     * Has no annotation, so the JSON key is repeat; a missing key leaves it null, which is not the
     * same as an empty list.
     */
    private List<Integer> repeat;

    /**
     * Read through isPowerSwitchOpen; a missing key leaves it false.
     */
    @SerializedName("power_switch")
    private boolean powerSwitch;

    /**
     * 1 启用, 0 停用
     */
    private int enabled;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getExecuteTime() {
        return executeTime;
    }

    public void setExecuteTime(String executeTime) {
        this.executeTime = executeTime;
    }

    public List<Integer> getRepeat() {
        return repeat;
    }

    public void setRepeat(List<Integer> repeat) {
        this.repeat = repeat;
    }

    public boolean isPowerSwitchOpen() {
        return powerSwitch;
    }

    public void setPowerSwitch(boolean powerSwitch) {
        this.powerSwitch = powerSwitch;
    }

    public int getEnabled() {
        return enabled;
    }

    public void setEnabled(int enabled) {
        this.enabled = enabled;
    }
}
