/*
 * Bridges stored device records to the multi-connection BLE manager and keeps a per-device proxy
 * for each live link. updateDeviceList turns DeviceDetail rows into ProductDevice entries for
 * BleMultipleManager. The manager's callbacks arrive in gattListener, which creates or drops
 * BleDeviceProxy entries, pushes connect state into LiveData and relays events to registered
 * listeners. Control and status calls are routed by device id to the proxy in bleDeviceProxies.
 * Incoming notifications update the Room database before reaching notify listeners. init must run
 * first, because database writes and proxy creation are skipped while application is null.
 */
package com.lanmenex.smartlife.common.service

import android.app.Activity
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import androidx.collection.ArrayMap
import androidx.core.util.Consumer
import androidx.lifecycle.LiveData
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ThreadUtils
import com.talsarex.ble.gatt.MultipleBleGattListener
import com.talsarex.ble.gatt.manager.BleMultipleManager
import com.talsarex.ble.mode.ProductDevice
import com.talsarex.ble.scan.ScanManager
import com.talsarex.ble.utils.BleUtils
import com.lanmenex.smartlife.blemesh.BleMeshManager
import com.lanmenex.smartlife.common.ws.WSMessageCallback
import com.lanmenex.smartlife.common.ws.WebSocketMessage
import com.lanmenex.smartlife.common.ws.WebsocketRefreshEvent
import com.lanmenex.smartlife.data.database.AppDatabase
import com.lanmenex.smartlife.data.database.entity.DeviceDetail
import com.lanmenex.smartlife.data.entity.Product
import com.lanmenex.smartlife.data.event.DeviceTopicMessage
import com.lanmenex.smartlife.data.repository.data.SPUtils
import com.lanmenex.smartlife.data.utils.toJson
import org.greenrobot.eventbus.EventBus
import java.util.LinkedList
import java.util.concurrent.ConcurrentHashMap

/**
 * The constructor is private, so the only instance is the one BleDeviceConnectorHolder creates the
 * first time it is accessed, through JVM class initialisation.
 */
class BleDeviceConnector private constructor() {

    companion object {

        @JvmStatic
        fun getInstance(): BleDeviceConnector = BleDeviceConnectorHolder.INSTANCE

        @get:JvmName("instanceOf")
        val instance: BleDeviceConnector
            get() = BleDeviceConnectorHolder.INSTANCE

    }


    /**
     * Set only by init. Every database path checks it and does nothing while it is null.
     */
    var application: Application? = null
    /**
     * Keyed by deviceId. Entries are written from a background pool in deviceConnectState and read
     * or removed by other callers, hence the concurrent map.
     */
    val bleDeviceProxies = ConcurrentHashMap<String, BleDeviceProxy>()
    private var isSetDevice = false


    /**
     * Besides per-device updates, it receives ("", false) as a reset signal from updateDeviceList
     * and clearCache.
     */
    private var _connectStateLiveData = BleDeviceConnectStateLiveData()
    val connectStateLiveData: LiveData<BleDeviceConnectStateLiveData.ConnectState>
        get() = _connectStateLiveData

    private var _enableActionLiveData = BleEnableActionLiveData()
    val enableActionLiveData: LiveData<BleEnableActionLiveData.Action>
        get() = _enableActionLiveData


    /**
     * Registers gattListener under this connector, so all manager callbacks flow through the
     * listener below.
     */
    fun init(application: Application) {
        this.application = application
        BleMultipleManager.getInstance().init(application)
        BleMultipleManager.getInstance().addMultiGattListener(this, gattListener)
    }


