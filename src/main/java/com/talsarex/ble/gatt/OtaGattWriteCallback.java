/*
 * Reports whether one write succeeded, together with the GattRequest that was written.
 */
package com.talsarex.ble.gatt;

import com.talsarex.ble.mesh.base.core.ble.GattRequest;
import com.talsarex.ble.mode.ProductDevice;

public interface OtaGattWriteCallback {
    void writeCallBack(ProductDevice device, GattRequest request, boolean isSuccess);
}
