/*
 * Keeps one process-wide BLE mesh session. It loads or creates the saved MeshInfo for a house,
 * fills it with keys and nodes from cloud data, and pushes it to MeshService as the network
 * configuration. MeshService reports through eventHandler, which updates each node's on/off,
 * lightness and temperature in MeshInfo and saves network counters; every event is then
 * re-dispatched onto a private EventBus for outside listeners. Screens also register
 * OnMeshNetworkStatusListener callbacks, keyed by an owner object, for node changes and
 * disconnects. The call order is initMeshService, then startMeshService, then loading MeshInfo,
 * because setupMeshNetwork does nothing until the service is started and idle.
 */
package com.lanmenex.smartlife.blemesh

import android.app.Application
import android.os.Handler
import android.os.Looper
import androidx.collection.ArrayMap
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.liulishuo.okdownload.DownloadTask
import com.talsarex.ble.mesh.MeshController
import com.talsarex.ble.mesh.MeshService
import com.talsarex.ble.mesh.base.core.message.MeshMessage
import com.talsarex.ble.mesh.base.core.message.MeshSigModel
import com.talsarex.ble.mesh.base.core.message.config.NodeResetMessage
import com.talsarex.ble.mesh.base.core.message.config.NodeResetStatusMessage
import com.talsarex.ble.mesh.base.core.message.generic.LevelStatusMessage
import com.talsarex.ble.mesh.base.core.message.generic.OnOffGetMessage
import com.talsarex.ble.mesh.base.core.message.generic.OnOffStatusMessage
import com.talsarex.ble.mesh.base.core.message.lighting.CtlStatusMessage
import com.talsarex.ble.mesh.base.core.message.lighting.CtlTemperatureStatusMessage
import com.talsarex.ble.mesh.base.core.message.lighting.LightnessStatusMessage
import com.talsarex.ble.mesh.base.entity.CompositionData
import com.talsarex.ble.mesh.base.entity.ProvisioningDevice
import com.talsarex.ble.mesh.base.foundation.Event
import com.talsarex.ble.mesh.base.foundation.EventBus
import com.talsarex.ble.mesh.base.foundation.EventHandler
import com.talsarex.ble.mesh.base.foundation.EventListener
import com.talsarex.ble.mesh.base.foundation.event.BindingEvent
import com.talsarex.ble.mesh.base.foundation.event.BluetoothEvent
import com.talsarex.ble.mesh.base.foundation.event.MeshEvent
import com.talsarex.ble.mesh.base.foundation.event.NetworkInfoUpdateEvent
import com.talsarex.ble.mesh.base.foundation.event.OnlineStatusEvent
import com.talsarex.ble.mesh.base.foundation.event.ProvisioningEvent
import com.talsarex.ble.mesh.base.foundation.event.ProxyEvent
import com.talsarex.ble.mesh.base.foundation.event.StatusNotificationEvent
import com.talsarex.ble.mesh.base.util.Arrays
import com.talsarex.ble.mesh.base.util.FileSystem
import com.talsarex.ble.mesh.base.util.MeshLogger
import com.lanmenex.smartlife.blemesh.model.AppSettings
import com.lanmenex.smartlife.blemesh.model.CloudMeshDev
import com.lanmenex.smartlife.blemesh.model.KeyIndex
import com.lanmenex.smartlife.blemesh.model.MeshAppKey
import com.lanmenex.smartlife.blemesh.model.MeshInfo
import com.lanmenex.smartlife.blemesh.model.MeshNetKey
import com.lanmenex.smartlife.blemesh.model.NodeInfo
import com.lanmenex.smartlife.blemesh.model.NodeStatusChangedEvent
import com.lanmenex.smartlife.blemesh.model.UnitConvert
import com.lanmenex.smartlife.sdk.family.entity.MeshConfigKey

/**
 * The constructor is private, so the only instance is the one built lazily by BleMeshManagerHolder
 * and returned by the companion accessors.
 */
