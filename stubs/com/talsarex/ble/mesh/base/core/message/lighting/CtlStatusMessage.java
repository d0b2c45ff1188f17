/*
 * Stand-in for the BLE mesh stack (com.talsarex.ble.mesh): a plain replacement holding only the
 * members the app calls. MeshService carries the app's messages to stand-in mesh nodes.
 */
package com.talsarex.ble.mesh.base.core.message.lighting;

import com.talsarex.ble.mesh.base.core.message.StatusMessage;

public class CtlStatusMessage extends StatusMessage {
    private final int presentLightness, presentTemperature, targetLightness, targetTemperature;
    private final byte remainingTime;

    public CtlStatusMessage(int presentLightness, int presentTemperature, int targetLightness,
                            int targetTemperature, byte remainingTime) {
        this.presentLightness = presentLightness;
        this.presentTemperature = presentTemperature;
        this.targetLightness = targetLightness;
        this.targetTemperature = targetTemperature;
        this.remainingTime = remainingTime;
    }

    public int getPresentLightness() { return presentLightness; }
    public int getPresentTemperature() { return presentTemperature; }
    public int getTargetLightness() { return targetLightness; }
    public int getTargetTemperature() { return targetTemperature; }
    public boolean isComplete() { return remainingTime == 0; }
}
