/*
 * Receives each matching device once per scan, then the whole list found when the scan stops.
 */
package com.talsarex.ble.scan;

import com.talsarex.ble.mode.ProductScanDevice;

import java.util.List;

public interface ScanListener {
    void onDeviceFound(ProductScanDevice device);

    void onFinish(List<ProductScanDevice> devices);
}