class BleMeshManager private constructor() {
    /**
     * Reading context before initMeshService has stored an Application throws
     * IllegalStateException from the custom getter; it never yields null.
     */
    private var context: Application? = null
        get() = field ?: throw IllegalStateException("请在application在onCreate方法里面调用initMeshService")
    /**
     * The MeshInfo of the currently loaded house. It is replaced by initMeshInfoByHouseId and
     * matchAppKeyAndNetKey, and it is the object every handler reads and mutates.
     */
    var meshInfo: MeshInfo? = null
        private set
    /**
     * An internal bus for outside subscribers. It also carries this class's own login listener,
     * which is registered in init.
     */
    private val mEventBus: EventBus<String> by lazy { EventBus<String>() }

    /**
     * Callbacks keyed by the owner's toString(). ArrayMap keeps the insertion slot per key, so
     * each owner has at most one listener.
     */
    private val onNotifyListeners: ArrayMap<String, OnMeshNetworkStatusListener> by lazy { ArrayMap<String, OnMeshNetworkStatusListener>() }
    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * Set only by startMeshService. setupMeshNetwork, isProxyLogin, autoConnect and idle all do
     * nothing or return false until it is true.
     */
    var isStartService = false // 是否初始化了telinkMeshService
    /**
     * While true, onDeleteDevice leaves discovered devices alone; the provisioning flow toggles it
     * through setProvingDeviceFlag.
     */
    var isProvinging = false // 设备配网状态
    var onlineStatusEnable = false // 设备在线状态是否使能
    private val downloadTaskQueue = ArrayMap<String, DownloadTask>()

    /**
     * Passed to MeshService.init in startMeshService. Each event first goes to the matching
     * handler below and is then forwarded to mEventBus, so external listeners see state that has
     * already been updated.
     */
    private val eventHandler: EventHandler = object : EventHandler {

        override fun onEventHandle(event: Event<String>) {
            LogUtils.i("event type:: " + event.type, event)
            when (event) {
                is NetworkInfoUpdateEvent -> {
                    onNetworkInfoUpdate(event)
                }
                is StatusNotificationEvent -> {
                    onStatusNotificationEvent(event)
                }
                is OnlineStatusEvent -> {
                    onOnlineStatusEvent(event)
                }
                is ProxyEvent -> {
                    onProxyEvent(event)
                }
                is MeshEvent -> {
                    onMeshEvent(event)
                }
                is ProvisioningEvent -> {
                    //发现新设备后被其他设备删除的消息在这里处理
                    onDeleteDevice(event)
                }
                is BindingEvent -> {
                    onBindingDeleteDevice(event)
                }
                is BluetoothEvent -> {
                    //蓝牙广播监听
                    LogUtils.d("BluetoothEvent " + event.state)
                }
            }
            // This runs for every event type, including ones that no branch above handles, so
            // subscribers on mEventBus receive the full event stream.
            dispatchEvent(event)
        }
    }

    /**
     * 自动连接登录成功后通知onNotifyListeners并查询节点状态
     *
     */
    private val loginEventListener: EventListener<String> = object : EventListener<String> {
        override fun performed(event: Event<String>) {
            if ("com.telink.ble.mesh.EVENT_TYPE_AUTO_CONNECT_LOGIN" == event.type) {
                meshInfo?.let {
                    for ((_, value) in onNotifyListeners) {
                        value.onMeshProxy()
                    }
                    // This runs after the listeners are told about the proxy connection, so they
                    // can expect fresh on/off reports to follow.
                    getMeshNodeStatus()
                }
            }
        }
    }

    /**
     * If a proxy is logged in, this asks all nodes for their on/off state, and the replies arrive
     * as StatusNotificationEvents. Otherwise it marks every node as offline and notifies listeners
     * through resetNodeState.
     */
    fun getMeshNodeStatus() {
        if (isProxyLogin) {
            //查询所有节点的开关状态
            val simple = OnOffGetMessage.getSimple(0xFFFF, meshInfo!!.defaultAppKeyIndex, 0)
            MeshService.getInstance().sendMeshMessage(simple)
        } else {
            resetNodeState()
        }
    }

