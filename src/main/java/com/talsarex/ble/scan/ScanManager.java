/*
 * Runs one system BLE scan that is shared by several scan modes; the mode held in scanState
 * decides which results reach listeners. Raw results are posted to the main thread and classified
 * by their advertised mesh service data. Each result is offered first to BleMultipleManager, then
 * filtered by mode and deduplicated by MAC before onDeviceFound is called. Starting a new mode
 * while a scan runs only swaps the filter, clears the found list and resets the timeout. The class
 * also keeps the logo device set with its found flag and a cache of web products by product key.
 */
package com.talsarex.ble.scan;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;

import com.talsarex.ble.gatt.manager.BleMultipleManager;
import com.talsarex.ble.mesh.base.core.MeshUtils;
import com.talsarex.ble.mode.ProductDevice;
import com.talsarex.ble.mode.ProductScanDevice;
import com.talsarex.ble.mode.WebProduct;
import com.talsarex.ble.scanner.ScanResult;
import com.talsarex.ble.utils.MeshLogger;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * BLE 扫描：扫描到的设备先交给 BleMultipleManager（设备列表中的设备去连接），其余按扫描状态筛选后
 * 通知监听者（onDeviceFound），扫描结束（超时或 stopScan）时回调 onFinish。
 * 广播中带 mesh 配网服务数据的是未配网 mesh 设备，带 mesh 代理服务数据的是已配网 mesh 设备，其他为本地蓝牙设备。
 */
public class ScanManager {
    public static final int SCAN_STATE_IDLE = 0;
    /**
     * 自动扫描：连接设备列表中的设备，并上报发现的新设备
     */
    public static final int SCAN_STATE_AUTO = 1;
    /**
     * 发现设备：上报未配网的 mesh 设备和本地蓝牙设备
     */
    public static final int SCAN_STATE_DEVICE = 2;
    /**
     * 本地蓝牙（combo）配网扫描
     */
    public static final int SCAN_STATE_COMBO = 3;
    /**
     * mesh 配网扫描
     */
    public static final int SCAN_STATE_MESH_PROVISION = 4;

    public static final String TYPE_LOCAL_BLE = "local_ble";
    public static final String TYPE_MESH = "mesh";
    public static final String TYPE_MESH_PROXY = "mesh_proxy";

    private static final ScanManager INSTANCE = new ScanManager();

