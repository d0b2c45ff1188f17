/*
 * Global listener, registered under a target object in BleMultipleManager, that hears connect
 * state, timeouts, incoming data and write results for every managed device.
 */
package com.talsarex.ble.gatt;

import com.talsarex.ble.mode.ProductDevice;

/**
 * 所有已连接设备的连接状态和数据
 */
public interface MultipleBleGattListener {
    void deviceConnectState(ProductDevice device, boolean isConnect, boolean fromUser);

    void deviceConnectTimeout(ProductDevice device);

    void notifyBleData(ProductDevice device, byte[] data);

    void writeCallBack(ProductDevice device, boolean isSuccess);
}