    /**
     * 删除设备
     *  @param event
     */
    private fun onDeleteDevice(event: ProvisioningEvent) {
        if (!isProvinging){ //非配网中发现新设备时处理
            val provisioningDevice: ProvisioningDevice = event.provisioningDevice
            val instance = MeshService.getInstance()
            val nodeReset = NodeResetMessage(provisioningDevice.unicastAddress)
            instance.sendMeshMessage(nodeReset)
        }
    }

    private fun onBindingDeleteDevice(event: BindingEvent) {
    }

    fun setProvingDeviceFlag(provingFlag: Boolean) {
        isProvinging = provingFlag
    }


    fun initMeshService(context: Application) {
        this.context = context
    }

    /**
     * The saved MeshInfo is looked up under "mesh_<houseId>", for example "mesh_12" for house 12.
     * If none exists, a new mesh is created and saved at once, so the next call reads the same
     * object back.
     */
    fun initMeshInfoByHouseId(houseId: Int): MeshInfo {
        var meshInfo = FileSystem.readAsObject(context!!, getKey(houseId)) as MeshInfo?
        if (null == meshInfo) {
            meshInfo = MeshInfo.createNewMesh(context, getKey(houseId))
            meshInfo!!.saveOrUpdate(context)
        }
        this@BleMeshManager.meshInfo = meshInfo
        LogUtils.d("init mesh info ", meshInfo!!.toString())
        // The loaded network reaches MeshService only if startMeshService has already run and the
        // service is idle; otherwise nothing is pushed here.
        setupMeshNetwork()
        return meshInfo
    }

    private fun getKey(houseId: Int): String {
        return "mesh_$houseId"
    }

    /**
     * Does nothing before startMeshService. isDisConnect is passed straight to MeshService.idle.
     */
    fun idle(isDisConnect: Boolean) {
        if (isStartService) {
            MeshService.getInstance().idle(isDisConnect)
        }
    }

    /**
     * Loads or creates the house's MeshInfo the same way initMeshInfoByHouseId does, then rebuilds
     * both key lists from the cloud config. The result is kept in memory and reaches MeshService
     * on the next setupMeshNetwork call.
     */
    fun matchAppKeyAndNetKey(houseId: Int, meshConfig: List<MeshConfigKey>) {
        var meshInfo = FileSystem.readAsObject(context!!, getKey(houseId)) as MeshInfo?
        if (null == meshInfo) {
            meshInfo = MeshInfo.createNewMesh(context, getKey(houseId))
            meshInfo!!.saveOrUpdate(context)
        }
        this@BleMeshManager.meshInfo = meshInfo
        // With an empty config, meshInfo is still switched to this house, but its existing key
        // lists stay as they are.
        if (meshConfig.isEmpty()) {
            MeshLogger.e("netKey is null")
            return
        }
        if (this@BleMeshManager.meshInfo != null) {
            // A local address of 3000 or more is replaced with a random one: Math.random()*2998
            // lies in [0, 2998), truncates to 0..2997, and the +1 gives 1..2998.
            if (meshInfo!!.localAddress >= 3000) {
                meshInfo!!.localAddress = (Math.random() * 2998).toInt() + 1
            }

            meshInfo!!.appKeyList.clear()
            meshInfo!!.meshNetKeyList.clear()
            // Config entry i becomes net key index i, named "i". Its app keys are numbered from 0
            // inside each entry and bound to net key i. For example, [{A,[x,y]},{B,[z]}] gives app
            // keys (0,net 0), (1,net 0), (0,net 1).
            for ((indexNet, value) in meshConfig.withIndex()) {
                val meshNetKey = MeshNetKey(
                        indexNet.toString(),
                        indexNet,
                        Arrays.hexToBytes(value.netKey)
                )
                meshInfo!!.meshNetKeyList.add(meshNetKey)
                for ((indexApp, appKey) in value.appKeys.withIndex()) {
                    val meshAppKey = MeshAppKey(
                            indexApp.toString(),
                            indexApp,
                            Arrays.hexToBytes(appKey),
                            indexNet)
                    meshInfo!!.appKeyList.add(meshAppKey)
                }
            }
        }
    }

