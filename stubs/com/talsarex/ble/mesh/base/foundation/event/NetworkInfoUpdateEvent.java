/*
 * Stand-in for the BLE mesh stack (com.talsarex.ble.mesh): a plain replacement holding only the
 * members the app calls. MeshService carries the app's messages to stand-in mesh nodes.
 */
package com.talsarex.ble.mesh.base.foundation.event;

import com.talsarex.ble.mesh.base.foundation.Event;

public class NetworkInfoUpdateEvent extends Event<String> {
    public static final String EVENT_TYPE_NETWORKD_INFO_UPDATE = "com.telink.ble.mesh.EVENT_TYPE_NETWORK_INFO_UPDATE";
    private final int sequenceNumber;
    private final int ivIndex;

    public NetworkInfoUpdateEvent(Object sender, int sequenceNumber, int ivIndex) {
        super(sender, EVENT_TYPE_NETWORKD_INFO_UPDATE);
        this.sequenceNumber = sequenceNumber;
        this.ivIndex = ivIndex;
    }

    public int getSequenceNumber() {
        return sequenceNumber;
    }

    public int getIvIndex() {
        return ivIndex;
    }
}
