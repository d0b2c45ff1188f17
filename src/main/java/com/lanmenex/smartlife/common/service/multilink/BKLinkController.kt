/*
 * Drives a BLE provisioning exchange: each setting (SSID, password, host, token) is framed into
 * 20-byte packets by WCloudSplit, written through the device's bleManager, and resent every 2
 * seconds until parseData sees the device's 4-byte acknowledgment, which advances currentSendType
 * and sends the next setting. The device also pushes its domain and UUID as framed packets.
 * formatDevData reassembles them in devDataMap, and parseData then checks or stores the result and
 * acknowledges it with a one-byte 0x00 payload. Storing a new UUID leads to startSendConfig, which
 * begins the SSID stage. Pending retries check currentSendType, so changing it stops retries of
 * the previous stage.
 */
package com.lanmenex.smartlife.common.service.multilink

import com.blankj.utilcode.util.LogUtils
import com.talsarex.ble.gatt.GattWriteCallback
import com.talsarex.ble.mode.ProductDevice
import com.talsarex.ble.mode.ProductScanDevice
import com.lanmenex.smartlife.common.service.factory.SplitWriterFactory
import java.util.LinkedList
import java.util.Queue
import java.util.concurrent.ConcurrentSkipListMap
import kotlin.math.min

/**
 * BK配网逻辑
 * 1、BLE连接成功后，APP发送SSID数据，等待设备回应
 * 2、设备回应成功后，APP发送PWD数据，等待设备回应
 * 3、设备回应成功后，APP发送HOST数据， 等待设备回应
 * 4、设备回应成功后，APP发送TOKEN数据, 设备发送UUID数据，等待设备回应
 * 5、完成配网
 */