    /**
     * Adds a cloud device record as a NodeInfo unless a node with the same hex unicast address and
     * device key already exists. An existing node is only logged, not updated.
     */
    fun matchNodes(nodeJson: String, nodeMac: String) {
        MeshLogger.e("nodeMac:$nodeMac")
        val dev = GsonUtils.fromJson<CloudMeshDev>(nodeJson, CloudMeshDev::class.java)
        meshInfo?.let {
            // unicastAddress is hex text, so "0002" becomes 2 and "00ff" becomes 255.
            var nodeInfo = it.getDeviceByMeshAddressAndDeviceKey(dev.unicastAddress.toInt(16), dev.deviceKey)
            if (null == nodeInfo) {
                nodeInfo = NodeInfo()
                nodeInfo!!.netKeyIndexes.clear()
                for (index in dev.netKeys ?: emptyList<KeyIndex>()) {
                    nodeInfo!!.netKeyIndexes.add(index.index)
                }
                dev.deviceKey?.let { deviceKey -> nodeInfo!!.deviceKey = Arrays.hexToBytes(deviceKey) }
                dev.uuid?.let { uuid -> nodeInfo!!.deviceUUID = Arrays.hexToBytes(uuid) }
                dev.unicastAddress?.let { address -> nodeInfo!!.meshAddress = address.toInt(16) }
                // The regex puts a colon after every two characters except the final pair, so
                // "112233445566" becomes "11:22:33:44:55:66".
                nodeInfo!!.macAddress = nodeMac.replace(".{2}(?=.)".toRegex(), "$0:")
                nodeInfo!!.compositionData = CompositionData.from(Arrays.hexToBytes(dev.devInfo))
                // The element count is taken from the decoded composition data rather than from
                // the cloud record.
                nodeInfo!!.elementCnt = nodeInfo!!.compositionData.elements.size
                it.insertDevice(nodeInfo)
            } else {
                MeshLogger.e("node is exist:" + Arrays.bytesToHexString(nodeInfo!!.deviceKey))
            }
        }
    }

    /**
     * Group entries are stored as NodeInfo objects that carry only the MAC and the group address,
     * parsed from hex. Here the MAC is stored exactly as given, with no colon formatting.
     */
    fun matchGroupNodes(groupAddress: String, nodeMac: String) {
        meshInfo?.let {
            var nodeInfo = it.getGroupByMacAddress(nodeMac)
            if (null == nodeInfo) {
                nodeInfo = NodeInfo()
                nodeInfo!!.macAddress = nodeMac
                nodeInfo!!.meshAddress = groupAddress.toInt(16)
                it.insertDevice(nodeInfo)
            } else {
                MeshLogger.e("node is exist:" + Arrays.bytesToHexString(nodeInfo!!.deviceKey))
            }
        }
    }

    /**
     * Pushes the current MeshInfo only while the service is idle; during an active connection the
     * call is ignored.
     */
    fun updateMeshNetWork() {
        val service: MeshService = MeshService.getInstance()
        if (service.currentMode == MeshController.Mode.MODE_IDLE) {
            LogUtils.e("updateMeshNetWork")
            setupMeshNetwork()
        }
    }

    fun getDevice(macAddress: String): NodeInfo? {
        return meshInfo?.getDeviceByMacAddress(macAddress)
    }

    /**
     * Requires a loaded meshInfo, because the !! throws when it is null. The result is true when
     * at least one member is counted online.
     */
    fun getGroupOnline(groupAddress: String) : Boolean{
        return meshInfo?.getOnlineCountInGroup(groupAddress)!! > 0
    }

    /**
     * The time broadcast is posted 1500 ms later on the main thread, and clear() cancels it if it
     * is still pending.
     */
    private fun sendTimeStatus() {
        meshInfo?.let {
            mHandler.postDelayed(TimeStatusRunnable(it), 1500)
        }
    }

    /**
     * With isAddAll, the node list is replaced instead of appended to. Either way the result is
     * saved immediately, and the manager is returned for chaining.
     */
    fun addNodeInfo(nodeInfoList: ArrayList<NodeInfo>, isAddAll: Boolean = false): BleMeshManager {
        meshInfo?.let {
            if (isAddAll) {
                it.nodes.clear()
            }
            it.nodes.addAll(nodeInfoList)
            it.saveOrUpdate(context)
        }
        return this
    }

