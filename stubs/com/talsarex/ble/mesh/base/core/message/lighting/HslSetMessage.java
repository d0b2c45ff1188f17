/*
 * Stand-in for the BLE mesh stack (com.talsarex.ble.mesh): a plain replacement holding only the
 * members the app calls. MeshService carries the app's messages to stand-in mesh nodes.
 */
package com.talsarex.ble.mesh.base.core.message.lighting;

import com.talsarex.ble.mesh.base.core.message.MeshMessage;
import com.talsarex.ble.mesh.base.core.message.Opcode;

public class HslSetMessage extends MeshMessage {
    private int lightness, hue, saturation;

    public HslSetMessage(int destinationAddress, int appKeyIndex) {
        super(destinationAddress, appKeyIndex);
        this.responseOpcode = Opcode.LIGHT_HSL_STATUS.value;
    }

    public static HslSetMessage getSimple(int address, int appKeyIndex, int lightness, int hue, int saturation,
                                          boolean ack, int rspMax) {
        HslSetMessage message = new HslSetMessage(address, appKeyIndex);
        message.lightness = lightness;
        message.hue = hue;
        message.saturation = saturation;
        message.setAck(ack);
        message.setResponseMax(rspMax);
        return message;
    }

    public int getLightness() { return lightness; }
    public int getHue() { return hue; }
    public int getSaturation() { return saturation; }

    @Override
    public int getOpcode() {
        return ack ? Opcode.LIGHT_HSL_SET.value : Opcode.LIGHT_HSL_SET_NOACK.value;
    }
}
