/*
 * Turns mesh advertising packets into NetworkingDevice entries and tells registered listeners
 * about each new one. onDeviceFound reads the device UUID from the mesh service data and skips a
 * device already listed as idle with that UUID. Any other device is wrapped with a placeholder
 * NodeInfo and appended to devices. Listener callbacks are posted to the main thread, and the
 * single instance shares the device list and the scanning flag.
 */
package com.lanmenex.smartlife.blemesh

import android.os.Handler
import android.os.Looper
import android.util.ArrayMap
import com.talsarex.ble.mesh.MeshService
import com.talsarex.ble.mesh.base.core.MeshUtils
import com.talsarex.ble.mesh.base.util.Arrays
import com.talsarex.ble.mode.ProductScanDevice
import com.talsarex.ble.utils.MeshLogger
import com.lanmenex.smartlife.blemesh.model.NetworkingDevice
import com.lanmenex.smartlife.blemesh.model.NetworkingState
import com.lanmenex.smartlife.blemesh.model.NodeInfo
import java.nio.ByteOrder
import java.util.concurrent.atomic.AtomicBoolean

class BleMeshScanner private constructor() {

    val devices = ArrayList<NetworkingDevice>()
    private val listener = ArrayMap<Any, OnScanListener>()

    private val handler = Handler(Looper.getMainLooper())
    /**
     * In this class only stopScan changes this flag, by setting it to false.
     */
    val isScanning = AtomicBoolean(false)

    fun addScanListener(target: Any, listener: OnScanListener): BleMeshScanner {
        if (!this.listener.containsKey(target)) {
            this.listener[target] = listener
        }
        return this
    }

    fun removeScanListener(target: Any): BleMeshScanner {
        if (listener.containsKey(target)) {
            listener.remove(target)
        }
        return this
    }

    fun stopScan() {
        isScanning.getAndSet(false)
    }

    /**
     * Also empties devices, so devices seen before count as new the next time they are found.
     */
    fun clear() {
        stopScan()
        devices.clear()
    }

    private fun onDeviceFound(advertisingDevice: ProductScanDevice) {
        val scanResult = advertisingDevice.scanResult
        val scanRecord = scanResult.scanRecord
        if (scanRecord == null) {
            MeshLogger.log("serviceData error", 4)
            return
        }
        val meshAdvData = MeshUtils.getMeshServiceData(scanRecord.bytes, true)
        // The service data needs at least 17 bytes; the first 16 are the device UUID.
        if (meshAdvData == null || meshAdvData.size < 17) {
            MeshLogger.log("serviceData error", 4)
            return
        }
        val deviceUUID = ByteArray(16)
        System.arraycopy(meshAdvData, 0, deviceUUID, 0, deviceUUID.size)
        MeshUtils.bytes2Integer(meshAdvData, 16, 2, ByteOrder.LITTLE_ENDIAN)
        // Example: a second advertisement from a device whose entry is still IDLE is dropped; once
        // that entry leaves IDLE, the same UUID is added again.
        if (deviceExists(deviceUUID)) {
            MeshLogger.d("device exists")
            return
        }

        //没有连接前暂时用假数据描述设备
        val nodeInfo = NodeInfo().apply {
            // A meshAddress of -1 marks that no mesh address has been assigned yet.
            meshAddress = -1
            this.deviceUUID = deviceUUID
            macAddress = advertisingDevice.macAddress
        }

        val device = NetworkingDevice(nodeInfo, advertisingDevice)
        device.bluetoothDevice = advertisingDevice.getBluetoothDevice()
        device.state = NetworkingState.IDLE
        device.addLog("scan", "device found")
        devices.add(device)
        // The device is added on the calling thread, but listeners run later on the main thread.
        handler.post {
            for ((_, value) in listener.entries) {
                value.onFindingDevice(device)
            }
        }

    }

    private fun deviceExists(deviceUUID: ByteArray): Boolean {
        // The state is compared by identity, so only the IDLE value matches.
        return devices.any { it.state === NetworkingState.IDLE && Arrays.equals(deviceUUID, it.nodeInfo.deviceUUID) }
    }

    private fun idle() {
        // Does nothing when the manager's service has not been started.
        if (BleMeshManager.getInstance().isStartService) MeshService.getInstance().idle(false)
    }

    interface OnScanListener {
        fun onFinish(devices: ArrayList<NetworkingDevice>)
        fun onStart()
        fun onFindingDevice(device: NetworkingDevice)
    }

    companion object {
        @JvmStatic
        val instance: BleMeshScanner
            get() = BleMeshManagerHolder.instance
    }

    private object BleMeshManagerHolder {
        val instance = BleMeshScanner()
    }
}