    /**
     * Each network update copies ivIndex and sequenceNumber into MeshInfo and saves it, so the
     * next configuration built from it continues from the stored counters.
     */
    private fun onNetworkInfoUpdate(networkInfoUpdateEvent: NetworkInfoUpdateEvent) {
        context?: return
        meshInfo?.let {
            it.ivIndex = networkInfoUpdateEvent.ivIndex
            it.sequenceNumber = networkInfoUpdateEvent.sequenceNumber
            LogUtils.d("sequenceNumber : " + networkInfoUpdateEvent.sequenceNumber)
            it.saveOrUpdate(context)
        }
    }

    /**
     * 状态发生变化时通过onNotifyListeners通知到各个listener中
     *  @param statusNotificationEvent
     */
    private fun onStatusNotificationEvent(statusNotificationEvent: StatusNotificationEvent) {
        // Reports from a source address that is not in meshInfo are dropped without any
        // notification.
        meshInfo ?: return
        val notificationMessage = statusNotificationEvent.notificationMessage
        val src = notificationMessage.src
        val nodeInfo = meshInfo!!.getDeviceByMeshAddress(src)
        if (nodeInfo != null) {
            MeshLogger.e("onStatusNotificationEvent:" + nodeInfo.macAddress + "__meshAddress:" + nodeInfo.meshAddress)
            val statusMessage = notificationMessage.statusMessage
            if (statusMessage != null) {
                var statusChange = false
                if (statusMessage is OnOffStatusMessage) {
                    val statusMessage = statusMessage
                    // isComplete selects the target value over the present value; the same choice
                    // is made in every branch below.
                    val onOff = if (statusMessage.isComplete) statusMessage.targetOnOff.toInt() else statusMessage.presentOnOff.toInt()
                    // A plain OnOff report is ignored while the stored lum is 0, so a node seen at
                    // zero brightness keeps its current on/off state.
                    if (nodeInfo.lum != 0) { //亮度不为0时才更新开关状态
                        nodeInfo.setOnOff(onOff)
                        statusChange = true
                    }
                } else if (statusMessage is LevelStatusMessage) { //推算出灯的开关状态
                    val statusMessage = statusMessage
                    val level = if (statusMessage.isComplete) statusMessage.targetLevel.toInt() else statusMessage.presentLevel.toInt()
                    val lum = UnitConvert.level2lum(level.toShort())
                    // The level is treated as lightness if src is the lightness element's address,
                    // or as temperature if it is the CTL temperature element. statusChange is set
                    // either way.
                    if (nodeInfo.getTargetEleAdr(MeshSigModel.SIG_MD_LIGHTNESS_S.modelId) == src) {
                        onLumStatus(nodeInfo, lum)
                    } else if (nodeInfo.getTargetEleAdr(MeshSigModel.SIG_MD_LIGHT_CTL_TEMP_S.modelId) == src) {
                        onTempStatus(nodeInfo, lum)
                    }
                    statusChange = true
                } else if (statusMessage is CtlStatusMessage) { //推算出灯的开关状态
                    val statusMessage = statusMessage
                    val lightness = if (statusMessage.isComplete) statusMessage.targetLightness else statusMessage.presentLightness
                    val temperature = if (statusMessage.isComplete) statusMessage.targetTemperature else statusMessage.presentTemperature
                    // A CTL report updates both values. Lightness decides on/off through
                    // onLumStatus, so lightness 0 turns the node off.
                    onLumStatus(nodeInfo, UnitConvert.lightness2lum(lightness))
                    onTempStatus(nodeInfo, UnitConvert.tempToTemp100(temperature))
                    statusChange = true
                } else if (statusMessage is LightnessStatusMessage) { //推算出灯的开关状态
                    val statusMessage = statusMessage
                    val lightness = if (statusMessage.isComplete) statusMessage.targetLightness else statusMessage.presentLightness
                    onLumStatus(nodeInfo, UnitConvert.lightness2lum(lightness))
                    statusChange = true
                } else if (statusMessage is CtlTemperatureStatusMessage) { //只有温度数据变更
                    val statusMessage = statusMessage
                    val temperature = if (statusMessage.isComplete) statusMessage.targetTemperature else statusMessage.presentTemperature
                    onTempStatus(nodeInfo, UnitConvert.tempToTemp100(temperature))
                    statusChange = true
                } else if (statusMessage is NodeResetStatusMessage) {
                    // A reset confirmation removes the node from MeshService and MeshInfo.
                    // statusChange stays false, so listeners are not called for it.
                    removeDeviceFinish(src)
                } else {
                    MeshLogger.e("onStatusNotificationEvent: default message:" + statusNotificationEvent.type)
                }
                if (statusChange) {
                    onNodeInfoStatusChanged(nodeInfo)
                }
            }
        }
    }