class BKLinkController private constructor(
    bleDevice: ProductScanDevice, timeout: Long
): BaseLinkController(bleDevice, timeout) {

    /**
     * Type bytes found in byte 0 of device notifications; 0x83 is 0x03 with bit 0x80 set, which
     * marks a packet that is not the last one.
     */
    private object Dev2App {
        const val TYPE_UUID_MULTI : Byte =  0b10000011.toByte()  /*0x83*/   // 设备返回UUID多包数据
        const val TYPE_UUID: Byte = 0x03                             //设备返回UUID数据
        const val TYPE_DOMAIN: Byte = 0x04                           //设备返回Domain数据
    }

    /**
     * Type bytes of the settings the app sends; the device acknowledges each by echoing the same
     * type in byte 0 of its reply, which parseData matches on.
     */
    private object App2Dev {
        const val TYPE_SSID: Byte = 0x01      //APP 发送SSID数据
        const val TYPE_PASSWORD: Byte = 0x02  //APP 发送密码数据
        const val TYPE_HOST: Byte = 0x06      //APP 发送Host数据
        const val TYPE_TOKEN: Byte = 0x05     //APP 发送Token数据
    }

    /**
     * Shared splitter; sendConfig sets its type before each split, so the packet headers carry the
     * stage being sent.
     */
    private val split = WCloudSplit()

    /**
     * Stage now awaiting acknowledgment; retries run only while their type still equals this, and
     * 0 after the token ack means no stage is pending.
     */
    private var currentSendType: Byte = 0

    /**
     * Partial device payloads keyed by "3" (UUID) or "4" (domain); cleared by every sendConfig, so
     * a send started mid-transfer discards what was collected.
     */
    private val devDataMap = ConcurrentSkipListMap<String, ArrayList<ByteArray>>()

    /**
     * Starts the SSID stage with up to 5 sends; a null ssid is sent as an empty payload.
     */
    fun startSendConfig() {
        currentSendType = App2Dev.TYPE_SSID
        sendConfig(5, App2Dev.TYPE_SSID, ssid?.toByteArray() ?: byteArrayOf())
    }

    /**
     * An acknowledgment is exactly 4 bytes with 0x00 in its last byte; any other length or value
     * is ignored by parseData, leaving the stage to retry.
     */
    private fun isResultSuccess(data: ByteArray): Boolean {
        return if (data.size != 4 || data[3].toInt() != 0x00) {
            false
        } else true
    }

    /**
     * Writes every packet of one stage and schedules the retry only from the write callback of the
     * last packet, whether or not the writes succeeded. The 100 ms sleep blocks the calling
     * thread, and without a bleManager nothing is sent or retried.
     */
    private fun sendConfig(count: Int, type: Byte, data: ByteArray) {
        devDataMap.clear()

        try {
            Thread.sleep(100)
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }

        val bleManager = device?.bleManager ?: return
        split.type = type
        var descBytes: Queue<ByteArray> = split.split(data, 20)
        var size = descBytes.size
        var i = 0
        var writeResult = false
        for (b in descBytes) {
            val index = i
            bleManager.writeDataWithCallBack(b, object : GattWriteCallback {
                override fun writeCallBack(productDevice: ProductDevice, success: Boolean) {
                    writeResult = writeResult || success
                    if (index == size - 1) {
                        retrySendConfig(count, type, data)
                    }
                }
            })
            ++i
        }
    }

    /**
     * Resends the same data after 2 seconds with count minus one, so a stage started at 5 is sent
     * at most 5 times. The type is checked both now and when the delay ends, so an ack that
     * advances currentSendType in between cancels the resend; a lost connection also ends the
     * chain.
     */
    private fun retrySendConfig(count: Int, type: Byte, data: ByteArray) {
        if (count > 1 && type == currentSendType) {
            if (device?.bleManager?.isConnected == true) {
                handler.postDelayed(object : Runnable {
                    override fun run() {
                        if (type == currentSendType) {
                            sendConfig(count - 1, type, data)
                        }
                    }
                }, 2 * 1000)
            }
        } else if (count == 0 && type == currentSendType) {
            onFailed(0x40, "send data type = $type error")
        }
    }

    /**
     * Acknowledged stages chain in the order SSID, password, host, token.
     */
    override fun parseData(data: ByteArray) {
        if (data.isEmpty()) return
        LogUtils.d("receive====" + data[0])

        when(data[0]) {
            App2Dev.TYPE_SSID -> {
                if (isResultSuccess(data)) {
                    currentSendType = App2Dev.TYPE_PASSWORD
                    sendConfig(5, App2Dev.TYPE_PASSWORD, password?.toByteArray() ?: byteArrayOf())
                }
            }

            App2Dev.TYPE_PASSWORD -> {
                if (isResultSuccess(data)) {
                    currentSendType = App2Dev.TYPE_HOST
                    sendConfig(5, App2Dev.TYPE_HOST, host?.toByteArray() ?: byteArrayOf())
                }
            }

            App2Dev.TYPE_HOST -> {
                if (isResultSuccess(data)) {
                    currentSendType = App2Dev.TYPE_TOKEN
                    sendConfig(5, App2Dev.TYPE_TOKEN, token?.toByteArray() ?: byteArrayOf())
                }

            }

            // Clearing the stage ends the chain: a pending token retry sees a type mismatch and
            // stops.
            App2Dev.TYPE_TOKEN -> {
                if (isResultSuccess(data)) {
                    currentSendType = 0
                }

            }

            Dev2App.TYPE_DOMAIN -> {
                val domainByte = formatDevData("4", data)
                domainByte?.let {
                    if (it.size == 4) {
                        // Each check applies only when the four bytes are not all 0xFF: 0xFF in
                        // byte 0 requires domain "cn", in byte 1 "us", in byte 2 "eu"; four 0xFF
                        // bytes pass every check.
                        if ((it[0] != 0xff.toByte() || it[1] != 0xff.toByte() || it[2] != 0xff.toByte() || it[3] != 0xff.toByte())
                            && it[0] == 0xff.toByte()
                            && domain != "cn") {
                            onFailed(0x53, "device domain not match")
                            return
                        }
                        if ((it[0] != 0xff.toByte() || it[1] != 0xff.toByte() || it[2] != 0xff.toByte() || it[3] != 0xff.toByte())
                            && it[1] == 0xff.toByte()
                            && domain != "us") {
                            onFailed(0x53, "device domain not match")
                            return
                        }
                        if ((it[0] != 0xff.toByte() || it[1] != 0xff.toByte() || it[2] != 0xff.toByte() || it[3] != 0xff.toByte())
                            && it[2] == 0xff.toByte()
                            && domain != "eu") {
                            onFailed(0x53, "device domain not match")
                            return
                        }

                        // The accepted domain is acknowledged once with a 0x00 payload and no
                        // retry.
                        currentSendType = Dev2App.TYPE_DOMAIN
                        sendConfig(1, Dev2App.TYPE_DOMAIN, byteArrayOf(0x00))
                    } else {
                        onFailed(0x53, "domain notify data length error")
                    }
                }
            }

            Dev2App.TYPE_UUID, Dev2App.TYPE_UUID_MULTI -> {
                val deviceUUIDByte = formatDevData("3", data)
                deviceUUIDByte?.let {
                    // Only the first non-empty UUID is stored; once deviceUUID is set, later UUID
                    // packets get no reply. In the callback passed to updateDeviceUUID, the UUID
                    // is acknowledged and the SSID stage is posted to start afterwards.
                    if (deviceUUID.isNullOrEmpty() && deviceUUIDByte.isNotEmpty()) {
                        updateDeviceUUID(String(deviceUUIDByte)) {
                            currentSendType = Dev2App.TYPE_UUID
                            sendConfig(1, Dev2App.TYPE_UUID, byteArrayOf(0x00))
                            handler.post(object : Runnable {
                                override fun run() {
                                    startSendConfig()
                                }
                            })
                        }
                    }
                }
            }

            else -> {}
        }
    }

    /**
     * Reassembles framed device data: byte 1 is the 1-based packet number, byte 2 the payload
     * length, and the payload starts at byte 3. Packet 1 resets the list for the key. Returns null
     * for short or inconsistent packets and for packets not marked final.
     */
    private fun formatDevData(key: String, data: ByteArray): ByteArray? {
        if (data.size < 4) {
            LogUtils.e("设备发送的数据太短 size = ${data.size}")
            return null
        }

        val devUuidList = devDataMap[key] ?: ArrayList<ByteArray>().also {
            devDataMap[key] = it
        }
        val group = data[1].toInt()
        if (group == 1) {
            devUuidList.clear()
        }
        val len = data[2].toInt()
        // The length must fit in the bytes after the 3-byte header; a negative byte value is
        // rejected here too.
        if (len < 0 || len > data.size - 3) {
            LogUtils.e("设备发送的数据长度错误 len = $len size = ${data.size}")
            return null
        }
        val bytes = ByteArray(len)
        System.arraycopy(data, 3, bytes, 0, len)
        devUuidList.add(bytes)

        var result: ByteArray? = null
        if (data[0] == 0x03.toByte() || data[0] == 0x04.toByte()) {
            // 集齐数据
            val mutliCount = if (data[0] == 0x03.toByte() || data[0] == 0x04.toByte()) (group - 1) * 17 + len else 0
            val collectedCount = devUuidList.sumOf { it.size }
            if (mutliCount < 0 || collectedCount > mutliCount) {
                LogUtils.e("设备发送的数据包序错误 group = $group len = $len")
                return null
            }
            val devUUID = ByteArray(mutliCount)

            var i = 0
            for (bytes1 in devUuidList) {
                System.arraycopy(bytes1, 0, devUUID, i, bytes1.size)
                i += bytes1.size
            }

            if (devUUID.size == mutliCount) {
                result = devUUID
            }
        }
        return result
    }

    companion object {
        private const val RETRY_SEND_DATA_MAX_COUNT = 5

        /**
         * Creates a controller with a 50,000 ms timeout passed to the base class.
         */
        fun with(device: ProductScanDevice): BKLinkController {
            return BKLinkController(device, 50 * 1000)
        }
    }

    /**
     * Frames data into packets of at most 17 payload bytes behind a 3-byte header, giving packets
     * of up to 20 bytes; the unitSize argument is not used.
     */
    class WCloudSplit : SplitWriterFactory {
        var type: Byte = 0x00


        override fun split(data: ByteArray, unitSize: Int): Queue<ByteArray> {
            val queue = LinkedList<ByteArray>()
            val realDataLength = REAL_DATA_MAX_LEN

            val totalLength = data.size

            //算出有多少个包
            var packageCount = totalLength / realDataLength

            // Rounds up to whole packets. An empty password still yields one packet with length 0,
            // while empty data of any other type yields no packets and so no write callback.
            if (totalLength % realDataLength != 0 ||
                (type == App2Dev.TYPE_PASSWORD &&
                        data.isEmpty())) {
                packageCount++
            }

            var realLength = 0

            var currentPackageNum = 0
            while (currentPackageNum < packageCount) {
                //封装总包信息
                //当前真实数据大小：实际可用的数据
                val currentPackageLength: Int = min(totalLength - realLength, realDataLength)
                // total = 类型 + 当前包序 + 长度说明位 + currentPackageLength
                val total = ByteArray(currentPackageLength + 3)

                // Every packet but the last carries the type with bit 0x80 set. Example: 40 bytes
                // become headers (type|0x80, 1, 17), (type|0x80, 2, 17), (type, 3, 6).
                total[0] = if ((currentPackageNum == 0 && packageCount == 1) || currentPackageNum == packageCount - 1) {
                    this.type
                } else (this.type.toInt() or 0x80).toByte()

                // Incremented before being written, so packet numbers start at 1, matching what
                // formatDevData expects.
                currentPackageNum++
                total[1] = currentPackageNum.toByte()
                total[2] = currentPackageLength.toByte()

                //拷贝真实数据
                System.arraycopy(
                    data, realLength,
                    total, 3, currentPackageLength
                )

                realLength += currentPackageLength

                queue.add(total)
            }
            return queue
        }


        companion object {
            //单个数据包实际可传输的最大值
            const val REAL_DATA_MAX_LEN = 17
        }
    }
}
