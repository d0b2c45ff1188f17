/*
 * Sends commands to one BLE device and turns its notifications into Result callbacks, allowing
 * only one write in flight at a time. A write is split into packets, joined into one buffer and
 * sent on a background pool. A busy flag blocks further writes, and a single cached command waits
 * for the current write to finish. A reply, a timeout message or a failed write clears the flag,
 * and sendCacheData then sends the cached command. Incoming status data may arrive in several
 * numbered packets, which are collected per device until the last one comes, then joined and
 * delivered to the stored callback.
 */
package com.lanmenex.smartlife.common.service

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.SparseArray
import androidx.core.util.Consumer
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ThreadUtils
import com.talsarex.ble.gatt.manager.BleMultipleManager
import com.talsarex.ble.gatt.manager.ComboGattManager
import com.talsarex.ble.nrf.BleManager
import com.lanmenex.smartlife.common.service.factory.SimpleSplitFactory
import com.lanmenex.smartlife.common.utils.hifen.GTransformer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 监听手机连接的蓝牙设备的数据变化
 */
@Suppress("MemberVisibilityCanBePrivate")
class BleDeviceProxy(val deviceId: String) {

    /**
     * Milliseconds a type-1 request waits for a reply before its callback gets code 300; control
     * writes pass 800 instead.
     */
    companion object {
        /**
         * 消息超时事件
         */
        private const val TIMEOUT = 5000L
    }

    /**
     * 待发送的数据包，第一个是指令类型
     */
    private var cacheWaitWriteData: Triple<Int, ByteArray, Consumer<Result>?>? = null

    /**
     * 数据分包容器，key是"设备id_指令类型"，value是该设备接收到的分包
     */
    private val notifyDataMap by lazy { ConcurrentHashMap<String, SparseArray<ByteArray>>() }


