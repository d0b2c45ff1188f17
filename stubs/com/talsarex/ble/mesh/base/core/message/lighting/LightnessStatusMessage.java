/*
 * Stand-in for the BLE mesh stack (com.talsarex.ble.mesh): a plain replacement holding only the
 * members the app calls. MeshService carries the app's messages to stand-in mesh nodes.
 */
package com.talsarex.ble.mesh.base.core.message.lighting;

import com.talsarex.ble.mesh.base.core.message.StatusMessage;

public class LightnessStatusMessage extends StatusMessage {
    private final int presentLightness, targetLightness;
    private final byte remainingTime;

    public LightnessStatusMessage(int presentLightness, int targetLightness, byte remainingTime) {
        this.presentLightness = presentLightness;
        this.targetLightness = targetLightness;
        this.remainingTime = remainingTime;
    }

    public int getPresentLightness() { return presentLightness; }
    public int getTargetLightness() { return targetLightness; }
    public boolean isComplete() { return remainingTime == 0; }
}
