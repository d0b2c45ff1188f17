/*
 * Stand-in for the BLE mesh stack (com.talsarex.ble.mesh): a plain replacement holding only the
 * members the app calls. MeshService carries the app's messages to stand-in mesh nodes.
 */
package com.talsarex.ble.mesh.base.core.message.config;

import com.talsarex.ble.mesh.base.core.message.Opcode;

public class ModelSubscriptionSetMessage extends ConfigMessage {
    public static final int MODE_ADD = 0;
    public static final int MODE_DELETE = 1;
    public int mode, elementAddress, address, modelIdentifier;
    public boolean isSig;

    public ModelSubscriptionSetMessage(int destinationAddress) {
        super(destinationAddress);
    }

    public static ModelSubscriptionSetMessage getSimple(int destinationAddress, int mode, int elementAddress,
                                                        int groupAddress, int modelId, boolean isSig) {
        ModelSubscriptionSetMessage message = new ModelSubscriptionSetMessage(destinationAddress);
        message.mode = mode;
        message.elementAddress = elementAddress;
        message.address = groupAddress;
        message.modelIdentifier = modelId;
        message.isSig = isSig;
        return message;
    }

    @Override
    public int getOpcode() {
        return mode == MODE_ADD ? Opcode.CFG_MODEL_SUB_ADD.value : Opcode.CFG_MODEL_SUB_DEL.value;
    }

    @Override
    public int getResponseOpcode() {
        return Opcode.CFG_MODEL_SUB_STATUS.value;
    }
}
