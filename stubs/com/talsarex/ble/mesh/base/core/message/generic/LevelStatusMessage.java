/*
 * Stand-in for the BLE mesh stack (com.talsarex.ble.mesh): a plain replacement holding only the
 * members the app calls. MeshService carries the app's messages to stand-in mesh nodes.
 */
package com.talsarex.ble.mesh.base.core.message.generic;

import com.talsarex.ble.mesh.base.core.message.StatusMessage;

public class LevelStatusMessage extends StatusMessage {
    private final short presentLevel, targetLevel;
    private final byte remainingTime;

    public LevelStatusMessage(short presentLevel, short targetLevel, byte remainingTime) {
        this.presentLevel = presentLevel;
        this.targetLevel = targetLevel;
        this.remainingTime = remainingTime;
    }

    public short getPresentLevel() { return presentLevel; }
    public short getTargetLevel() { return targetLevel; }
    public boolean isComplete() { return remainingTime == 0; }
}
