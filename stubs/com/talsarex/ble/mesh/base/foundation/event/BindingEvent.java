/*
 * Stand-in for the BLE mesh stack (com.talsarex.ble.mesh): a plain replacement holding only the
 * members the app calls. MeshService carries the app's messages to stand-in mesh nodes.
 */
package com.talsarex.ble.mesh.base.foundation.event;

import com.talsarex.ble.mesh.base.entity.BindingDevice;
import com.talsarex.ble.mesh.base.foundation.Event;

public class BindingEvent extends Event<String> {
    public static final String EVENT_TYPE_BIND_SUCCESS = "com.telink.ble.mesh.EVENT_TYPE_BIND_SUCCESS";
    public static final String EVENT_TYPE_BIND_FAIL = "com.telink.ble.mesh.EVENT_TYPE_BIND_FAIL";
    private final BindingDevice bindingDevice;

    public BindingEvent(Object sender, String type, BindingDevice bindingDevice) {
        super(sender, type);
        this.bindingDevice = bindingDevice;
    }

    public BindingDevice getBindingDevice() {
        return bindingDevice;
    }
}
