/*
 * Handles devices that need no provisioning: on connect it copies the connected device's ID and
 * token onto the scanned device, reports success and closes the link. Incoming data is ignored,
 * and the factory sets a 30 s timeout.
 */
package com.lanmenex.smartlife.common.service.multilink

import com.talsarex.ble.mode.ProductDevice
import com.talsarex.ble.mode.ProductScanDevice

class MYLinkController private constructor(device: ProductScanDevice, timeoutPeriod: Long) :
    BaseLinkController(device, timeoutPeriod) {

    /**
     * 无需配网：连接后直接返回设备信息
     */
    override fun onDeviceConnect(device: ProductDevice) {
        deviceUUID = device.deviceId
        this.device.deviceId = device.deviceId
        this.device.token = device.token
        onLinkListener?.onSuccess(this.device, device.deviceId)
        closeThisConnect()
    }

    override fun parseData(data: ByteArray) {}

    companion object {
        internal fun with(device: ProductScanDevice) =
            MYLinkController(device, 30 * 1000L)
    }
}
