/*
 * Callback interface through which the networking layer reports prepared outgoing PDUs, disconnect
 * requests, sno and iv updates, received heartbeat and mesh messages, and the outcome of
 * segmented, proxy-init and reliable sends.
 */
package com.talsarex.ble.mesh.base.core.networking;

public interface NetworkingBridge {

    void onCommandPrepared(byte mNextMessageType, byte[] mNetworkPdu);

    void onDisConnectDevice(int rePollEnable);

    void onNetworkInfoUpdate(int sno, int iv);

    void onHeartbeatMessageReceived(int src, int i, byte[] encryptedNetworkPdu);

    void onMeshMessageReceived(int src, int dst, int opcode, byte[] params);

    void onSegmentMessageComplete(boolean result);

    void onProxyInitComplete(boolean result, int msg);

    void onReliableMessageComplete(boolean result, int src, int dst, int opcode);

}
