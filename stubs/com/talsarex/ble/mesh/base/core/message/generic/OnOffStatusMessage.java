/*
 * Stand-in for the BLE mesh stack (com.talsarex.ble.mesh): a plain replacement holding only the
 * members the app calls. MeshService carries the app's messages to stand-in mesh nodes.
 */
package com.talsarex.ble.mesh.base.core.message.generic;

import com.talsarex.ble.mesh.base.core.message.StatusMessage;

public class OnOffStatusMessage extends StatusMessage {
    private final byte presentOnOff, targetOnOff, remainingTime;

    public OnOffStatusMessage(byte presentOnOff, byte targetOnOff, byte remainingTime) {
        this.presentOnOff = presentOnOff;
        this.targetOnOff = targetOnOff;
        this.remainingTime = remainingTime;
    }

    public byte getPresentOnOff() { return presentOnOff; }
    public byte getTargetOnOff() { return targetOnOff; }
    public byte getRemainingTime() { return remainingTime; }

    /** The transition has finished. */
    public boolean isComplete() { return remainingTime == 0; }

    @Override
    public byte[] getParams() {
        return new byte[]{presentOnOff, targetOnOff, remainingTime};
    }
}
