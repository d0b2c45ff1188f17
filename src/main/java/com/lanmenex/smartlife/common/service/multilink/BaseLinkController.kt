/*
 * Runs one BLE provisioning attempt for a scanned device and reports the result to an
 * OnLinkListener. link() resets the per-attempt state, starts an overall deadline timer and opens
 * a GATT connection through BleMultipleManager. Its listener sends notified bytes to the
 * subclass's parseData and turns connect failures, connect timeouts and disconnects into retries
 * or completion. Subclasses supply the device UUID through updateDeviceUUID. A disconnect after
 * the UUID is set ends in onComplete, while one without it retries through reLink. The listener is
 * cleared after its first success or final failure, and onDestroy releases the connection,
 * listener, handler and timer.
 */
package com.lanmenex.smartlife.common.service.multilink

import android.bluetooth.BluetoothDevice
import android.os.Handler
import android.os.HandlerThread
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ThreadUtils
import com.talsarex.ble.gatt.BleGattListener
import com.talsarex.ble.gatt.manager.BleMultipleManager
import com.talsarex.ble.mode.ProductDevice
import com.talsarex.ble.mode.ProductScanDevice
import com.talsarex.ble.utils.MeshLogger
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * timeoutPeriod is the delay in milliseconds handed to Timer.schedule in deviceReady, and it
 * bounds each attempt as a whole.
 */
