/*
 * Stand-in for the BLE mesh stack (com.talsarex.ble.mesh): a plain replacement holding only the
 * members the app calls. MeshService carries the app's messages to stand-in mesh nodes.
 */
package com.talsarex.ble.mesh.base.core.message.config;

import com.talsarex.ble.mesh.base.core.message.StatusMessage;

public class ModelSubscriptionStatusMessage extends StatusMessage {
    private final byte status;
    private final int elementAddress, address, modelIdentifier;

    public ModelSubscriptionStatusMessage(byte status, int elementAddress, int address, int modelIdentifier) {
        this.status = status;
        this.elementAddress = elementAddress;
        this.address = address;
        this.modelIdentifier = modelIdentifier;
    }

    public byte getStatus() { return status; }
    public int getElementAddress() { return elementAddress; }
    public int getAddress() { return address; }
    public int getModelIdentifier() { return modelIdentifier; }
}
