/*
 * Queue of connect and disconnect actions per device, with calls to start it or clear it.
 */
package com.talsarex.ble.gatt.api;

import com.talsarex.ble.gatt.BConnectActionQueue;
import com.talsarex.ble.mode.ProductDevice;

/**
 * 连接/断开请求队列
 */
public interface ConnectQueueApi {
    /**
     * Returns the queue so that startQueueAction can be chained onto the same call.
     */
    BConnectActionQueue addActionQueue(ProductDevice productDevice);

    void clearQueueAction();

    void startQueueAction();
}
