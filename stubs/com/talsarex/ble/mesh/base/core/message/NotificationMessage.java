/*
 * Stand-in for the BLE mesh stack (com.talsarex.ble.mesh): a plain replacement holding only the
 * members the app calls. MeshService carries the app's messages to stand-in mesh nodes.
 */
package com.talsarex.ble.mesh.base.core.message;

public class NotificationMessage {
    private final int src;
    private final int dst;
    private final int opcode;
    private final byte[] params;
    private final StatusMessage statusMessage;

    public NotificationMessage(int src, int dst, int opcode, StatusMessage statusMessage) {
        this.src = src;
        this.dst = dst;
        this.opcode = opcode;
        this.statusMessage = statusMessage;
        this.params = statusMessage == null ? new byte[0] : statusMessage.getParams();
    }

    public int getSrc() { return src; }
    public int getDst() { return dst; }
    public int getOpcode() { return opcode; }
    public byte[] getParams() { return params; }
    public StatusMessage getStatusMessage() { return statusMessage; }
}