    /**
     * Scan results, scan failures and the timeout are all handled on the main thread through this
     * handler.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<Object, ScanListener> listeners = new LinkedHashMap<>();
    /**
     * Keyed by MAC and cleared on each startScan, so a device is reported at most once per scan,
     * in the order it was discovered.
     */
    private final Map<String, ProductScanDevice> foundDevices = new LinkedHashMap<>();
    private final Set<ProductScanDevice> logoDevices = new LinkedHashSet<>();
    private final Map<String, WebProduct> webProducts = new ConcurrentHashMap<>();
    private int scanState = SCAN_STATE_IDLE;
    /**
     * Tracks the system scanner separately from scanState, so switching modes does not start a
     * second system scan.
     */
    private boolean systemScanning;
    private boolean foundFlag;
    /**
     * Calls stopScan, so a scan that times out still delivers onFinish.
     */
    private final Runnable timeoutTask = this::stopScan;

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, android.bluetooth.le.ScanResult result) {
            handler.post(() -> onDeviceScanned(new ScanResult(result)));
        }

        @Override
        public void onBatchScanResults(List<android.bluetooth.le.ScanResult> results) {
            for (android.bluetooth.le.ScanResult result : results) {
                // Batched results go through the same path as single ones; the callback type is
                // ignored.
                onScanResult(0, result);
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            MeshLogger.e("scan failed: " + errorCode);
            // Posting stopScan means listeners get onFinish with whatever was found before the
            // failure.
            handler.post(ScanManager.this::stopScan);
        }
    };

    public static ScanManager getInstance() {
        return INSTANCE;
    }

    public ScanManager addScanListener(Object target, ScanListener listener) {
        // A target that is already registered keeps its first listener; remove it first to replace
        // it.
        if (!listeners.containsKey(target)) listeners.put(target, listener);
        return this;
    }

    public ScanManager removeScanListener(Object target) {
        listeners.remove(target);
        return this;
    }

    public int getScanState() {
        return scanState;
    }

    public void autoScanAndConnect() {
        startScan(SCAN_STATE_AUTO, 0);
    }

    public void startMeshConnectScan(int state) {
        startScan(state, 0);
    }

    /**
     * @param scanTime 扫描时长（毫秒），0 为一直扫描直到 stopScan
     */
    public void autoDeviceScan(long scanTime) {
        startScan(SCAN_STATE_DEVICE, scanTime);
    }

    public void startComboProvision(long scanTime) {
        startScan(SCAN_STATE_COMBO, scanTime);
    }

    public void startMeshProvisionScan(long scanTime) {
        startScan(SCAN_STATE_MESH_PROVISION, scanTime);
    }

    @SuppressLint("MissingPermission")
    private void startScan(int state, long scanTime) {
        // Cancels a pending timeout from the previous mode so it cannot end this scan early.
        handler.removeCallbacks(timeoutTask);
        // scanState is set before the adapter check, so if Bluetooth is off the posted stopScan
        // still sees an active scan and calls onFinish with an empty list.
        scanState = state;
        foundDevices.clear();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothLeScanner scanner = adapter == null || !adapter.isEnabled() ? null
                : adapter.getBluetoothLeScanner();
        if (scanner == null) {
            MeshLogger.e("bluetooth is not enabled");
            handler.post(this::stopScan);
            return;
        }
        if (!systemScanning) {
            ScanSettings settings = new ScanSettings.Builder()
                    .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
            scanner.startScan(null, settings, scanCallback);
            systemScanning = true;
        }
        // A scanTime of 0 or less posts no timeout, and the scan runs until stopScan or
        // forceStopScan.
        if (scanTime > 0) handler.postDelayed(timeoutTask, scanTime);
    }

    /**
     * 停止扫描，把本次发现的设备回调给 onFinish
     */
    public ScanManager stopScan() {
        // Captured before forceStopScan resets scanState to idle, so a second stopScan does not
        // call onFinish again.
        boolean wasScanning = scanState != SCAN_STATE_IDLE;
        forceStopScan();
        if (wasScanning) {
            List<ProductScanDevice> devices = new ArrayList<>(foundDevices.values());
            // Iterates over copies so a listener can remove itself inside onFinish.
            for (ScanListener listener : new ArrayList<>(listeners.values())) {
                listener.onFinish(devices);
            }
        }
        return this;
    }

    /**
     * 立即停止扫描，不回调 onFinish
     */
    @SuppressLint("MissingPermission")
    public ScanManager forceStopScan() {
        handler.removeCallbacks(timeoutTask);
        scanState = SCAN_STATE_IDLE;
        // systemScanning is cleared even when the adapter is off or has no scanner; in that case
        // the scanner's stopScan is skipped.
        if (systemScanning) {
            systemScanning = false;
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter != null && adapter.isEnabled() && adapter.getBluetoothLeScanner() != null) {
                adapter.getBluetoothLeScanner().stopScan(scanCallback);
            }
        }
        return this;
    }

    private void onDeviceScanned(ScanResult result) {
        // Results posted before a stop can still arrive after it, and they are dropped here once
        // the state is idle.
        if (scanState == SCAN_STATE_IDLE || result.getDevice() == null) return;
        ProductScanDevice device = new ProductScanDevice(result.getDevice(), result);
        device.setmTimestampNanos(result.getTimestampNanos());
        byte[] bytes = result.getScanRecord() == null ? null : result.getScanRecord().getBytes();
        // The first check takes precedence, so a record that matches both checks is typed
        // TYPE_MESH with provision 0.
        if (MeshUtils.getMeshServiceData(bytes, true) != null) {
            device.setDeviceType(TYPE_MESH);
            device.setProvision(0);
        } else if (MeshUtils.getMeshServiceData(bytes, false) != null) {
            device.setDeviceType(TYPE_MESH_PROXY);
            device.setProvision(1);
        } else {
            device.setDeviceType(TYPE_LOCAL_BLE);
        }
        // A true return means BleMultipleManager has taken the device, so it is neither recorded
        // nor reported.
        if (BleMultipleManager.getInstance().onScanDevice(device)) return;
        if (!isWanted(device) || foundDevices.containsKey(device.getMacAddress())) return;
        foundDevices.put(device.getMacAddress(), device);
        for (ScanListener listener : new ArrayList<>(listeners.values())) {
            listener.onDeviceFound(device);
        }
    }

    private boolean isWanted(ProductScanDevice device) {
        boolean unprovisionedMesh = TYPE_MESH.equals(device.getDeviceType());
        // A device counts as local by ProductDevice.isLocalBleProduct, not by the TYPE_LOCAL_BLE
        // type assigned above.
        boolean local = ProductDevice.isLocalBleProduct(device);
        // Example: in SCAN_STATE_COMBO an unprovisioned mesh device is dropped, while
        // SCAN_STATE_AUTO and SCAN_STATE_DEVICE accept it; idle or unknown states accept nothing.
        switch (scanState) {
            case SCAN_STATE_AUTO:
            case SCAN_STATE_DEVICE:
                return unprovisionedMesh || local;
            case SCAN_STATE_COMBO:
                return local;
            case SCAN_STATE_MESH_PROVISION:
                return unprovisionedMesh;
            default:
                return false;
        }
    }

    public Set<ProductScanDevice> getLogoDevices() {
        return logoDevices;
    }

    /**
     * 更新已提示过的设备（同一 MAC 只保留最新的一个）
     */
    public void fixLogoDeviceList(ProductScanDevice device) {
        // Removing first matters because LinkedHashSet.add keeps an existing equal element; this
        // way the new instance is stored and moved to the end of the order. Equality follows
        // ProductScanDevice's own definition.
        logoDevices.remove(device);
        logoDevices.add(device);
    }

    public void clearLogoDevices() {
        logoDevices.clear();
        // Clearing the logo set also resets foundFlag.
        foundFlag = false;
    }

    public boolean isFoundFlag() {
        return foundFlag;
    }

    public void setFoundFlag(boolean foundFlag) {
        this.foundFlag = foundFlag;
    }

    public WebProduct getWebProducts(String productKey) {
        // ConcurrentHashMap rejects null keys, so a null product key returns null instead of
        // throwing.
        return productKey == null ? null : webProducts.get(productKey);
    }

    public void setWebProduct(WebProduct product) {
        // Products with a null key are skipped for the same reason, and a later product with the
        // same key replaces the earlier one.
        if (product != null && product.getProductKey() != null) {
            webProducts.put(product.getProductKey(), product);
        }
    }

    public void clearWebProductMap() {
        webProducts.clear();
    }
}