    /**
     * 指令下发回调
     */
    private val callbackMap by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        // Keyed by getWriteKey(type), so each type holds at most one pending callback and a newer
        // one replaces the older.
        ConcurrentHashMap<String, Consumer<Result>>()
    }


    /**
     * 0为控制，1为获取状态
     */
    private val timeoutHandle = object : Handler(Looper.getMainLooper()) {
        // Runs on the main looper, with msg.what equal to the command type. It fires when no reply
        // cancelled it in time and also serves as the delayed trigger that sends cached data.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            LogUtils.d("发送type=${msg.what}超时，调用回调失败...")
            // The callback is removed before it is called, so a reply arriving later cannot call
            // it a second time.
            val result = callbackMap.remove(getWriteKey(msg.what))
            result?.accept(Result(deviceId, msg.what, 300, "notify data time out"))
            // Clears the busy flag and sends whatever is cached, so the channel does not stay
            // blocked after a timeout.
            sendCacheData()
        }
    }

    /**
     * 分包工厂
     */
    internal val splitFactory by lazy { SimpleSplitFactory() }

    /**
     * 指令是否下发
     */
    private val dataWriting = AtomicBoolean(false)

    /**
     * 标记是否配网过，如果配网直接断开连接
     */
    private val isProvisionDevice = AtomicBoolean(false)

    /**
     * Guards the cached command together with the busy-flag changes made around it, so a command
     * is not cached and sent at the same moment.
     */
    private val lock = Any()

    /**
     * 最后一条的包index
     */
    private var lastPackageIndex = -1


    /**
     * When nothing is cached, queues a status request. On an idle channel it also marks it busy,
     * and the 800 ms timeout then calls sendCacheData, which releases the flag and sends it; on a
     * busy one the reply or timeout of the write in flight sends it.
     */
    fun getDeviceStatusLazy() {
        val data = byteArrayOf(0x0)
        synchronized(lock) {
            if (cacheWaitWriteData == null) {
                cacheWaitWriteData = Triple(1, data, null)
                if (dataWriting.compareAndSet(false, true)) {
                    timeoutHandle.sendEmptyMessageDelayed(1, 800)
                }
            }
        }

    }

    /**
     * Sends a type-1 status request (payload 0x00). If another write is in flight, the request and
     * its callback are cached instead.
     */
    fun getDeviceStatus(callback: Consumer<Result>? = null) {
        getConnectBleManager()?.let {
            val data = byteArrayOf(0x0)
            if (write(it, 1, data) { success ->
                    lastPackageIndex = -1
                    addTimeOutMessageCallback(1, success, callback)
                }) {
                LogUtils.d("有一个指令正在发送，等待检查发送")
                addCacheWriteData(1, data, callback)
            }
        }
    }

    /**
     * Works like getDeviceStatus but sends the caller's payload under type 1.
     */
    fun getDeviceOtherStatus(data: ByteArray, callback: Consumer<Result>? = null) {
        getConnectBleManager()?.let {
            if (write(it, 1, data) {
                    lastPackageIndex = -1
                    addTimeOutMessageCallback(1, it, callback)
                }) {
                LogUtils.d("有一个指令正在发送，等待检查发送")
                addCacheWriteData(1, data, callback)
            }
        }
    }

    /**
     * 下发控制指令
     */
    fun control(data: String, callback: Consumer<Result>? = null) {
        getConnectBleManager()?.let {
            LogUtils.d("接收到一个控制指令:$data")
            if (write(it, 0, data) { result ->
                    dataWriting.set(!result)
                    addTimeOutMessageCallback(0, result, callback, 800)
                }) {
                addCacheWriteData(0, data.toByteArray(), callback)
            }
        }
    }

    /**
     * Only a command that has a callback replaces the cache. Without a callback, only the delayed
     * message is scheduled, and when it fires it releases the channel and sends whatever is
     * cached.
     */
    private fun addCacheWriteData(type: Int, data: ByteArray, callback: Consumer<Result>? = null) {
        synchronized(lock) {
            if (callback != null) {
                LogUtils.w("有一个指令正在发送，等待检查发送")
                cacheWaitWriteData = Triple(type, data, callback)
            }

            if (!timeoutHandle.hasMessages(type)) {
                LogUtils.d("缓存后，数据可以重新发送")
                timeoutHandle.sendEmptyMessageDelayed(
                    type,
                    TIMEOUT
                )
            }
        }
    }


    private fun write(
        bleManager: BleManager, type: Int, data: String, writeCallback: (Boolean) -> Unit
    ): Boolean {
        return write(bleManager, type, data.toByteArray(), writeCallback)
    }

    /**
     * 返回true表示已有指令正在发送，需要缓存当前数据
     */
    private fun write(
        bleManager: BleManager, type: Int, data: ByteArray, writeCallback: (Boolean) -> Unit
    ): Boolean {
        // Any other manager type fails at once through the callback and returns false, so the
        // caller does not cache the data.
        if (bleManager !is ComboGattManager) {
            writeCallback.invoke(false)
            return false
        }
        // Cancels the timeout of this type before starting a new write, so an older timeout cannot
        // fail the new request.
        if (timeoutHandle.hasMessages(type)) {
            timeoutHandle.removeMessages(type)
        }
        if (dataWriting.compareAndSet(false, true)) {
            ThreadUtils.getSinglePool(3).execute {
                splitFactory.commandType = type
                // Subtracts the 3-byte ATT header from the MTU so each packet fits in one GATT
                // write.
                splitFactory.mtu = bleManager.mtu - 3
                val results = splitFactory.split(data, 0)
                val length = results.sumOf {
                    it.size
                }
                // All packets are copied back to back into one buffer and written in a single
                // call. For example, packets of 20, 20 and 7 bytes give a 47-byte write.
                val write = ByteArray(length)
                var srtPos = 0
                results.forEach {
                    System.arraycopy(it, 0, write, srtPos, it.size)
                    srtPos += it.size
                }
                bleManager.writeDataWithCallBack(write) { _, success ->
                    LogUtils.d("write result: $success")
                    if (success && type == 0) {
                        // A successful control write also passes its text to the connector's
                        // switch state.
                        BleDeviceConnector.getInstance().updateSwitchForData(String(data))
                    }
                    writeCallback.invoke(success)
                }
            }
            // False means the write was started; the result arrives later through writeCallback.
            return false
        }
        return true
    }

    private fun addTimeOutMessageCallback(
        type: Int, writeSuccess: Boolean, callback: Consumer<Result>? = null, timeOut: Long = TIMEOUT
    ) {
        // Type 0 with a callback is answered as soon as the write succeeds. Type 1 stores its
        // callback and waits for a reply or a timeout. Without a callback, only the timeout
        // message is scheduled, and it later frees the channel.
        if (callback != null) {
            if (writeSuccess) {
                if (type == 0) {
                    callback.accept(Result(deviceId, type, Result.SUCCESS))
                } else {
                    val key = getWriteKey(type)
                    if (timeoutHandle.hasMessages(type)) {
                        timeoutHandle.removeMessages(type)
                    }
                    LogUtils.e("增加一个Callback缓存")
                    callbackMap[key] = callback
                    timeoutHandle.sendEmptyMessageDelayed(type, timeOut)
                }
            } else {
                callback.accept(Result(deviceId, type, 500, "write error"))
            }
        } else {
            timeoutHandle.sendEmptyMessageDelayed(type, timeOut)
        }
        if (!writeSuccess) {
            dataWriting.set(false)
        }
    }


    /**
     * Always clears the busy flag first. If no device manager is connected, the cached command
     * stays until a later call.
     */
    private fun sendCacheData() {
        synchronized(lock) {
            dataWriting.set(false)
            cacheWaitWriteData?.let {
                val bleManager = getConnectBleManager() ?: return
                LogUtils.e("发送缓存的数据 ${String(it.second)}")
                // The cache is cleared only when write did not report busy, meaning it started or
                // failed at once. A busy result keeps the command for the next release.
                if (!write(bleManager, it.first, it.second) { success ->
                        addTimeOutMessageCallback(it.first, success, it.third)
                    }) {
                    cacheWaitWriteData = null
                }
            }
        }
    }

    /**
     * All parsing holds the notifyDataMap monitor, so packets arriving from different threads are
     * assembled one at a time.
     */
    fun notifyData(data: ByteArray) {
        synchronized(notifyDataMap) {
            if (data.isEmpty()) {
                return
            }
            val strData = String(data)
            val type = data[0].toInt() and 0xff
            // A UUID string or a first byte of 3 or 4 is treated as finished provisioning. It is
            // handled only once until onClear, which resets the flag. It cancels all timers and
            // removes the device from the connector.
            if ((strData.startsWith("UUID") || type == 3 || type == 4) &&
                isProvisionDevice.compareAndSet(false, true)
            ) {
                // 设置成功之后直接断开连接
                LogUtils.e("设备重新配网!!!! $deviceId")
                timeoutHandle.removeCallbacksAndMessages(null)
                getConnectBleManager()?.let {
                    BleDeviceConnector.getInstance().removeDevice(deviceId)
                }
                return
            }

            // 协议类型:1个字节
            val isSplit = type and 0xf0 != 0
            val typeValue = type and 0x1f
            // A payload needs at least the type byte, the length byte and one more byte.
            if (data.size < 3) {
                return
            }
            when (typeValue) {
                0x01 -> {
                    try {
                        // A malformed packet, such as one whose length byte points past its end,
                        // throws here. The catch then drops every collected packet for the device
                        // and releases the channel.
                        formatDeviceStatus(type, isSplit, data)
                    } catch (e: Exception) {
                        // 异常清空异常包
                        val key = "${deviceId}_1"
                        notifyDataMap.remove(key)
                        lastPackageIndex = -1
                        sendCacheData()
                        LogUtils.e(
                            "异常数据包", GTransformer.bytes2HexStringWithWhitespace(data)
                        )
                    }
                }

                0x00 -> {
                    // For a control reply, byte 2 holds the status. Zero means success, and any
                    // other value gives code 500.
                    val result = if (data[2].toInt() == 0) {
                        Result(deviceId, typeValue, Result.SUCCESS, data = data)
                    } else {
                        Result(deviceId, typeValue, 500, "data error", data)
                    }
                    notifyCallback(result)
                }
            }
        }
    }

    private fun formatDeviceStatus(typeValue: Int, isSplit: Boolean, data: ByteArray) {
        // 协议长度 1个字节
        val length = data[1].toInt() and 0xff
        if (!isSplit) {
            val newData = ByteArray(length)
            // A single packet's content is the length bytes that start at offset 2.
            System.arraycopy(data, 2, newData, 0, newData.size)
            LogUtils.d("这是一个完整的包")
            notifyCallback(Result(deviceId, 1, Result.SUCCESS, data = newData))
        } else {
            if (data.size > 4) {
                // 除去包序列号的其他部分
                val contentLength = length - 2
                // 去掉包序号标识后的包序号数值
                val index =
                    ((data[2].toInt() and 0xff) shr 8) or (data[3].toInt() and 0xff)
                val contentBytes = ByteArray(contentLength)
                System.arraycopy(data, 4, contentBytes, 0, contentLength)
                val key = "${deviceId}_1"
                val receiverDataMap = if (notifyDataMap.containsKey(key)) {
                    notifyDataMap[key]
                } else {
                    SparseArray<ByteArray>().apply {
                        notifyDataMap[key] = this
                    }
                }
                receiverDataMap?.let {
                    it.put(index - 1, contentBytes)
                    // A first byte whose high nibble is 0x4 marks the last packet, and its index
                    // gives the total packet count.
                    if (typeValue and 0xf0 == 0x40) {
                        lastPackageIndex = index
                        LogUtils.e("包的最大个数为:$lastPackageIndex")
                    }
                    val receiverBleDataSize = it.size()
                    // The message is complete when the number of stored packets equals the last
                    // index. Until the last packet arrives, lastPackageIndex is -1, so the message
                    // cannot complete early. For example, with packets 1, 2 and 3 where 3 carries
                    // the marker, three entries equal 3 and the contents are joined in key order.
                    if (receiverBleDataSize == lastPackageIndex) {
                        LogUtils.e("收到全部包内容，开始处理")
                        val contents = ArrayList<ByteArray>()
                        var totalLength = 0
                        for (i in 0 until receiverBleDataSize) {
                            val v = it[i]
                            contents.add(v)
                            totalLength += v.size
                        }
                        val newData = ByteArray(totalLength)
                        var tempLen = 0
                        for (i in 0 until receiverBleDataSize) {
                            val value = contents[i]
                            if (value != null) {
                                System.arraycopy(value, 0, newData, tempLen, value.size)
                                tempLen += value.size
                            }
                        }
                        // The joined data goes both to the connector as text and to this proxy's
                        // pending callback.
                        BleDeviceConnector.getInstance().notifyCallback(deviceId, String(newData))
                        notifyCallback(Result(deviceId, 1, Result.SUCCESS, data = newData))
                        notifyDataMap.remove(key)
                        lastPackageIndex = -1
                        return
                    }
                    LogUtils.w("收到第${index}个包")
                }
            }
        }
    }

    /**
     * Any reply cancels every pending timeout of this device. If a type-1 reply arrives while data
     * is cached, the stored callback for that key receives the reply and the cache is sent.
     */
    private fun notifyCallback(data: Result) {
        timeoutHandle.removeCallbacksAndMessages(null)
        val key = getWriteKey(data.type)
        if (data.type == 1 && cacheWaitWriteData != null) {
            callbackMap.remove(key)?.accept(data)
            sendCacheData()
            return
        }
        // A reply whose type has no stored callback still releases the channel through
        // sendCacheData.
        if (callbackMap.containsKey(key)) {
            callbackMap[key]?.accept(data)
            callbackMap.remove(key)
        }
        sendCacheData()
    }

    /**
     * Drops the cached command, the pending callbacks and every timer, and allows provisioning to
     * be detected again. Partial packet buffers are not cleared here.
     */
    fun onClear() {
        cacheWaitWriteData = null
        callbackMap.clear()
        isProvisionDevice.set(false)
        timeoutHandle.removeCallbacksAndMessages(null)
    }

    private fun getWriteKey(type: Int): String {
        return "${deviceId}-${type}"
    }

    private fun getConnectBleManager(): BleManager? {
        return BleMultipleManager.getInstance().getConnectBleManagerByDeviceId(deviceId)
    }

    /**
     * 设备上传后的数据
     */
    class Result(
        val deviceId: String,
        val type: Int,
        val code: Int,
        val message: String? = "",
        val data: ByteArray? = null
    ) {
        /**
         * A success code of 200. Failures in this class use 300 for a timeout and 500 for a write
         * or data error.
         */
        companion object {
            const val SUCCESS = 200
        }

        override fun toString(): String {
            return "Result:{deviceId:${deviceId},type:${type}, message:${message},data:${data}}"
        }
    }
}
