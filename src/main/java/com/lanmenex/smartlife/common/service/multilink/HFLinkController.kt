/*
 * Provisions a BLE device with Wi-Fi settings through the base link controller. Notifications are
 * read as text: the first UUID message stores the device ID and starts the config write on a
 * single background thread. The config is length-prefixed Wi-Fi name, password and URL plus a
 * CRC-8 byte, TEA-encrypted, chunked and written in one call. Each write re-arms a 1.5 s resend on
 * the shared handler until success or three attempts, after which the link is reset. A
 * config_success notification cancels the resend and runs the ack sequence, which ends in a
 * disconnect.
 */
package com.lanmenex.smartlife.common.service.multilink

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ThreadUtils
import com.talsarex.ble.gatt.GattWriteCallback
import com.talsarex.ble.mode.ProductDevice
import com.talsarex.ble.mode.ProductScanDevice
import com.talsarex.ble.utils.MeshLogger
import com.lanmenex.smartlife.common.service.factory.SplitWriterFactory
import com.lanmenex.smartlife.common.utils.hifen.CRC
import com.lanmenex.smartlife.common.utils.hifen.TeaEncryptor
import java.nio.ByteBuffer
import java.util.LinkedList
import java.util.Queue
import java.util.concurrent.atomic.AtomicBoolean

