/*
 * Stand-in for the BLE mesh stack (com.talsarex.ble.mesh): a plain replacement holding only the
 * members the app calls. MeshService carries the app's messages to stand-in mesh nodes.
 */
package com.talsarex.ble.mesh.base.foundation.parameter;

import com.talsarex.ble.mesh.base.entity.ProvisioningDevice;

public class ProvisioningParameters {
    private final ProvisioningDevice device;

    public ProvisioningParameters(ProvisioningDevice device) {
        this.device = device;
    }

    public ProvisioningDevice getDevice() {
        return device;
    }
}
