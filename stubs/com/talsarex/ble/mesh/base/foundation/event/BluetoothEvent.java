/*
 * Stand-in for the BLE mesh stack (com.talsarex.ble.mesh): a plain replacement holding only the
 * members the app calls. MeshService carries the app's messages to stand-in mesh nodes.
 */
package com.talsarex.ble.mesh.base.foundation.event;

import com.talsarex.ble.mesh.base.foundation.Event;

public class BluetoothEvent extends Event<String> {
    private final int state;

    public BluetoothEvent(Object sender, String type, int state) {
        super(sender, type);
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
