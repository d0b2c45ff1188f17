/*
 * Config message that resets the node at a given address, sends no parameters (null), and expects
 * a node-reset-status reply.
 */
package com.talsarex.ble.mesh.base.core.message.config;

import com.talsarex.ble.mesh.base.core.message.Opcode;

public class NodeResetMessage extends ConfigMessage {

    public NodeResetMessage(int address) {
        super(address);
    }

    @Override
    public byte[] getParams() {
        return null;
    }

    @Override
    public int getOpcode() {
        return Opcode.NODE_RESET.value;
    }

    @Override
    public int getResponseOpcode() {
        return Opcode.NODE_RESET_STATUS.value;
    }
}