    private fun onLumStatus(nodeInfo: NodeInfo, lum: Int) {
        // Any positive lum means on: lum 0 gives onOff 0, and lum 1 or more gives 1.
        val onOff = if (lum > 0) 1 else 0
        nodeInfo.setOnOff(onOff)
        nodeInfo.lum = lum
    }

    private fun onTempStatus(nodeInfo: NodeInfo, temp: Int) {
        nodeInfo.temp = temp
    }

    /**
     * Parses the compact online-status list. Each entry needs at least 3 status bytes, and a
     * shorter one ends the whole loop, leaving later entries unprocessed.
     */
    private fun onOnlineStatusEvent(onlineStatusEvent: OnlineStatusEvent) {
        val onlineStatusInfoList = onlineStatusEvent.onlineStatusInfoList
        if (onlineStatusInfoList.isNullOrEmpty() || meshInfo == null) {
            LogUtils.d("infoList is empty")
            return
        }
        var changedNodeInfo: NodeInfo? = null
        for (onlineStatusInfo in onlineStatusInfoList) {
            val status = onlineStatusInfo.status
            if (status==null || status.size < 3) {
                return
            }
            MeshLogger.e("online status:" + onlineStatusInfo.address + "--" + status[0].toInt())
            val nodeInfo = meshInfo!!.getDeviceByMeshAddress(onlineStatusInfo.address)
            if (nodeInfo != null) {
                // -1 离线, 0 关, 1 开
                var onOffState: Int
                // An sn of 0 marks the node as offline (-1). Otherwise status[0] is read as
                // brightness, where 0 means off and anything else means on.
                onOffState = if (onlineStatusInfo.sn == 0) {
                    -1
                } else {
                    if (status[0].toInt() == 0) {
                        0
                    } else {
                        1
                    }
                }
                if (nodeInfo.onOff != onOffState) {
                    changedNodeInfo = nodeInfo
                }
                nodeInfo.setOnOff(onOffState)
                // lum and temp are copied whenever the state is not exactly 0, offline included.
                // For example, sn 5 with status [64, 32, …] gives onOff 1, lum 64 and temp 32.
                if (nodeInfo.onOff != 0) {
                    nodeInfo.lum = status[0].toInt()
                    nodeInfo.temp = status[1].toInt()
                }
                if (changedNodeInfo != null) {
                    onNodeInfoStatusChanged(changedNodeInfo)
                }
            }
        }
    }

    private fun onMeshEvent(meshEvent: MeshEvent) {
        meshInfo ?: return
        // On disconnect, online reporting is switched off globally and every node is set to -1
        // before listeners get the full node list.
        if ("com.telink.ble.mesh.EVENT_TYPE_DISCONNECTED" == meshEvent.type) {
            AppSettings.ONLINE_STATUS_ENABLE = false
            for (nodeInfo in meshInfo!!.nodes) {
                nodeInfo.setOnOff(-1)
            }
            for ((_, value) in onNotifyListeners) {
                value.onNetworkDisconnected(meshInfo!!.nodes)
            }
        }
        // An empty mesh makes the service go idle and disconnect.
        if ("com.telink.ble.mesh.MESH_EMPTY" == meshEvent.type) {
            MeshService.getInstance().idle(true)
        }
    }

