/*
 * Sends each OTA packet to a mesh node as a GattRequest carrying the packet index, and passes the
 * write result back to BaseOTA.
 */
package com.talsarex.ble.protocol.maiyuan;

import com.talsarex.ble.gatt.manager.BaseBleManager;
import com.talsarex.ble.gatt.manager.MeshGattManager;
import com.talsarex.ble.mesh.base.core.ble.GattRequest;

/**
 * mesh 节点经其 GATT OTA 特征升级
 */
public class MeshOtaManager extends BaseOTA {
    @Override
    protected void sendPacket(BaseBleManager manager, byte[] packet, int index, PacketCallback callback) {
        // A manager of any other type fails the first packet immediately, so the transfer ends
        // with onOTAFail.
        if (!(manager instanceof MeshGattManager)) {
            callback.onWritten(false);
            return;
        }
        ((MeshGattManager) manager).sendOTAData(GattRequest.newInstance(packet, index),
                (device, request, success) -> callback.onWritten(success));
    }
}
