/*
 * Stand-in for the BLE mesh stack (com.talsarex.ble.mesh): a plain replacement holding only the
 * members the app calls. MeshService carries the app's messages to stand-in mesh nodes.
 */
package com.talsarex.ble.mesh.base.foundation.parameter;

import com.talsarex.ble.mesh.base.entity.BindingDevice;

public class BindingParameters {
    private final BindingDevice device;

    public BindingParameters(BindingDevice device) {
        this.device = device;
    }

    public BindingDevice getDevice() {
        return device;
    }
}
