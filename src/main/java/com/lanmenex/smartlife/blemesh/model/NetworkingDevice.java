/*
 * Holds one scanned device through provisioning: the node record being built, the scan result, its
 * Bluetooth handle, the current state and a growing log.
 */
package com.lanmenex.smartlife.blemesh.model;

import android.bluetooth.BluetoothDevice;

import com.talsarex.ble.mode.ProductScanDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫描到、待配网的 mesh 设备，带配网过程日志
 */
public class NetworkingDevice {
    public final NodeInfo nodeInfo;
    public final ProductScanDevice scanDevice;
    public BluetoothDevice bluetoothDevice;
    /**
     * Starts at IDLE. Nothing here moves it on, so callers assign each later step directly.
     */
    public NetworkingState state = NetworkingState.IDLE;
    public final List<String> logs = new ArrayList<>();

    public NetworkingDevice(NodeInfo nodeInfo, ProductScanDevice scanDevice) {
        this.nodeInfo = nodeInfo;
        this.scanDevice = scanDevice;
    }

    /**
     * Entries are kept in arrival order as "tag: text".
     */
    public void addLog(String tag, String log) {
        logs.add(tag + ": " + log);
    }
}
