/*
 * Topic message whose payload is a list that grows through addItem calls.
 */
package com.lanmenex.smartlife.data.event;

import java.util.ArrayList;
import java.util.List;

public class DeviceTopicListMessage<T> extends DeviceTopicMessage<List<T>> {
    public DeviceTopicListMessage(int command) {
        super(command);
    }

    public DeviceTopicListMessage(int command, String deviceId) {
        super(command, deviceId);
    }

    /**
     * Null items are skipped and the list is created on the first add, so getData stays null until
     * a non-null item arrives. Duplicates are kept.
     */
    public DeviceTopicListMessage<T> addItem(T item) {
        if (item == null) {
            return this;
        }
        if (getData() == null) {
            setData(new ArrayList<>());
        }
        getData().add(item);
        return this;
    }
}
