/*
 * Stand-in for the BLE mesh stack (com.talsarex.ble.mesh): a plain replacement holding only the
 * members the app calls. MeshService carries the app's messages to stand-in mesh nodes.
 */
package com.talsarex.ble.mesh.base.core.message.config;

import com.talsarex.ble.mesh.base.core.message.Opcode;
import com.talsarex.ble.mesh.base.entity.ModelPublication;

public class ModelPublicationSetMessage extends ConfigMessage {
    private final ModelPublication publication;

    public ModelPublicationSetMessage(int destinationAddress, ModelPublication publication) {
        super(destinationAddress);
        this.publication = publication;
    }

    public ModelPublication getPublication() {
        return publication;
    }

    @Override
    public int getOpcode() {
        return Opcode.CFG_MODEL_PUB_SET.value;
    }

    @Override
    public int getResponseOpcode() {
        return Opcode.CFG_MODEL_PUB_STATUS.value;
    }
}
