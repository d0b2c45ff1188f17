/*
 * Stand-in for the BLE mesh stack (com.talsarex.ble.mesh): a plain replacement holding only the
 * members the app calls. MeshService carries the app's messages to stand-in mesh nodes.
 */
package com.talsarex.ble.mesh.base.core.message.scheduler;

import com.talsarex.ble.mesh.base.core.message.MeshMessage;
import com.talsarex.ble.mesh.base.core.message.Opcode;
import com.talsarex.ble.mesh.base.entity.Scheduler;

public class SchedulerActionSetMessage extends MeshMessage {
    private Scheduler scheduler;

    public SchedulerActionSetMessage(int destinationAddress, int appKeyIndex) {
        super(destinationAddress, appKeyIndex);
        this.responseOpcode = Opcode.SCHD_ACTION_STATUS.value;
    }

    public static SchedulerActionSetMessage getSimple(int address, int appKeyIndex, Scheduler scheduler,
                                                      boolean ack, int rspMax) {
        SchedulerActionSetMessage message = new SchedulerActionSetMessage(address, appKeyIndex);
        message.scheduler = scheduler;
        message.setAck(ack);
        message.setResponseMax(rspMax);
        return message;
    }

    public Scheduler getScheduler() { return scheduler; }

    @Override
    public int getOpcode() {
        return ack ? Opcode.SCHD_ACTION_SET.value : Opcode.SCHD_ACTION_SET_NOACK.value;
    }

    @Override
    public byte[] getParams() {
        return scheduler.toBytes();
    }
}
