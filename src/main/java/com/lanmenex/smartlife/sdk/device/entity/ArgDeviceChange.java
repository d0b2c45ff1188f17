/*
 * Holds one device change rule as plain strings: a device id, the property that changes, its new
 * value, and a when value for the device state it applies to. There are getters and setters only,
 * and nothing here validates or parses the values.
 */
package com.lanmenex.smartlife.sdk.device.entity;

public class ArgDeviceChange {
    /** 设备中心 ID */
    private String deviceId;
    /** 变化属性 */
    private String changeProperty;
    /** 变化属性值 */
    private String changePropertyValue;
    /** 当设备等于当前属性值时 */
    private String when;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getChangeProperty() {
        return changeProperty;
    }

    public void setChangeProperty(String changeProperty) {
        this.changeProperty = changeProperty;
    }

    public String getChangePropertyValue() {
        return changePropertyValue;
    }

    public void setChangePropertyValue(String changePropertyValue) {
        this.changePropertyValue = changePropertyValue;
    }

    public String getWhen() {
        return when;
    }

    public void setWhen(String when) {
        this.when = when;
    }
}
