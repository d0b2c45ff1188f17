/*
 * Checks and turns on the default Bluetooth adapter; on a device without one the adapter is null,
 * so the check returns false and enabling does nothing.
 */
package com.talsarex.ble.utils;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;

public class BleUtils {

    public static boolean isBleEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /**
     * 蓝牙未打开时直接打开
     */
    @SuppressLint("MissingPermission")
    public static void enableBle() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null && !adapter.isEnabled()) {
            // Turning on finishes later, so isBleEnabled can still return false right after this
            // call.
            adapter.enable();
        }
    }
}
