/*
 * Stand-in for the BLE mesh stack (com.talsarex.ble.mesh): a plain replacement holding only the
 * members the app calls. MeshService carries the app's messages to stand-in mesh nodes.
 */
package com.talsarex.ble.mesh.base.core.message.vendor;

import com.talsarex.ble.mesh.base.core.message.StatusMessage;

/** Vendor model status; params are [tid, 0x04, sub-op, data...]. */
public class VendorStatusMessage extends StatusMessage {
    private final byte[] params;

    public VendorStatusMessage(byte[] params) {
        this.params = params;
    }

    @Override
    public byte[] getParams() {
        return params;
    }
}
