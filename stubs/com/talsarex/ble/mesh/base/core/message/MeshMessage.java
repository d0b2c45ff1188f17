/*
 * Stand-in for the BLE mesh stack (com.talsarex.ble.mesh): a plain replacement holding only the
 * members the app calls. MeshService carries the app's messages to stand-in mesh nodes.
 */
package com.talsarex.ble.mesh.base.core.message;

/** An access message to a unicast, group or all-nodes (0xFFFF) address. */
public class MeshMessage {
    public static final int OPCODE_INVALID = -1;
    protected int opcode = OPCODE_INVALID;
    protected byte[] params;
    protected int destinationAddress;
    protected int appKeyIndex;
    protected boolean ack;
    protected int responseOpcode = OPCODE_INVALID;
    protected int responseMax;

    public MeshMessage() {
    }

    public MeshMessage(int destinationAddress, int appKeyIndex) {
        this.destinationAddress = destinationAddress;
        this.appKeyIndex = appKeyIndex;
    }

    public int getOpcode() { return opcode; }
    public byte[] getParams() { return params; }
    public int getDestinationAddress() { return destinationAddress; }
    public void setDestinationAddress(int destinationAddress) { this.destinationAddress = destinationAddress; }
    public int getAppKeyIndex() { return appKeyIndex; }
    public boolean isAck() { return ack; }
    public void setAck(boolean ack) { this.ack = ack; }
    public int getResponseOpcode() { return ack ? responseOpcode : OPCODE_INVALID; }
    public int getResponseMax() { return responseMax; }
    public void setResponseMax(int responseMax) { this.responseMax = responseMax; }

    /** Reliable messages expect a status back. */
    public boolean isReliable() {
        return getResponseOpcode() != OPCODE_INVALID;
    }
}
