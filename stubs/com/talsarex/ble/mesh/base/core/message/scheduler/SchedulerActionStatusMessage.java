/*
 * Stand-in for the BLE mesh stack (com.talsarex.ble.mesh): a plain replacement holding only the
 * members the app calls. MeshService carries the app's messages to stand-in mesh nodes.
 */
package com.talsarex.ble.mesh.base.core.message.scheduler;

import com.talsarex.ble.mesh.base.core.message.StatusMessage;
import com.talsarex.ble.mesh.base.entity.Scheduler;

public class SchedulerActionStatusMessage extends StatusMessage {
    private final Scheduler scheduler;

    public SchedulerActionStatusMessage(Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    public Scheduler getScheduler() { return scheduler; }

    @Override
    public byte[] getParams() {
        return scheduler.toBytes();
    }
}
