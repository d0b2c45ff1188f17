/*
 * Callbacks for the connection life cycle of one device: connecting, then connected or failed,
 * then ready, disconnecting and disconnected.
 */
package com.talsarex.ble.nrf.observer;

import android.bluetooth.BluetoothDevice;

/**
 * Connection life cycle of one {@link com.talsarex.ble.nrf.BleManager}.
 */
public interface ConnectionObserver {
    /**
     * Reason codes passed to onDeviceFailedToConnect and onDeviceDisconnected; the values are not
     * contiguous, since timeout is 10 and unknown is -1.
     */
    int REASON_UNKNOWN = -1;
    int REASON_SUCCESS = 0;
    int REASON_TERMINATE_LOCAL_HOST = 1;
    int REASON_TERMINATE_PEER_USER = 2;
    int REASON_LINK_LOSS = 3;
    int REASON_NOT_SUPPORTED = 4;
    int REASON_TIMEOUT = 10;

    void onDeviceConnecting(BluetoothDevice device);

    void onDeviceConnected(BluetoothDevice device);

    void onDeviceFailedToConnect(BluetoothDevice device, int reason);

    void onDeviceReady(BluetoothDevice device);

    void onDeviceDisconnecting(BluetoothDevice device);

    void onDeviceDisconnected(BluetoothDevice device, int reason);
}
