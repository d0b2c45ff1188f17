/*
 * Stand-in for the BLE mesh stack (com.talsarex.ble.mesh): a plain replacement holding only the
 * members the app calls. MeshService carries the app's messages to stand-in mesh nodes.
 */
package com.talsarex.ble.mesh.base.core.message.lighting;

import com.talsarex.ble.mesh.base.core.message.MeshMessage;
import com.talsarex.ble.mesh.base.core.message.Opcode;

public class CtlTemperatureSetMessage extends MeshMessage {
    private int temperature, deltaUV;

    public CtlTemperatureSetMessage(int destinationAddress, int appKeyIndex) {
        super(destinationAddress, appKeyIndex);
        this.responseOpcode = Opcode.LIGHT_CTL_TEMP_STATUS.value;
    }

    public static CtlTemperatureSetMessage getSimple(int address, int appKeyIndex, int temperature,
                                                     int deltaUV, boolean ack, int rspMax) {
        CtlTemperatureSetMessage message = new CtlTemperatureSetMessage(address, appKeyIndex);
        message.temperature = temperature;
        message.deltaUV = deltaUV;
        message.setAck(ack);
        message.setResponseMax(rspMax);
        return message;
    }

    public int getTemperature() { return temperature; }

    @Override
    public int getOpcode() {
        return ack ? Opcode.LIGHT_CTL_TEMP_SET.value : Opcode.LIGHT_CTL_TEMP_SET_NOACK.value;
    }
}
