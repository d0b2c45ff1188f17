/*
 * Stand-in for the BLE mesh stack (com.talsarex.ble.mesh): a plain replacement holding only the
 * members the app calls. MeshService carries the app's messages to stand-in mesh nodes.
 */
package com.talsarex.ble.mesh.base.foundation.parameter;

import com.talsarex.ble.mesh.base.entity.ConnectionFilter;

public class GattOtaParameters {
    private final ConnectionFilter filter;
    private final byte[] firmware;

    public GattOtaParameters(ConnectionFilter filter, byte[] firmware) {
        this.filter = filter;
        this.firmware = firmware;
    }

    public ConnectionFilter getFilter() {
        return filter;
    }

    public byte[] getFirmware() {
        return firmware;
    }
}
