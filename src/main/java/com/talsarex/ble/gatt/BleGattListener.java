/*
 * Per-device callbacks that BleMultipleManager sends to the listener registered for one MAC:
 * ready, failed connect, disconnect, connect timeout, incoming data and write results.
 */
package com.talsarex.ble.gatt;

import android.bluetooth.BluetoothDevice;

import com.talsarex.ble.mode.ProductDevice;

/**
 * 单个设备（按 MAC 注册）的连接过程和数据
 */
public interface BleGattListener {
    void onDeviceReady(ProductDevice device);

    /**
     * BleMultipleManager passes the same observer reason for both reason and bleStatus.
     */
    void onDeviceFailedToConnect(BluetoothDevice device, int reason, int bleStatus);

    void onDeviceDisconnected(BluetoothDevice device, boolean fromUser);

    void deviceConnectTimeout(BluetoothDevice device);

    void notifyBleData(ProductDevice device, byte[] data);

    void writeCallBack(ProductDevice device, boolean isWriteSuccess);
}