    fun updateDeviceList(
        list: List<DeviceDetail>,
        scanProvision: Boolean
    ) {

        // With Bluetooth off, the enable prompt is emitted at most once per app version and the
        // device list is not handed over. For example, a stored -1 and a current code of 42 stores
        // 42 and emits connect(scanProvision). Later calls under version 42 emit nothing.
        if (!isBleEnabled()) {
            ThreadUtils.getSinglePool().execute {
                val code = AppUtils.getAppVersionCode()
                val prev = SPUtils.get().getInt("cur_ble_open_code", -1)
                if (prev != code) {
                    SPUtils.get().putInt("cur_ble_open_code", code)
                    _enableActionLiveData.connect(scanProvision)
                }
            }
            return
        }

        val productDeviceList = LinkedList<ProductDevice>()
        // Only devices accepted by canAdd2ConnectList are mapped. Each mapped entry becomes one
        // ProductDevice.
        list.filter { canAdd2ConnectList(it) }.map {
            val productType = if (Product.isBleMeshProduct(it.deviceType)) {
                // For mesh devices the mac is derived from deviceId by inserting a colon after
                // every two characters. The lookahead stops a trailing colon, so "A1B2C3" becomes
                // "A1:B2:C3". This changes the DeviceDetail object that was passed in.
                it.mac = it.deviceId.replace((".{2}(?=.)").toRegex(), "$0:")
                "mesh_proxy"
            } else {
                "local_ble"
            }
            val product = ProductDevice(it.deviceId, it.mac, productType)

            LogUtils.w("${it.name}-${product.deviceId}-${it.mac}添加到蓝牙连接列表中")
            // Single-BLE products also carry otherType "2", the BLE token and the product key.
            if (Product.isSingleBleProduct(it.deviceType)) {
                product.otherType = "2"
                product.token = it.bleToken
                product.productKey = it.productKey
            }
            return@map product
        }.apply {
            productDeviceList.addAll(this)
        }
        LogUtils.i("是否自动发现设备：${scanProvision}")
        // The full list is passed even when it is empty, and this happens before the throttle
        // below.
        BleMultipleManager.getInstance().setBleProducts(productDeviceList)
        // 获取Mesh节点状态
        BleMeshManager.getInstance().getMeshNodeStatus()
        if (productDeviceList.isEmpty()) {
            LogUtils.i("没有蓝牙设备要连接")
        }
        val currentTimeMillis = System.currentTimeMillis()
        // The connect-state reset runs at most once per 2000 ms. With lastScanTimes at 10000, a
        // call at 11500 returns early and a call at 12000 proceeds.
        if (currentTimeMillis - lastScanTimes < 2000) {
            return
        }
        lastScanTimes = currentTimeMillis
        _connectStateLiveData.updateConnectState("", false)
    }

    /**
     * Skips the list filter and always uses "local_ble", whatever the device type.
     */
    fun connect(detail: DeviceDetail) {
        val productDevice = ProductDevice(detail.deviceId, detail.mac,
            "local_ble")
        BleMultipleManager.getInstance().forcedConnectDevice(productDevice, true)
    }

    fun scanRNDevice(detail: DeviceDetail) {
        val productDevice = ProductDevice(detail.deviceId, detail.mac,
            "local_ble")
        BleMultipleManager.getInstance().forcedScanDevice(productDevice)
    }

    /**
     * Mesh products are always accepted because their mac is derived later. Other devices need a
     * mac containing ':', and a null mac is rejected.
     */
    private fun canAdd2ConnectList(it: DeviceDetail): Boolean {
        if (Product.isBleMeshProduct(it.deviceType)) {
            return true
        }
        return it.mac?.contains(":") ?: false

    }


