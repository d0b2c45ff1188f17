/*
 * Stand-in for the BLE mesh stack (com.talsarex.ble.mesh): a plain replacement holding only the
 * members the app calls. MeshService carries the app's messages to stand-in mesh nodes.
 */
package com.talsarex.ble.mesh.base.foundation.event;

import com.talsarex.ble.mesh.base.foundation.Event;

import java.util.List;

public class OnlineStatusEvent extends Event<String> {
    public static final String EVENT_TYPE_ONLINE_STATUS_NOTIFY = "com.telink.ble.mesh.EVENT_TYPE_ONLINE_STATUS_NOTIFY";
    private final List<OnlineStatusInfo> onlineStatusInfoList;

    public OnlineStatusEvent(Object sender, List<OnlineStatusInfo> list) {
        super(sender, EVENT_TYPE_ONLINE_STATUS_NOTIFY);
        this.onlineStatusInfoList = list;
    }

    public List<OnlineStatusInfo> getOnlineStatusInfoList() {
        return onlineStatusInfoList;
    }

    public static class OnlineStatusInfo {
        /** unicast address, sn (0 = offline), status bytes (lum, temp, ...) */
        public int address;
        public int sn;
        public byte[] status;

        public int getAddress() { return address; }
        public int getSn() { return sn; }
        public byte[] getStatus() { return status; }
    }
}
