/*
 * Stand-in for the BLE mesh stack (com.talsarex.ble.mesh): a plain replacement holding only the
 * members the app calls. MeshService carries the app's messages to stand-in mesh nodes.
 */
package com.talsarex.ble.mesh.base.core.message.time;

import com.talsarex.ble.mesh.base.core.message.StatusMessage;

public class TimeStatusMessage extends StatusMessage {
    private final long taiSeconds;
    private final int zoneOffset;

    public TimeStatusMessage(long taiSeconds, int zoneOffset) {
        this.taiSeconds = taiSeconds;
        this.zoneOffset = zoneOffset;
    }

    public long getTaiSeconds() { return taiSeconds; }
    public int getZoneOffset() { return zoneOffset; }
}