    private val gattListener = object : MultipleBleGattListener {


        override fun deviceConnectState(device: ProductDevice?, isConnect: Boolean, fromUser: Boolean) {
            device?.let {
                //移除一个名为AZ开头的蓝牙设备
                var needContinue = false

                val mRemoteDevice =
                    BluetoothAdapter.getDefaultAdapter().getRemoteDevice(it.macAddress)
                if (mRemoteDevice != null) {
                    val name = mRemoteDevice.name
                    // A device whose name starts with "AZ" is dropped as soon as it connects. Its
                    // proxy is cleared and removed, it is removed from the manager by MAC, and no
                    // state update or listener callback follows.
                    if (name != null && name.startsWith("AZ") && isConnect) {
                        LogUtils.e("连接上一个名为AZ开头的蓝牙设备，移除")
                        val deviceProxy = bleDeviceProxies[it.deviceId]
                        deviceProxy?.onClear()
                        bleDeviceProxies.remove(it.deviceId)
                        removeDeviceByMacAddress(
                            mRemoteDevice.address)
                        needContinue = true
                    }
                }

                if (!needContinue) {
                    _connectStateLiveData.updateConnectState(it.deviceId, isConnect)
                    LogUtils.i("deviceConnectState: ${it.deviceId} <> ${it.macAddress} connect = ${isConnect}, fromUser = $fromUser: Boolean deviceType = ${it.deviceType}")
                    // A connect with a known deviceType builds the proxy on a pool. The
                    // class-level lock serialises the database lookup and map insertion across
                    // concurrent connects. A disconnect, or a connect with an empty type, falls to
                    // the else branch and clears any existing proxy.
                    if (isConnect && !it.deviceType.isNullOrEmpty() && application != null) {
                        // 添加到代理中
                        ThreadUtils.getSinglePool(3).execute {
                            synchronized(BleDeviceConnector::class.java) {
                                val device = AppDatabase.getInstance(application!!)
                                    .deviceDao().getDeviceById(it.deviceId)
                                // The proxy is stored even when the database has no row.
                                // Single-BLE products query status at once. Other products query
                                // lazily, and only when the phone has no network.
                                BleDeviceProxy(it.deviceId).let { proxy ->
                                    bleDeviceProxies[it.deviceId] = proxy
                                    device?.let {
                                        if (Product.isSingleBleProduct(it.deviceType)) {
                                            proxy.getDeviceStatus(null)
                                        } else if (!NetworkUtils.isConnected()) {
                                            LogUtils.e("设备不在线，准备从蓝牙获得设备状态")
                                            proxy.getDeviceStatusLazy()
                                        }

                                    }
                                }
                            }
                        }
                    } else {
                        LogUtils.e("断开一个蓝牙设备，从[bleDeviceProxies]移除")
                        val deviceProxy = bleDeviceProxies[it.deviceId]
                        deviceProxy?.onClear()
                        bleDeviceProxies.remove(it.deviceId)
                    }
                    // Listeners are called synchronously, possibly before the pooled proxy
                    // creation finishes. A listener that calls control immediately may therefore
                    // find no proxy.
                    onBleGattListeners.values.forEach { l ->
                        l.deviceConnectState(it, isConnect, fromUser)
                    }
                }

            }
        }

        override fun deviceConnectTimeout(device: ProductDevice?) {
            device?.let {
                LogUtils.d("device ${it.deviceId} <> ${it.macAddress} connect time out")
                onBleGattListeners.values.forEach { l -> l.deviceConnectTimeout(it) }
            }
        }

        // Raw bytes go only to the device's proxy. Without one the bytes are dropped.
        override fun notifyBleData(device: ProductDevice?, bytes: ByteArray) {
            val deviceId = device?.deviceId ?: ""
            bleDeviceProxies[deviceId]?.notifyData(bytes)
        }

        override fun writeCallBack(device: ProductDevice?, isSuccess: Boolean) {
            device?.let {
                LogUtils.i("${it.deviceId ?: it.macAddress} write result = $isSuccess")
            }
        }

    }

    /**
     * Both maps are created on first use and keyed by the owner's toString(). ArrayMap is not
     * synchronised.
     */
    private val onNotifyListeners: ArrayMap<String, OnNotifyListener> by lazy { newOnNotifyListeners() }

    private val onBleGattListeners: ArrayMap<String, SimpleBleGattCallback> by lazy { newOnBleGattListeners() }

    /**
     * 获取设备状态
     */
    @JvmOverloads
    fun getDeviceStatus(deviceId: String, callback: Consumer<BleDeviceProxy.Result>? = null) {
        // This and the following routed calls do nothing when the device has no proxy, and any
        // callback is then never invoked.
        val deviceProxy = bleDeviceProxies[deviceId]
        deviceProxy?.getDeviceStatus(callback)
    }

    /**
     * 延迟获取设备状态
     */
    fun getDeviceRefreshStatus(deviceId: String) {
        val deviceProxy = bleDeviceProxies[deviceId]
        deviceProxy?.getDeviceStatusLazy()
    }

    /**
     * 根据其他属性值蓝牙获取状态
     */
    @JvmOverloads
    fun getDeviceOtherStatus(deviceId: String, pdu: ByteArray, callback: Consumer<BleDeviceProxy.Result>? = null) {
        val deviceProxy = bleDeviceProxies[deviceId]
        deviceProxy?.getDeviceOtherStatus(pdu, callback)
    }

    /**
     * 控制设备
     */
    fun control(deviceId: String, data: String, callback: Consumer<BleDeviceProxy.Result>? = null) {
        val deviceProxy = bleDeviceProxies[deviceId]
        deviceProxy?.control(data, callback)
    }


    fun updateSwitchForData(data: String) {
        try {
            // Reads "power_switch" and falls back to "power_switch1". The message id is recorded
            // before the value is checked, and only numeric values are written, so 1.0 becomes 1.
            // Any parse failure is swallowed.
            val message = GsonUtils.fromJson(data, WebSocketMessage::class.java)
            var obj = message.getDataItem("power_switch")
            if (obj == null) {
                obj = message.getDataItem("power_switch1")
            }
            WSMessageCallback.addMessageId(message.deviceId, message.msgId)
            if (obj != null && obj is Number) {
                updateDevicePower(message.deviceId, obj.toInt())
            }
        } catch (e: Exception) {
        }
    }

