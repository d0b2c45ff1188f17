/*
 * Stand-in for the BLE mesh stack (com.talsarex.ble.mesh): a plain replacement holding only the
 * members the app calls. MeshService carries the app's messages to stand-in mesh nodes.
 */
package com.talsarex.ble.mesh.base.core.message.lighting;

import com.talsarex.ble.mesh.base.core.message.StatusMessage;

public class CtlTemperatureStatusMessage extends StatusMessage {
    private final int presentTemperature, targetTemperature;
    private final byte remainingTime;

    public CtlTemperatureStatusMessage(int presentTemperature, int targetTemperature, byte remainingTime) {
        this.presentTemperature = presentTemperature;
        this.targetTemperature = targetTemperature;
        this.remainingTime = remainingTime;
    }

    public int getPresentTemperature() { return presentTemperature; }
    public int getTargetTemperature() { return targetTemperature; }
    public boolean isComplete() { return remainingTime == 0; }
}
