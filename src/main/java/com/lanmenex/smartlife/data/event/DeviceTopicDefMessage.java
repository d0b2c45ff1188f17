/*
 * Topic message whose payload is a string-keyed map, built one property at a time and read back
 * with a cast to the caller's type.
 */
package com.lanmenex.smartlife.data.event;

import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class DeviceTopicDefMessage extends DeviceTopicMessage<Map<String, Object>> {

    public DeviceTopicDefMessage(int command) {
        super(command);
    }

    public DeviceTopicDefMessage(int command, String deviceId) {
        super(command, deviceId);
    }

    /**
     * Empty keys and null values are dropped. The map is created on first use, and a repeated key
     * overwrites the earlier value.
     */
    public DeviceTopicDefMessage addProperty(String key, Object value) {
        if (TextUtils.isEmpty(key) || value == null) {
            return this;
        }
        if (getData() == null) {
            setData(new HashMap<>());
        }
        getData().put(key, value);

        return this;
    }

    public <T> T getProperty(String key) {
        try {
            // The cast is unchecked under erasure, so a wrong T fails with ClassCastException at
            // the caller's assignment, not inside this try. A missing key or an absent map gives
            // null.
            return getData() != null ? (T) getData().get(key) : null;
        } catch (Exception e) {
            LogUtils.e(e);
        }
        return null;
    }
}
