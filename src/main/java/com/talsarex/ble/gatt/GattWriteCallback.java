/*
 * Reports whether a write to the given device succeeded.
 */
package com.talsarex.ble.gatt;

import com.talsarex.ble.mode.ProductDevice;

public interface GattWriteCallback {
    void writeCallBack(ProductDevice device, boolean isSuccess);
}