    /**
     * The first registration for a key wins and a later add with the same key is ignored.
     * Replacing a listener requires removeNotifyListener first.
     */
    fun addNotifyListener(obj: Any, listener: OnNotifyListener): BleDeviceConnector {
        obj.toString().run {
            if (!onNotifyListeners.containsKey(this)) {
                onNotifyListeners[this] = listener
            }
        }
        return this
    }

    fun removeNotifyListener(obj: Any): BleDeviceConnector {
        obj.toString().run {
            if (onNotifyListeners.containsKey(this)) {
                onNotifyListeners.remove(this)
            }
        }
        return this
    }

    /**
     * Uses the same first-wins keying as addNotifyListener, but for connect-state and timeout
     * events.
     */
    fun addGattListener(obj: Any, listener: SimpleBleGattCallback): BleDeviceConnector {
        obj.toString().run {
            if (!onBleGattListeners.containsKey(this)) {
                onBleGattListeners[this] = listener
            }
        }
        return this
    }

    fun removeGattListener(obj: Any): BleDeviceConnector {
        obj.toString().run {
            if (onBleGattListeners.containsKey(this)) {
                onBleGattListeners.remove(this)
            }
        }
        return this
    }

    /**
     * The database update runs on the caller's thread before any listener is told.
     */
    fun notifyCallback(deviceId: String, data: String) {
        updateDeviceDetail(deviceId, data)
        onNotifyListeners.entries.forEach {
            it.value.notify(deviceId, data)
        }
    }

    private fun updateDeviceDetail(deviceId: String, data: String) {
        try {
            if (application != null) {
                val message = GsonUtils.fromJson(data, WebSocketMessage::class.java)
                LogUtils.e(data)
                //设备恢复出厂
                if (300004 == message.command) {
                    EventBus.getDefault()
                        .post(WebsocketRefreshEvent(6, deviceId))
                    return
                }
                val deviceDao = AppDatabase.getInstance(application!!).deviceDao()
                val device = deviceDao.getDeviceById(deviceId)
                WSMessageCallback.addMessageId(message.deviceId, message.msgId)
                var obj = message.getDataItem("power_switch")
                if (obj == null) {
                    obj = message.getDataItem("power_switch1")
                }

                obj ?.apply {
                    // The switch is written only when it differs from the stored value. For
                    // example, a stored 0 and an incoming 1 triggers a write.
                    if (this is Number && this.toInt() != device.switchStatus) {
                        updateDevicePower(message.deviceId, this.toInt())
                    }
                    // Runs only when a power field was present. An offline device with a connected
                    // phone gets its BLE status queued for upload, keyed by deviceId.hashCode().
                    if ( !device.isOnline && NetworkUtils.isConnected()) {
                        LogUtils.d("设备不在线，准备上传通过蓝牙获得的状态")
                        WSMessageCallback.addMessageId(message.deviceId, message.msgId)
                        DeviceStatusUploadManager.instance.addStatus(deviceId.hashCode(), DeviceStatusUploadManager.Data(deviceId, data))
                    }
                }

            }
        } catch (e: Exception) {
            LogUtils.i(e)
        }
    }

    fun updateDevicePower(deviceId: String, onOff: Int) {
        if (application != null) {
            val deviceDao = AppDatabase.getInstance(application!!).deviceDao()
            LogUtils.e(deviceId + "修改设备开关状态：：" + onOff)
            deviceDao.updateDeviceSwitch(deviceId, onOff)
        }
    }

    /**
     * The lock covers only this method's writes, not the other DAO calls in this class.
     */
    fun updateDeviceDetail(detail: DeviceDetail) = synchronized(this) {
        application?.let {
            AppDatabase.getInstance(it).deviceDao().updateDevice(detail)
        }
    }

    fun updateDeviceLine(deviceId: String, isBleConnect: Boolean) {
        if (application != null) {
            val deviceDao = AppDatabase.getInstance(application!!).deviceDao()
            // Online state is stored as the strings "1" and "0".
            deviceDao.updateOnlineStateByIds(if (isBleConnect) "1" else "0", arrayListOf(deviceId))
        }
    }


    fun isConnected(deviceId: String): Boolean {
        val connected = getConnectBleManager(deviceId)?.isConnected() ?: false
        LogUtils.d("$deviceId isConnected = $connected")
        return connected
    }

    fun isConnectedByMacAddress(macAddress: String): Boolean {
        return BleMultipleManager.getInstance().getConnectBleManagerByMac(macAddress)?.isConnected
                ?: false
    }

    fun isInBleManager(macAddress: String): Boolean {
        return BleMultipleManager.getInstance().getConnectBleManagerByMac(macAddress) != null
    }