    /**
     * 代理连接失败时重新分配本地地址并重试
     *  @param proxyEvent
     */
    private fun onProxyEvent(proxyEvent: ProxyEvent) {
        meshInfo ?: return
        val event: String = proxyEvent.type
        // On proxy failure, the local address is re-rolled into 1..2998 and saved, pushed to the
        // service if it is idle, and the proxy connection is retried.
        if (event == "com.telink.ble.mesh.MESH_PROXY_FAILED") {
            meshInfo!!.localAddress = (Math.random() * 2998).toInt() + 1
            meshInfo!!.saveOrUpdate(context)
            setupMeshNetwork() //修改meshInfo参数
            MeshService.getInstance().retryProxy()
        }
    }

    /**
     * Direct listeners are called first; then a NodeStatusChangedEvent goes to mEventBus for
     * event-based subscribers.
     */
    private fun onNodeInfoStatusChanged(nodeInfo: NodeInfo) {
        if (onNotifyListeners.size > 0) {
            for ((_, value) in onNotifyListeners) {
                value?.onNodeInfoStatusChanged(nodeInfo)
            }
        }
        dispatchEvent(NodeStatusChangedEvent(this, "com.telink.ble.mesh.EVENT_TYPE_NODE_STATUS_CHANGED", nodeInfo))
    }

    fun addEventListener(eventType: String, eventListener: EventListener<String>) {
        mEventBus.addEventListener(eventType, eventListener)
    }

    fun removeEventListener(eventListener: EventListener<String>) {
        mEventBus.removeEventListener(eventListener)
    }

    fun removeEventListener(eventType: String, eventListener: EventListener<String>) {
        mEventBus.removeEventListener(eventType, eventListener)
    }

    fun removeEventListeners() {
        mEventBus.removeEventListeners()
    }

    /**
     * Returns this for chaining. If an owner with the same toString() is already registered, the
     * new listener is ignored and the first one stays.
     */
    fun addNotifyListener(lifeCycleOwner: Any, onNotifyListener: OnMeshNetworkStatusListener): BleMeshManager {
        val key = lifeCycleOwner.toString()
        if (!onNotifyListeners.containsKey(key)) {
            onNotifyListeners[key] = onNotifyListener
        }
        return this
    }

    fun removeNotifyListener(lifeCycleOwner: Any): BleMeshManager {
        val key = lifeCycleOwner.toString()
        if (onNotifyListeners.containsKey(key)) {
            onNotifyListeners.remove(key)
        }
        return this
    }

    /**
     * Shares its connected check with getMeshNodeStatus. When not logged in, every node is reset
     * to offline and listeners get onNetworkDisconnected.
     */
    fun autoConnect() {
        if (null == context || meshInfo == null || !isStartService) {
            LogUtils.i("mesh not init")
            return
        }
        LogUtils.i("main auto connect")
        if (isProxyLogin) {
            getMeshNodeStatus()
        } else
            resetNodeState()
    }

    /**
     * This is false until the context, a MeshInfo and a started service are all present. Only then
     * does MeshService's own login flag decide.
     */
    val isProxyLogin: Boolean
        get() {
            if (null == context || meshInfo == null || !isStartService) {
                LogUtils.i("mesh not init")
                return false
            }
            val meshService: MeshService = MeshService.getInstance()
            return meshService.isProxyLogin
        }

    /**
     * Must run before any network setup, because it hands eventHandler to MeshService and sets
     * isStartService. Without it, no events are handled and setupMeshNetwork stays a no-op.
     */
    fun startMeshService(isDleChecked: Boolean = false): BleMeshManager {
        context ?: return this
        MeshService.getInstance().init(context!!, eventHandler)
        MeshService.getInstance().resetDELState(false)
        isStartService = true
        return this
    }

