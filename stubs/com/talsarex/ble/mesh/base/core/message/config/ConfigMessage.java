/*
 * Stand-in for the BLE mesh stack (com.talsarex.ble.mesh): a plain replacement holding only the
 * members the app calls. MeshService carries the app's messages to stand-in mesh nodes.
 */
package com.talsarex.ble.mesh.base.core.message.config;

import com.talsarex.ble.mesh.base.core.message.MeshMessage;

/** Config messages go to a node's primary address with its device key and are always acknowledged. */
public abstract class ConfigMessage extends MeshMessage {
    public ConfigMessage(int destinationAddress) {
        super(destinationAddress, 0);
        this.ack = true;
    }
}