    /**
     * Empties notify listeners and the proxy map and resets connect state. Gatt listeners and
     * manager connections are left as they are.
     */
    fun onCleared() {
        isSetDevice = false
        onNotifyListeners.clear()
        bleDeviceProxies.clear()
        clearCache()
    }

    /**
     * Holds the time of the last accepted reset, which the 2000 ms throttle in updateDeviceList
     * compares against.
     */
    private var lastScanTimes = 0L

    fun clearCache() {
        _connectStateLiveData.updateConnectState("", false)
    }

    /**
     * 单灯写灯的开关
     */
    fun writeDeviceWitch(deviceId: String, onOff: Int) {
        // Builds a property-update message with command 300013 and a single power_switch field. It
        // is sent through control, so it needs an existing proxy.
        val deviceTopicMessage =
            DeviceTopicMessage<Any>(300013, deviceId)
        val data = HashMap<String, Any>()
        data["power_switch"] = onOff
        deviceTopicMessage.data = data
        deviceTopicMessage.method = "thing.property.update"
        val json = GsonUtils.toJson(deviceTopicMessage)
        control(deviceId, json)
    }

    private fun newOnNotifyListeners(): ArrayMap<String, OnNotifyListener> = ArrayMap()

    private fun newOnBleGattListeners(): ArrayMap<String, SimpleBleGattCallback> = ArrayMap()

    private fun getConnectBleManager(deviceId: String) =
        BleMultipleManager.getInstance().getConnectBleManagerByDeviceId(deviceId)


    fun disconnect(deviceId: String) {
        // Queues a disconnect on that device's manager. Nothing happens when the manager has none
        // for the id.
        getConnectBleManager(deviceId)?.disconnect()?.enqueue()
    }

    fun isBleEnabled() = BleUtils.isBleEnabled()

    fun enableForActivity(activity: Activity, requestCode: Int) {
        activity.startActivityForResult(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), requestCode)
    }


    fun stopScan(): BleDeviceConnector {
        ScanManager.getInstance().stopScan()
        return this
    }

    fun disconnectAll() {
        // Posting null clears any pending enable action before connections are dropped.
        _enableActionLiveData.postValue(null)
        BleMultipleManager.getInstance().disconnectAll()
    }

    fun closeAll() {
        _enableActionLiveData.postValue(null)
        BleMultipleManager.getInstance().closeAll()
    }

    /**
     * reset 当为真时，让底层先重置设备然后再关闭连接
     */
    @JvmOverloads
    fun removeDevice(deviceId: String?, reset: Boolean = false) {
        // Nothing is removed, not even from the manager, unless a proxy exists. With reset, the
        // manager removal happens only inside the reply callback of the 300004 control message.
        if (deviceId != null) {
            val deviceProxy = bleDeviceProxies[deviceId]
            deviceProxy?.let {
                if (reset) {
                    LogUtils.e("接收到一个删除设备复位的指令，尝试复位设备")
                    deviceProxy.control(GsonUtils.toJson(DeviceTopicMessage<Any>(300004, deviceId)),
                        Consumer {
                            BleMultipleManager.getInstance().removeDevice(deviceId)
                        }
                    )
                } else {
                    BleMultipleManager.getInstance().removeDevice(deviceId)
                }
            }
        }
    }

    fun removeDeviceByMacAddress(macAddress: String) {
        BleMultipleManager.getInstance().removeDeviceByMac(macAddress)
    }

    fun removeAllDevices() {
        BleMultipleManager.getInstance().removeAllDevices()
    }

    fun onTerminate() {
        BleMultipleManager.getInstance().onTerminate()
    }


    /**
     * Unlike the manager's listener, this receives a non-null device, because gattListener filters
     * out null devices first.
     */
    interface SimpleBleGattCallback {

        fun deviceConnectState(device: ProductDevice, isConnect: Boolean, fromUser: Boolean)

        fun deviceConnectTimeout(device: ProductDevice)

    }

    private object BleDeviceConnectorHolder {

        val INSTANCE = BleDeviceConnector()

    }

    interface OnNotifyListener {

        fun notify(deviceId: String, data: String)

    }

    class WriteDataCache(
        var type: Int = 0,     //0写数据  1获取设备状态
        var isWriting: Boolean = false,
        var uploadStatus: Boolean = false,
        var data: ByteArray? = null
    )

    object App2Dev {
        /**
         * 控制设备
         */
        const val TYPE_CONTROL = 0

        /**
         * 获得设备状态
         */
        const val TYPE_GET_STATUS = 1

    }

    object Dev2App {
        /**
         *上报状态
         */
        const val TYPE_STATUS = 0x01

        const val TYPE_RESET = 0x1f
    }

}
