/*
 * Stand-in for the BLE mesh stack (com.talsarex.ble.mesh): a plain replacement holding only the
 * members the app calls. MeshService carries the app's messages to stand-in mesh nodes.
 */
package com.talsarex.ble.mesh.base.core.message;

/** A status a node sends back; getParams gives its access payload. */
public abstract class StatusMessage {
    public byte[] getParams() {
        // Empty in this stub unless a subclass overrides it.
        return new byte[0];
    }
}
