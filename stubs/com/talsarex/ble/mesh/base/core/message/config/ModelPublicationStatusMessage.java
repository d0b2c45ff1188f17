/*
 * Stand-in for the BLE mesh stack (com.talsarex.ble.mesh): a plain replacement holding only the
 * members the app calls. MeshService carries the app's messages to stand-in mesh nodes.
 */
package com.talsarex.ble.mesh.base.core.message.config;

import com.talsarex.ble.mesh.base.core.message.StatusMessage;
import com.talsarex.ble.mesh.base.entity.ModelPublication;

public class ModelPublicationStatusMessage extends StatusMessage {
    private final byte status;
    private final ModelPublication publication;

    public ModelPublicationStatusMessage(byte status, ModelPublication publication) {
        this.status = status;
        this.publication = publication;
    }

    public byte getStatus() { return status; }
    public ModelPublication getPublication() { return publication; }
}