class HFLinkController private constructor(device: ProductScanDevice, timeoutPeriod: Long) :
    BaseLinkController(device, timeoutPeriod) {

    private val splitFactory by lazy {
        HiFenFactory()
    }

    private val resendConfig = AtomicBoolean(false)

    /**
     * Whole-string matches only: a UUID-prefixed message gives the ID, the two status strings
     * drive ack or failure, and any other text is ignored.
     */
    override fun parseData(data: ByteArray) {
        val responseData = String(data)
        LogUtils.i("notify --> $responseData")
        when {
            responseData.startsWith("UUID:") -> {
                updateDeviceUUID(responseData.replace("UUID:","")) {
                    // Only the first UUID notification starts the config chain; later ones are
                    // ignored until hasDeviceId is cleared again by the reset in setBleConfig.
                    if (hasDeviceId.compareAndSet(false, true)) {
                        LogUtils.d("uuid = $deviceUUID")
                        ThreadUtils.getSinglePool().execute {
                            setBleConfig()
                        }
                    }
                }
            }
            responseData == BLE_CONFIG_SUCCESS -> {
                // Drops the pending 1.5 s resend so the config is not written again after the
                // device reported success.
                handler.removeCallbacksAndMessages(null)
                // Starting at 6, each failed ack write retries through retrySendAck, which
                // subtracts one more, so attempts run 6, 4, 2, 0: at most four writes.
                sendBleConfigAck(6)
            }
            responseData == BLE_CONFIG_FAIL -> {
                onLinkListener?.onFailed(this.device, 503, BLE_CONFIG_FAIL)
            }
        }
    }

    /**
     * count is the attempts left, so the log shows 4-count as 1, 2, 3; the timer calling with 0
     * triggers the reset branch.
     */
    internal fun setBleConfig(count: Int = 3) {
        if (count == 0) {
            // resendConfig is never cleared, so this reset runs at most once per controller.
            if (resendConfig.compareAndSet(false, true)) {
                LogUtils.e("发送了3次配网信息失败，断开重新连接")
                // Clearing the UUID and hasDeviceId lets a fresh UUID notification after reconnect
                // start a new config chain.
                retryCount.set(2)
                deviceUUID = null
                hasDeviceId.set(false)
                closeThisConnect()
            }
            return
        }
        val bleManager = device.bleManager
        if (bleManager != null) {
            val configData = getConfigData()
            // Example: 40 encrypted bytes split into chunks of 17, 17 and 6 data bytes, each with
            // a 3-byte header, joined into 49 bytes.
            val list = splitFactory.split(configData, 0)
            val totalLength = list.fold(0) { acc, bytes -> acc + bytes.size }
            val data = ByteArray(totalLength)
            var start = 0
            list.forEach { d ->
                System.arraycopy(d, 0, data, start, d.size)
                start += d.size
            }
            LogUtils.e("${device.macAddress}发送配网信息：${4-count}次")
            bleManager.writeDataWithCallBack(data, object : GattWriteCallback {
                override fun writeCallBack(device: ProductDevice?, result: Boolean) {
                    LogUtils.d("write result: $result")
                    // Replacing the pending callback keeps exactly one resend timer alive, so the
                    // chain stops only when config_success clears the handler or count reaches 0.
                    handler.removeCallbacksAndMessages(null)
                    // 超时后重发配网信息
                    handler.postDelayed({
                        setBleConfig(count - 1)
                    }, 1500)
                    if (!result) {
                        // Failure is reported while the resend stays scheduled.
                        onFailed(64, "未知错误")
                    }
                }
            })
        }
    }

    private fun getConfigData(): ByteArray {
        var url = if (token.isNullOrEmpty()) {
            host ?: ""
        } else {
            "${host}&token=${token}"
        }
        val wifiNameBytes = device.wifiName?.toByteArray() ?: ByteArray(0)
        val wifiPasswordBytes = device.wifiPassword?.toByteArray() ?: ByteArray(0)
        val urlBytes = url.toByteArray()
        // The 4 extra bytes are the three one-byte lengths and the trailing CRC byte.
        val byteBuffer = ByteBuffer.allocate(wifiNameBytes.size + wifiPasswordBytes.size + urlBytes.size + 4)
        //写入Wi-Fi名称
        byteBuffer.put((wifiNameBytes.size and 0xFF).toByte())
        if (wifiNameBytes.isNotEmpty()) {
            byteBuffer.put(wifiNameBytes)
        }
        //写入Wi-Fi密码
        byteBuffer.put((wifiPasswordBytes.size and 0xFF).toByte())
        if (wifiPasswordBytes.isNotEmpty()) {
            byteBuffer.put(wifiPasswordBytes)
        }
        //写入URL
        byteBuffer.put((urlBytes.size and 0xFF).toByte())
        if (urlBytes.isNotEmpty()) {
            byteBuffer.put(urlBytes)
        }
        // Reads everything but the last byte, leaving position on the final slot, where the CRC is
        // then put. Example: name "ab", password "cd", URL "x" gives 9 bytes with the CRC over the
        // first 8.
        byteBuffer.position(0)
        val temp = ByteArray(byteBuffer.capacity() - 1)
        byteBuffer.get(temp)
        //写入CRC校验码
        byteBuffer.put(CRC.crc8Maxim(temp))

        // Encryption covers the CRC byte too.
        return TeaEncryptor.encrypt(byteBuffer.array(), TEA_ENCRYPTION_KEY)
    }

    private fun sendBleConfigAck(count: Int) {
        // Stops once an ack write has succeeded or the budget ran out, so late retries don't write
        // again.
        if (sendConfigSuccess.get()) {
            MeshLogger.e("sendBleConfigAck has send")
            return
        }
        // Blocks a late UUID notification from restarting the config send.
        hasDeviceId.set(true)
        val bleManager = device.bleManager
        if (bleManager != null) {
            val data = BLE_CONFIG_ACK.toByteArray()
            bleManager.writeDataWithCallBack(data, object : GattWriteCallback {
                override fun writeCallBack(device: ProductDevice?, result: Boolean) {
                    // A failed write with count 1 or less is still treated as done, so the
                    // controller always disconnects in the end.
                    if (result || count <= 1) {
                        sendConfigSuccess.set(true)
                        disconnect()
                    } else {
                        retrySendAck(count - 1)
                    }
                }
            })
        }
    }

    private fun retrySendAck(count: Int) {
        if (sendConfigSuccess.get()) {
            return
        }
        if (count > 0) {
            // Replaces any pending callback and retries after 500 ms.
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed({
                sendBleConfigAck(count - 1)
            }, 500)
        }
    }
    /**
     * 拆包工厂：每包3字节包头 + 最多17字节数据
     */
    class HiFenFactory : SplitWriterFactory {

        /**
         * Header per chunk: 1-based index, chunk count, data length, each stored in one byte; at
         * most 17 data bytes follow.
         */
        override fun split(data: ByteArray, splitType: Int): Queue<ByteArray> {
            val queue: Queue<ByteArray> = LinkedList()
            val minDataLength = 17
            val totalLength = data.size
            // Ceiling division: 34 bytes give 2 chunks, 35 give 3, empty data gives an empty
            // queue.
            val count = if (totalLength % minDataLength == 0) {
                totalLength / minDataLength
            } else {
                totalLength / minDataLength + 1
            }
            var index = 0
            for (i in 0 until count) {
                val valueLength = (totalLength - index).coerceAtMost(minDataLength)
                val encryptStr = ByteArray(valueLength + 3)
                encryptStr[0] = ((i + 1) and 0xFF).toByte()
                encryptStr[1] = (count and 0xFF).toByte()
                encryptStr[2] = (valueLength and 0xFF).toByte()
                System.arraycopy(data, index, encryptStr, 3, valueLength)
                queue.add(encryptStr)
                index += valueLength
            }
            return queue
        }
    }

    companion object {
        private const val BLE_CONFIG_SUCCESS = "config_success"
        private const val BLE_CONFIG_FAIL = "config_fail"
        private const val BLE_CONFIG_ACK = "config_ack"
        private const val TEA_ENCRYPTION_KEY = "hiflying12345678"
        /**
         * The 50 s timeout is handed to the base controller.
         */
        internal fun with(device: ProductScanDevice) =
            HFLinkController(
                device,
                50 * 1000L
            )
    }

    interface OnLinkListener {
        fun onSuccess(device: ProductScanDevice, deviceId: String)
        fun onFailed(device: ProductScanDevice, code: Int, message: String)
    }
}
