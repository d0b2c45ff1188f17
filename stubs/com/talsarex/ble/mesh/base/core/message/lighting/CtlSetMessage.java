/*
 * Stand-in for the BLE mesh stack (com.talsarex.ble.mesh): a plain replacement holding only the
 * members the app calls. MeshService carries the app's messages to stand-in mesh nodes.
 */
package com.talsarex.ble.mesh.base.core.message.lighting;

import com.talsarex.ble.mesh.base.core.message.MeshMessage;
import com.talsarex.ble.mesh.base.core.message.Opcode;

public class CtlSetMessage extends MeshMessage {
    private int lightness, temperature, deltaUV;

    public CtlSetMessage(int destinationAddress, int appKeyIndex) {
        super(destinationAddress, appKeyIndex);
        this.responseOpcode = Opcode.LIGHT_CTL_STATUS.value;
    }

    public static CtlSetMessage getSimple(int address, int appKeyIndex, int lightness, int temperature,
                                          int deltaUV, boolean ack, int rspMax) {
        CtlSetMessage message = new CtlSetMessage(address, appKeyIndex);
        message.lightness = lightness;
        message.temperature = temperature;
        message.deltaUV = deltaUV;
        message.setAck(ack);
        message.setResponseMax(rspMax);
        return message;
    }

    public int getLightness() { return lightness; }
    public int getTemperature() { return temperature; }

    @Override
    public int getOpcode() {
        return ack ? Opcode.LIGHT_CTL_SET.value : Opcode.LIGHT_CTL_SET_NOACK.value;
    }
}