abstract class BaseLinkController(
    device: ProductScanDevice,
    val timeoutPeriod: Long
) {
    companion object {
        /**
         * reLink compares the count before incrementing, so a device gets at most 4 retries, which
         * is 5 calls to link() in total.
         */
        const val RETRY_MAX_COUNT = 4
    }

    var device: ProductScanDevice = device

    /**
     * This is cleared at the start of every link() call; if it is still null or empty when the
     * device disconnects, the attempt is retried.
     */
    internal var deviceUUID: String? = null

    internal var host: String? = null
    internal var ssid: String? = null
    internal var password: String? = null
    /**
     * This is compared with the text after '@' in a UUID string, and the value "all" is also
     * accepted.
     */
    internal var domain = "" // 用于判断UUID范围
    internal var token: String? = null

    /**
     * Both flags are reset to false by link() and are not otherwise written in this class.
     */
    internal val hasDeviceId = AtomicBoolean()
    internal val sendConfigSuccess = AtomicBoolean()
    internal var onLinkListener: OnLinkListener? = null
    /**
     * Only the first matching disconnect with a UUID set finishes the link. This flag is not reset
     * by link(), so once completed, later disconnects are ignored.
     */
    private val completed = AtomicBoolean()

    var timer: Timer? = null

    /**
     * The setters return this so calls can be chained. Note that link() overwrites ssid and
     * password from the device, so values set here are replaced when it runs.
     */
    fun setWifiInfo(ssid: String?, password: String?): BaseLinkController {
        this.ssid = ssid
        this.password = password
        return this
    }

    fun setHost(host: String): BaseLinkController {
        this.host = host
        return this
    }

    fun setToken(token: String?): BaseLinkController {
        this.token = token
        return this
    }

    fun setOnLinkListener(listener: OnLinkListener): BaseLinkController {
        this.onLinkListener = listener
        return this
    }

    fun setDomain(doMain: String): BaseLinkController {
        this.domain = doMain
        return this
    }

    abstract fun parseData(data: ByteArray)

    /**
     * Removing pending handler callbacks drops any 5-second disconnect left over from a previous
     * attempt before the new connection starts.
     */
    open fun link() {
        LogUtils.e(javaClass.simpleName + " link -> "+device.macAddress+" :: "+device.toString())
        ssid = device.wifiName
        // Only a waiting device moves to loading, so a retry keeps whatever state the device
        // already had.
        if (device.state == ProductScanDevice.STATE_WAITING) device.state = ProductScanDevice.STATE_LOADING
        password = device.wifiPassword
        deviceUUID = null
        BleMultipleManager.getInstance().checkComboConnect()

        handler.removeCallbacksAndMessages(null)
        hasDeviceId.set(false)
        sendConfigSuccess.set(false)

        device.deviceType = "local_ble"
        device.setProvision(1)

        // The deadline is armed before connecting, so a hanging connection counts toward
        // timeoutPeriod. onDeviceReady restarts it once connected.
        deviceReady(device)

        BleMultipleManager.getInstance()
            .gattProduct(device, true)
            .addSingleGattListener(device.macAddress, object : BleGattListener {
                override fun onDeviceReady(bleDevice: ProductDevice?) {
                    if (bleDevice?.macAddress.equals(device.macAddress, false)) {
                        onDeviceConnect(device)
                    }
                }

                override fun onDeviceFailedToConnect(device: BluetoothDevice?, reason: Int, bleStatus:Int) {
                    if (device!!.address.equals(this@BaseLinkController.device.macAddress)) {
                        MeshLogger.e("Control : onDeviceFailedToConnect")
                        this@BaseLinkController.device.reason = reason
                        this@BaseLinkController.device.bleStatus = bleStatus
                        // The codes 49, 82 and 48 become the reported failure code only after the
                        // retries are used up.
                        reLink(49, "连接失败")
                    }
                }

                override fun onDeviceDisconnected(device: BluetoothDevice?, fromUser: Boolean) {
                    LogUtils.w(this@BaseLinkController.device.macAddress + " --> Control : onDeviceDisconnected")
                    if (device!!.address.equals(this@BaseLinkController.device.macAddress)) {
                        if (completed.compareAndSet(false, true)) {
                            // An empty UUID resets the guard so that the disconnect of the retried
                            // connection can still complete.
                            if (deviceUUID.isNullOrEmpty()) {
                                completed.set(false)
                                reLink(82, "设备uuid为空")
                            } else {
                                onComplete(this@BaseLinkController.device)
                            }
                        }
                    }
                }

                override fun deviceConnectTimeout(device: BluetoothDevice?) {
                    LogUtils.w(this@BaseLinkController.device.macAddress + " --> deviceConnectTimeout")
                    if (device!!.address.equals(this@BaseLinkController.device.macAddress)) {
                        reLink(48, "连接超时")
                    }
                }

                override fun notifyBleData(bleDevice: ProductDevice?, data: ByteArray?) {
                    if (bleDevice!!.macAddress.equals(device.macAddress)) {
                        // Any notification cancels the pending 5-second disconnect from
                        // onDeviceConnect, so the link stays up while data keeps arriving.
                        handler.removeCallbacksAndMessages(null)
                        if (data != null) {
                            parseData(data)
                        }
                    }
                }

                override fun writeCallBack(device: ProductDevice?, isWriteSuccess: Boolean) {
                }
            })
    }

    /**
     * 重新连接次数
     */
    internal val retryCount = AtomicInteger(0)

    /**
     * Example: getAndAdd returns 0, 1, 2 and 3 on the first four failures, giving retries numbered
     * 1 to 4. The fifth failure returns 4, leaves the count at 5, and onFailed then notifies the
     * listener.
     */
    private fun reLink(code: Int, message: String) {
        if (retryCount.getAndAdd(1) < RETRY_MAX_COUNT) {
            LogUtils.e("${device.macAddress} 连接超时，尝试重新连接第${retryCount.get()}次")
            timer?.cancel()
            onLinkListener?.onRetry(device, retryCount.get())
            // link() is run again on the main thread after 1500 ms.
            ThreadUtils.runOnUiThreadDelayed({ link() }, 1500)
        } else {
            onFailed(code, message)
        }
    }

    /**
     * Example with domain "home": "abc@home" or "abc@all" gives "abc", "abc@work" fails with 80,
     * "a@b@c" splits into 3 items and fails with 81, and "abc" is used as it is. The lock is the
     * class object, so the call is serialized across every controller.
     */
    internal fun updateDeviceUUID(uuidText: String, success: () -> Unit) {
        synchronized(BaseLinkController::class.java) {
            val uuidString = uuidText.trim()
            if (uuidString.contains("@")) {
                val items = uuidString.split("@")
                if (items.size == 2) {
                    val uuidDomain = items[1]
                    if (uuidDomain == domain || uuidDomain == "all") { // 是当前域，或者是全渌UUID
                        deviceUUID = items[0]
                    } else {
                        onFailed(80, "该域不支持当前设备")
                    }
                } else {
                    onFailed(81, "UUID格式错误")
                }
            } else {
                deviceUUID = uuidString
            }
            if (!deviceUUID.isNullOrEmpty()) {
                LogUtils.d("uuid = $deviceUUID")
                success()
            }
        }
    }

    /**
     * The lazy block starts the thread on first use; handlerThread is already initialized by then
     * because the block runs only after construction.
     */
    internal val handler by lazy {
        handlerThread.start()
        return@lazy Handler(handlerThread.looper)
    }
    private val handlerThread = HandlerThread("link_controller")

    /**
     * Once connected, the deadline is restarted and a disconnect is scheduled for 5000 ms later
     * unless a notification arrives first.
     */
    open fun onDeviceConnect(device: ProductDevice) {
        handler.removeCallbacksAndMessages(null)
        deviceReady(device)
        handler.postDelayed({
            disconnect()
        }, 5000)
    }

    /**
     * Passing null only cancels the current deadline without arming a new one.
     */
    open fun deviceReady(bleDevice: ProductDevice?) {
        timer?.cancel()
        if (bleDevice != null) {
            timer = Timer()
            timer?.schedule(object : TimerTask() {
                override fun run() {
                    // 时间到后这里就不重连了，直接失败
                    retryCount.set(RETRY_MAX_COUNT)
                    // This runs on the Timer's own thread, not on the handler thread or the main
                    // thread.
                    timeout()
                }
            }, timeoutPeriod)
        }
    }

    fun closeThisConnect() {
        LogUtils.e("closeThisConnect")
        BleMultipleManager.getInstance().gattProduct(device, false)
    }

    /**
     * The UUID is stored as deviceId and reported through onSuccess, or else onFailed is called
     * with 82. Clearing the listener makes any later success or failure report a no-op.
     */
    private fun onComplete(device: ProductScanDevice) {
        LogUtils.e("deviceUUID:$deviceUUID")
        handler.removeCallbacksAndMessages(null)
        timer?.cancel()
        deviceUUID?.let {
            device.deviceId = it
            if (onLinkListener != null) {
                onLinkListener?.onSuccess(device, it)
                onLinkListener = null
                return
            }
        }

        if (onLinkListener != null) {
            onLinkListener?.onFailed(device, 82, "设备uuid为空")
        }
        onLinkListener = null
    }

    internal fun onFailed(code: Int, message: String) {
        // Only the first failure code is kept in device.reason, because later failures find it no
        // longer Int.MIN_VALUE. Reason 133 triggers an extra close of the GATT connection.
        if (device.reason == Int.MIN_VALUE) device.reason = code
        if (device.reason == 133) {
            LogUtils.e("133错误，尝试再次断开连接")
            closeThisConnect()
        }
        device.message = message
        MeshLogger.e("Failed : code:$code" + "message:$message")
        timer?.cancel()
        disconnect()
        // 重试次数用尽后才回调失败
        if (retryCount.get() >= RETRY_MAX_COUNT) {
            onLinkListener?.onFailed(device, code, message)
            onLinkListener = null
        }
    }

    /**
     * This calls closeThisConnect and then onFailed, which also disconnects, so the connection is
     * released through both paths.
     */
    private fun timeout() {
        handler.removeCallbacksAndMessages(null)
        timer?.cancel()
        closeThisConnect()
        onFailed(48, "time out")
    }

    internal fun disconnect() {
        // A device without a MAC address is skipped.
        device.macAddress?.let {
            BleMultipleManager.getInstance().removeDeviceByMac(it)
        }
    }


    /**
     * The single GATT listener is removed so that callbacks from this device no longer reach a
     * destroyed controller.
     */
    open fun onDestroy() {
        LogUtils.i("")
        closeThisConnect()
        device.macAddress?.let {
            BleMultipleManager.getInstance().removeSingleGattListener(it)
        }
        handler.removeCallbacksAndMessages(null)
        timer?.cancel()
        timer = null
        onLinkListener = null
    }

    interface OnLinkListener {
        fun onSuccess(device: ProductScanDevice?, deviceId: String)
        fun onFailed(device: ProductScanDevice?, code: Int, message: String)
        /**
         * retryCount is the value after the increment, from 1 to RETRY_MAX_COUNT.
         */
        fun onRetry(device: ProductScanDevice?,retryCount:Int)
    }
}
