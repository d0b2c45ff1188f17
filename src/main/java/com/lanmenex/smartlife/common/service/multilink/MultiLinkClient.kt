/*
 * Configures a batch of scanned devices one at a time. addDevice picks a controller by product
 * type and queues it in linkDeviceClient. nextSetConfig links the head of that queue while
 * isLinking blocks a second link. Each outcome posts a delayed message to nextHandler on the main
 * looper, which clears the flag, destroys and removes the matching controller, and calls
 * nextSetConfig again. When the queue is empty, onComplete fires, and onCleared drops pending
 * messages and all queued state.
 */
package com.lanmenex.smartlife.common.service.multilink

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.blankj.utilcode.util.LogUtils
import com.talsarex.ble.gatt.manager.BleMultipleManager
import com.talsarex.ble.mode.ProductDevice
import com.talsarex.ble.mode.ProductScanDevice
import com.talsarex.ble.utils.MeshLogger
import com.lanmenex.smartlife.blemesh.BleMeshManager
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean

class MultiLinkClient(
    private val context: Application,
    val domain: String,
    private val host: String
) {

    var onMultiListener: OnMultiListener? = null

    var token: String? = null

    val devices: ArrayList<ProductScanDevice> by lazy { ArrayList<ProductScanDevice>() }

    /**
     * Set by nextSetConfig when a link starts, and cleared only by nextHandler or onCleared, so at
     * most one controller links at a time.
     */
    private var isLinking = AtomicBoolean(false)

    /**
     * Pool of mesh addresses handed out in order, one to each mesh device whose meshAddress is
     * still 0.
     */
    var addressList = ConcurrentLinkedQueue<Int>()

    private val linkDeviceClient = ConcurrentLinkedQueue<BaseLinkController>()


    /**
     * Duplicates are found with equals and are not queued again. A mesh device that is already
     * present still takes the next pooled address if it has none, and it keeps 0 when the pool is
     * empty.
     */
    fun addDevice(device: ProductScanDevice): MultiLinkClient {
        if (!devices.contains(device)) {
            device.state = ProductScanDevice.STATE_WAITING
            devices.add(device)
            linkDeviceClient.add(createClientController(device))
        }
        if (ProductDevice.isMeshProduct(device) && device.meshAddress == 0) {
            addressList.poll()?.let {
                device.meshAddress = it
            }
        }
        return this
    }

    /**
     * Devices are appended in filter order (local single BLE, then local BLE, then mesh), so their
     * controllers link in that order. A device that matches none of the three checks is not added,
     * and one that matches several is added once per match.
     */
    fun addDevice(list: List<ProductScanDevice>): MultiLinkClient {
        if (list.isNotEmpty()) {
            val meshList = list.filter { device -> ProductDevice.isLocalSingleBleProduct(device) }
            val bleList = list.filter { device -> ProductDevice.isLocalBleProduct(device) }
            val wifiList = list.filter { device -> ProductDevice.isMeshProduct(device) }
            devices.addAll(meshList)
            devices.addAll(bleList)
            devices.addAll(wifiList)
            meshList.forEach { device ->
                linkDeviceClient.add(createClientController(device))
            }
            bleList.forEach { device ->
                linkDeviceClient.add(createClientController(device))
            }
            wifiList.forEach { device ->
                linkDeviceClient.add(createClientController(device))
            }
        }
        // 将所有未配置的设备设置为等待状态
        devices.filter { it.state == ProductScanDevice.STATE_NORMAL }
            .forEach { it.state = ProductScanDevice.STATE_WAITING }
        return this
    }

    /**
     * This does nothing if a link is already running, because nextSetConfig only proceeds when
     * isLinking flips from false to true.
     */
    fun start() {
        nextSetConfig()
    }

    /**
     * A non-null array replaces the pool. For example, addresses [5, 6] with three mesh devices at
     * address 0 give the first two devices 5 and 6, and the third stays 0.
     */
    fun startMeshDeviceConfig(addresses: Array<Int>?) {
        addresses?.let {
            addressList.clear()
            addressList.addAll(it)
        }
        devices.filter { device -> ProductDevice.isMeshProduct(device) && device.meshAddress == 0 }
            .forEach { device ->
                addressList.poll()?.let {
                    LogUtils.e("meshAddress:", it)
                    device.meshAddress = it
                }
            }
        if (devices.size > 0) {
            nextSetConfig()
        }
    }

    fun getMeshAddresses(): ConcurrentLinkedQueue<Int> = addressList

    /**
     * The token is stored for later, and nextSetConfig copies it into the head controller just
     * before linking.
     */
    fun retryLink(token: String = "") {
        this@MultiLinkClient.token = token
        nextSetConfig()
    }

    /**
     * This acts on the head controller, which is the one linking, but leaves it queued and does
     * not advance.
     */
    fun closeCurrentDevice() {
        linkDeviceClient.peek()?.let {
            if (it is TKMeshLinkController) {
                it.resetDevice()
            } else {
                it.onDestroy()
            }
        }
    }

    /**
     * This takes the same removal path as onFailed. With reset true, what=1 makes the handler call
     * resetDevice on a TKMeshLinkController before destroying it.
     */
    fun closeMeshConnect(reset: Boolean, device: ProductScanDevice) {
        nextHandler.sendMessageDelayed(nextHandler.obtainMessage(if (reset) 1 else 0, device), NEXT_INTERVAL)
    }

    /**
     * Mesh and local single BLE devices are left out of the count, so only the other device types
     * can make this true.
     */
    fun hasSuccessDevice(): Boolean {
        val count: Int = devices.count {
            !it.deviceId.isNullOrEmpty() && !ProductDevice.isMeshProduct(it) && !ProductDevice.isLocalSingleBleProduct(
                it
            )
        }
        LogUtils.d("count --> $count")
        return count > 0
    }

    val loadingDeviceCount: Int get() = devices.count {
        it.state == ProductScanDevice.STATE_LOADING
    }

    private fun nextSetConfig() {
        // The lock is the class object, so it is shared by every instance.
        synchronized(MultiLinkClient::class.java) {
            if (isLinking.compareAndSet(false, true)) {
                LogUtils.e("-----------nextSetConfig----------" + linkDeviceClient.size)
                val nextConfig = linkDeviceClient.peek()
                if (nextConfig != null) {
                    // A head that already failed is not linked again; it is scheduled for removal,
                    // and isLinking stays true until the handler runs.
                    if (nextConfig.device.state == ProductScanDevice.STATE_FAILED) {
                        LogUtils.e("STATE_FAILED => " + nextConfig.device?.toString())
                        nextHandler.sendMessageDelayed(nextHandler.obtainMessage(0, nextConfig.device), NEXT_INTERVAL)
                        return
                    }
                    nextConfig.token = this@MultiLinkClient.token
                    nextConfig.setOnLinkListener(object : BaseLinkController.OnLinkListener{
                        override fun onSuccess(device: ProductScanDevice?, deviceId: String) {
                            LogUtils.e("success => " + device?.toString())
                            onMultiListener?.onFinish(device, true)
                            // Only devices that are neither mesh nor local single BLE move on by
                            // themselves after success. The other types stay at the head until
                            // closeMeshConnect is called.
                            val isWifiConfig = !ProductDevice.isMeshProduct(device) && ! ProductDevice.isLocalSingleBleProduct(device)
                            if (isWifiConfig) nextHandler.sendMessageDelayed(nextHandler.obtainMessage(0, device), NEXT_INTERVAL)
                        }

                        override fun onRetry(device: ProductScanDevice?, retryCount: Int) {
                            onMultiListener?.onRetry(device, retryCount)
                        }

                        override fun onFailed(device: ProductScanDevice?, code: Int, message: String) {
                            MeshLogger.e("${device?.macAddress} connect onFailed = $code. message = $message")
                            device?.errCode = code
                            device?.desc = message
                            device?.state = ProductScanDevice.STATE_FAILED
                            onMultiListener?.onFinish(device, false)
                            nextHandler.sendMessageDelayed(nextHandler.obtainMessage(0, device), NEXT_INTERVAL)
                        }
                    })
                    nextConfig.link()
                    // The delayed empty message is posted only when no listener is set.
                    onMultiListener?.onStart(nextConfig.device) ?: nextHandler.sendEmptyMessageDelayed(0, NEXT_INTERVAL)
                } else {
                    // With the queue empty, the handler then finds nothing to remove and calls
                    // onComplete.
                    nextHandler.sendEmptyMessageDelayed(0, NEXT_INTERVAL)
                }
            }
        }
    }

    /**
     * The handler matches msg.obj to a controller by macAddress, destroys and removes only the
     * first match, and then starts the next link.
     */
    private val nextHandler: Handler = object : Handler(Looper.getMainLooper()){
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            isLinking.set(false)
            if (linkDeviceClient.isNotEmpty()) {
                for (client in linkDeviceClient) {
                    if (msg.obj is ProductScanDevice && (msg.obj as ProductScanDevice).macAddress == client.device.macAddress){
                        if (msg.what == 1 && client is TKMeshLinkController){
                            client.resetDevice()
                        }
                        client.onDestroy()
                        linkDeviceClient.remove(client)
                        LogUtils.i(client.device.macAddress)
                        break
                    }
                }
                nextSetConfig()
            } else {
                LogUtils.e("没有要配网的设备，结束配网")
                onMultiListener?.onComplete()
            }
        }
    }

    /**
     * Pending messages are removed first, so no queued step can start linking again after the
     * queues are emptied.
     */
    fun onCleared() {
        nextHandler.removeCallbacksAndMessages(null)
        isLinking.set(false)
        BleMeshManager.getInstance().setProvingDeviceFlag(false)
        BleMultipleManager.getInstance().clearSingleGattListener()
        onMultiListener = null
        token = null
        devices.clear()
        addressList.clear()
        linkDeviceClient.clear()
    }

    /**
     * The first matching branch wins, and the BK checks come before the mesh check. BK and HF
     * controllers get this client's domain and use the device's own domain as host.
     */
    private fun createClientController(device: ProductScanDevice): BaseLinkController = when {
        device.isBKModel() || ProductDevice.isBKBleProduct(device) -> {
            BKLinkController.with(device).setDomain(domain).setHost(device.domain)
        }
        ProductDevice.isMeshProduct(device) -> {
            TKMeshLinkController.with(device)
        }
        ProductDevice.isLocalSingleBleProduct(device) -> {
            MYLinkController.with(device)
        }
        else -> {
            HFLinkController.with(device).setDomain(domain).setHost(device.domain)
        }
    }

    interface OnMultiListener {
        fun onStart(device: ProductScanDevice)
        fun onFinish(device: ProductScanDevice?, isSuccess: Boolean)
        fun onComplete()
        fun onRetry(device: ProductScanDevice?, retryCount: Int)
    }

    companion object {
        /**
         * The delay in milliseconds between a device's outcome and the next step in the queue.
         */
        private const val NEXT_INTERVAL = 1_000L
    }

}