    /**
     * Converts the in-memory MeshInfo into a configuration only while the service is idle. In any
     * other mode, the change waits for a later call such as updateMeshNetWork.
     */
    private fun setupMeshNetwork(): BleMeshManager {
        if (null == context || meshInfo == null || !isStartService) {
            return this
        }
        val meshService: MeshService = MeshService.getInstance()
        if (meshService.currentMode == MeshController.Mode.MODE_IDLE) {
            MeshService.getInstance().setupMeshNetwork(meshInfo!!.convertToConfiguration())
        }
        return this
    }

    /**
     * Empties the in-memory node list and pushes it if the service is idle. The cleared list is
     * not saved here.
     */
    fun clearNodes() {
        meshInfo ?: return
        meshInfo!!.nodes.clear()
        setupMeshNetwork()
    }

    fun enableDevOnline() {
    }

    /**
     * 重置设备灯的状态，并通知到onNotifyListeners listener中
     */
    private fun resetNodeState(): BleMeshManager {
        // Offline is -1, with lum and temp set to 0. This is the same state that
        // onOnlineStatusEvent writes for an sn of 0.
        meshInfo?.nodes?.forEach { nodeInfo ->
            nodeInfo.setOnOff(-1)
            nodeInfo.lum = 0
            nodeInfo.temp = 0
        }
        if (meshInfo != null) {
            val list = meshInfo!!.nodes
            for ((_, value) in onNotifyListeners) {
                value.onNetworkDisconnected(list)
            }
        }
        return this
    }

    fun clear() {
        LogUtils.i("Ble mesh clear")
        // Cancels pending main-thread work such as the delayed time broadcast before listeners and
        // the service are cleared.
        mHandler.removeCallbacksAndMessages(null)
        onNotifyListeners.clear()
        MeshService.getInstance().clear()
    }

    fun sendMeshMessage(meshMessage: MeshMessage): Boolean {
        return MeshService.getInstance().sendMeshMessage(meshMessage)
    }

    fun dispatchEvent(event: Event<String>) {
        mEventBus.dispatchEvent(event)
    }

    /**
     * Int.MIN_VALUE is ignored as a no-address value. The reset is sent first, and if the target
     * is the node carrying the current connection, the service then goes idle and disconnects.
     */
    fun removeDevice(meshAddress: Int) {
        if (null == context || meshAddress == Int.MIN_VALUE)
            return
        val message = NodeResetMessage(meshAddress)
        MeshService.getInstance().sendMeshMessage(message)
        val service: MeshService = MeshService.getInstance()
        if (meshAddress == service.directConnectedNodeAddress) {
            MeshService.getInstance().idle(true)
        }
    }

    /**
     * Runs only from a NodeResetStatusMessage. It drops the node from MeshService and from the
     * in-memory MeshInfo, without saving.
     */
    private fun removeDeviceFinish(meshAddress: Int) {
        meshInfo?:return
        MeshService.getInstance().removeDevice(meshAddress)
        meshInfo!!.removeDeviceByMeshAddress(meshAddress)
    }

    interface OnMeshNetworkStatusListener {
        /**
         * 通知设备状态发生变化
         *  @param nodeInfo
         */
        fun onNodeInfoStatusChanged(nodeInfo: NodeInfo)

        /**
         * 通知蓝牙断开状态 更新了所有设备状态
         *  @param mNodes
         */
        fun onNetworkDisconnected(mNodes: ArrayList<NodeInfo>)
        /**
         * Called by loginEventListener after an auto-connect login. The default body is empty, so
         * implementers can skip it.
         */
        fun onMeshProxy() {}
    }

    private object BleMeshManagerHolder {
        val instance = BleMeshManager()
    }

    /**
     * This init block comes after loginEventListener in the source, so that property is already
     * built when it is registered here.
     */
    init {
        addEventListener("com.telink.ble.mesh.EVENT_TYPE_AUTO_CONNECT_LOGIN", loginEventListener)
    }

    companion object {
        /**
         * get instance of  [BleMeshManager]
         */
        @JvmStatic
        fun getInstance(): BleMeshManager = BleMeshManagerHolder.instance

        /**
         * Java sees this getter as instanceOf(); it returns the same object as getInstance().
         */
        @get:JvmName("instanceOf")
        val instance: BleMeshManager
            get() = BleMeshManagerHolder.instance
    }


}
