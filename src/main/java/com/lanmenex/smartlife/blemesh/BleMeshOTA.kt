/*
 * Runs a GATT firmware update on one device and passes its outcome to every registered listener.
 * startOTA stores the firmware bytes and starts the update through the mesh service. Fail,
 * progress and success events come back through otaListener, which is registered once, when the
 * single shared instance is created. Listeners are kept in a map keyed by a target the caller
 * chooses, and a null firmware array reports failure to all of them without starting an update.
 */
package com.lanmenex.smartlife.blemesh

import android.os.Handler
import android.os.Looper
import android.util.ArrayMap
import com.talsarex.ble.mesh.MeshService
import com.talsarex.ble.mesh.base.entity.ConnectionFilter
import com.talsarex.ble.mesh.base.foundation.EventListener
import com.talsarex.ble.mesh.base.foundation.event.GattOtaEvent
import com.talsarex.ble.mesh.base.foundation.parameter.GattOtaParameters
import com.talsarex.ble.utils.MeshLogger
import com.lanmenex.smartlife.blemesh.model.NetworkingDevice

class BleMeshOTA private constructor() {

    private var mFirmware: ByteArray? = null
    val devices = ArrayList<NetworkingDevice>()
    /**
     * Holds one listener per target; notifications go to every entry in map order.
     */
    private val listener = ArrayMap<Any, OnOTAListener>()

    private val handler = Handler(Looper.getMainLooper())

    private val otaListener = EventListener<String> { event ->
        when (event.type) {
            "com.telink.sig.mesh.OTA_FAIL" -> for ((_, value) in listener.entries) {
                value.onOTAFail()
            }
            "com.telink.sig.mesh.OTA_PROGRESS" -> {
                val progressEvent = event as GattOtaEvent
                for ((_, value) in listener.entries) {
                    value.onOTAProgress(progressEvent.progress)
                }
            }
            "com.telink.sig.mesh.OTA_SUCCESS" -> {
                for ((_, value) in listener.entries) {
                    value.onOTASuccess()
                }
                connect()
            }
            else -> {}
        }
    }

    init {
        BleMeshManager.getInstance().addEventListener("com.telink.sig.mesh.OTA_FAIL", otaListener)
        BleMeshManager.getInstance().addEventListener("com.telink.sig.mesh.OTA_PROGRESS", otaListener)
        BleMeshManager.getInstance().addEventListener("com.telink.sig.mesh.OTA_SUCCESS", otaListener)
    }

    fun addScanListener(target: Any, listener: OnOTAListener): BleMeshOTA {
        // A second add for the same target keeps the first listener and ignores the new one.
        if (!this.listener.containsKey(target)) {
            this.listener[target] = listener
        }
        return this
    }

    fun removeScanListener(target: Any): BleMeshOTA {
        if (listener.containsKey(target)) {
            listener.remove(target)
        }
        return this
    }

    /**
     * The update parameters are built from adr and the stored firmware; the update then runs in
     * the service and reports back through otaListener.
     */
    fun startOTA(adr: String, firmBytes: ByteArray?) {
        if (firmBytes == null) {
            MeshLogger.e("fileStream is null")
            otaComplete(false)
            return
        }
        readFirmware(firmBytes)
        val filter = ConnectionFilter(1, adr)
        val parameters = GattOtaParameters(filter, mFirmware)
        MeshService.getInstance().startGattOta(parameters)
    }

    /**
     * Stops a running update through the mesh service.
     */
    fun backCloseGatt() {
        MeshService.getInstance().stopGattOta()
    }

    private fun readFirmware(fileStream: ByteArray?) {
        // Any exception while reading clears mFirmware, so the parameters built next carry null
        // firmware.
        try {
            mFirmware = fileStream
            MeshLogger.e("固件流长度：" + mFirmware!!.size)
            val currentFirmware = mFirmware
            if (currentFirmware!!.size > 4) {
                val b0 = ByteArray(2)
                val b1 = ByteArray(2)
                System.arraycopy(currentFirmware, 2, b0, 0, 2)
                System.arraycopy(currentFirmware, 4, b1, 0, 2)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            mFirmware = null
        }
    }

    /**
     * true calls onOTASuccess and false calls onOTAFail on every listener; in this class only the
     * null-firmware path in startOTA calls it.
     */
    private fun otaComplete(ota: Boolean) {
        if (ota) {
            for ((_, value) in listener.entries) {
                value.onOTASuccess()
            }
        } else {
            for ((_, value) in listener.entries) {
                value.onOTAFail()
            }
        }
    }

    private fun connect() {
    }

    interface OnOTAListener {
        fun onOTAFail()
        fun onOTAProgress(progress: Int)
        fun onOTASuccess()
    }

    companion object {
        /**
         * The holder object provides one instance, created the first time instance is read.
         */
        @JvmStatic
        val instance: BleMeshOTA
            get() = BleMeshManagerHolder.instance
    }

    private object BleMeshManagerHolder {
        val instance = BleMeshOTA()
    }
}
