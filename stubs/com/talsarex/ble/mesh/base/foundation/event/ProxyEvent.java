/*
 * Stand-in for the BLE mesh stack (com.talsarex.ble.mesh): a plain replacement holding only the
 * members the app calls. MeshService carries the app's messages to stand-in mesh nodes.
 */
package com.talsarex.ble.mesh.base.foundation.event;

import com.talsarex.ble.mesh.base.foundation.Event;

public class ProxyEvent extends Event<String> {
    public static final String EVENT_TYPE_PROXY_FAILED = "com.telink.ble.mesh.MESH_PROXY_FAILED";

    public ProxyEvent(Object sender, String type) {
        super(sender, type);
    }
}
