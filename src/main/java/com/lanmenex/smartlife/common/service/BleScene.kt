/*
 * Passes scene commands between a JSON command map and two kinds of device: mesh nodes (type "4")
 * and directly connected devices (type "5"). rnGetScene records the device; for command 300009,
 * getStatus stores the msg_id and dp_status keys, registers a reply listener and requests the
 * scene. Replies come in through sceneListener or the connector's notify callback and reach
 * buildData, which passes a JSON result to every OnSceneListener. doSceneParam sends mesh scene
 * settings one at a time: sceneSendFlag blocks further sends until an acknowledgement in
 * parseSceneData or the timeout releases it. All of this state belongs to one shared instance.
 */
package com.lanmenex.smartlife.common.service

import android.os.Handler
import android.os.Looper
import android.util.ArrayMap

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.google.gson.JsonObject
import com.talsarex.ble.mesh.base.core.message.vendor.VendorStatusMessage
import com.talsarex.ble.mesh.base.core.message.vendor.light.LightVendorScene
import com.talsarex.ble.mesh.base.core.message.vendor.light.SceneVendorModeSet
import com.talsarex.ble.mesh.base.foundation.Event
import com.talsarex.ble.mesh.base.foundation.EventListener
import com.talsarex.ble.mesh.base.foundation.event.StatusNotificationEvent
import com.talsarex.ble.utils.MeshLogger
import com.lanmenex.smartlife.blemesh.BleMeshManager
import com.lanmenex.smartlife.blemesh.BleMeshModelController
import com.lanmenex.smartlife.blemesh.model.NodeInfo
import com.lanmenex.smartlife.common.ws.WebSocketMessage
import com.lanmenex.smartlife.data.database.entity.DeviceDetail

import java.util.concurrent.ConcurrentLinkedDeque

class BleScene private constructor() {
    /**
     * Registered callbacks keyed by the caller's target object, so each target holds at most one
     * listener.
     */
    private val listener = ArrayMap<Any, OnSceneListener>()
    private val handler = Handler(Looper.getMainLooper())
    private var mDevice: DeviceDetail? = null
    private val sceneVendorModeSet = ConcurrentLinkedDeque<SceneVendorModeSet>()//mesh模式灯光全透指令控制
    /**
     * True while no scene is waiting for an acknowledgement; sendScene clears it, and the
     * acknowledgement or sceneTimeout sets it again.
     */
    private var sceneSendFlag = true

    /**
     * A scene whose acknowledgement never comes (lost over the mesh) frees the sender after
     * 3000 ms, as the acknowledgement would: the newest queued scene goes out.
     */
    private val sceneTimeout = Runnable {
        sceneSendFlag = true
        val sceneVendorModeSet = this.sceneVendorModeSet.pollLast()
        if (sceneVendorModeSet != null) {
            this.sceneVendorModeSet.clear()
            sendScene(sceneVendorModeSet)
        }
    }
    /**
     * dp_status key names from the last request; buildData and getSingleScene add a value only for
     * the "scene_mode" key.
     */
    var sceneData: ArrayList<String>? = null
    private var tempNodeInfo: NodeInfo? = null
    /**
     * msg_id of the last request, used to match replies from a type "5" device.
     */
    var dataMsgId: String? = null

    /**
     * A second registration for the same target is ignored, so the first listener stays.
     */
    fun addScanListener(target: Any, listener: OnSceneListener): BleScene {
        if (this.listener.containsKey(target)) {
            return this
        }
        this.listener[target] = listener
        return this
    }

    fun removeScanListener(target: Any): BleScene {
        if (listener.containsKey(target)) {
            listener.remove(target)
        }
        return this
    }

    /**
     * The map comparison uses equals, so only a Long or Float 300009 matches; an Int of the same
     * value returns false.
     */
    fun rnGetScene(deviceDetail: DeviceDetail, command: MutableMap<String, Any>): Boolean {
        mDevice = deviceDetail
        val commandCode = command["command"]
        if (commandCode == 300009L || commandCode == 300009f) {
            return getStatus(command)
        }
        return false
    }

    /**
     * Returns false when data is missing or a cast or lookup throws. A non-null data value that is
     * not a list, or whose entries lack device_id, still returns true with nothing sent.
     */
    @Suppress("UNCHECKED_CAST")
    private fun getStatus(command: Map<String, *>): Boolean {
        val data = command["data"]
        if (data != null) {
            dataMsgId = command["msg_id"]?.toString()
            // The reply listener is registered before any request goes out, so an early reply is
            // not missed.
            initSingleListener()
            try {
                if (data is List<*>) {
                    val deviceDataList: List<Map<String, *>> = data as List<Map<String, *>>
                    for (mapData in deviceDataList) {
                        val deviceId = mapData["device_id"]
                        if (deviceId != null) {
                            val device_id = deviceId.toString()
                            val dp_status = mapData["dp_status"]
                            if (mDevice != null) {
                                // A missing or wrongly typed custom_values, scene_mode or
                                // dp_status throws here, and the catch below turns that into
                                // false.
                                val customValues = mapData["custom_values"] as Map<String, *>
                                val sceneMode = customValues["scene_mode"] as String
                                // Each entry overwrites sceneData, so with several entries the
                                // last one's keys are used.
                                sceneData = dp_status as ArrayList<String>
                                when (mDevice!!.deviceType) {
                                    "4" -> {
                                        val device = BleMeshManager.getInstance().getDevice(device_id)
                                        if (device != null && sceneMode.isNotEmpty()) {
                                            getSceneParam(device, sceneMode)
                                        }
                                    }
                                    "5" -> {
                                        // The type "5" path ignores device_id and sends to
                                        // mDevice's own deviceId.
                                        getSingleScene(sceneMode)
                                    }
                                }
                            }
                        }
                    }
                }
                return true
            } catch (e: Exception) {
                LogUtils.i(e)
            }

        }
        return false
    }

    private fun initSingleListener() {
        when (mDevice?.deviceType) {
            "4" -> BleMeshManager.getInstance().addEventListener(VendorStatusMessage::class.java.name, sceneListener)
            "5" -> BleDeviceConnector.getInstance().addNotifyListener(this, object : BleDeviceConnector.OnNotifyListener {
                override fun notify(deviceId: String, data: String) {
                    try {
                        LogUtils.e("设备发送过来的数据: ", data)
                        val webSocketMessage = GsonUtils.fromJson<WebSocketMessage<*>>(data, WebSocketMessage::class.java)
                        val msgId = dataMsgId
                        // A reply is used only when its msg_id equals the stored one; any other
                        // reply, or a parse failure, is logged and dropped.
                        if (msgId != null && webSocketMessage.msgId == msgId) {
                            buildData(webSocketMessage.data["scene_mode"] as String)
                        }
                    } catch (e: Exception) {
                        LogUtils.e("设备发送过来的数据: ", data)
                    }
                }
            })
        }
    }

    /**
     * Builds {"msg_id": dataMsgId, "data": {"scene_mode": sceneMode}} and sends it as bytes;
     * "data" stays empty if sceneData lacks "scene_mode".
     */
    fun getSingleScene(sceneMode: String) {
        val commandJson = JsonObject()
        commandJson.addProperty("msg_id", dataMsgId)
        val dpJson = JsonObject()
        sceneData?.let {
            for (data in it) {
                when (data) {
                    "scene_mode" -> dpJson.addProperty(data, sceneMode)
                }
            }
        }
        commandJson.add("data", dpJson)
        val deviceId = mDevice?.deviceId
        if (deviceId != null) {
            BleDeviceConnector.getInstance().getDeviceOtherStatus(deviceId, commandJson.toString().toByteArray(), null)
        }
    }

    /**
     * tempNodeInfo is kept so parseSceneData can match the node's reply by its mesh address.
     */
    private fun getSceneParam(mNode: NodeInfo, sceneId: String) {
        tempNodeInfo = mNode
        val message = BleMeshModelController.getInstance().getSceneMessage(mNode.meshAddress, sceneId)
        for (obj in listener) {
            obj.value.onSendSuccess(message)
        }
    }

    /**
     * 下发灯光模式
     */
    fun doSceneParam(node: NodeInfo, sceneParam: String): Boolean {
        val sceneVendorModeSet = buildScene(node.meshAddress, sceneParam)
        // Only one scene message is in flight at a time; while waiting for the device to
        // acknowledge (at most 3000 ms), new requests are queued instead of sent.
        if (!sceneSendFlag) {
            this.sceneVendorModeSet.addLast(sceneVendorModeSet)
        } else {
            sendScene(sceneVendorModeSet)
        }
        return true
    }

    /**
     * Each send restarts the 3000 ms timeout, so only one timeout is ever pending.
     */
    private fun sendScene(buildScene: SceneVendorModeSet) {
        if (sceneSendFlag) {
            MeshLogger.e("scene send.....")
            BleMeshModelController.getInstance().sendMessage(buildScene)
            sceneSendFlag = false
            handler.removeCallbacks(sceneTimeout)
            handler.postDelayed(sceneTimeout, 3000)
        }
    }

    fun buildScene(address: Int, sceneParam: String): SceneVendorModeSet {
        return SceneVendorModeSet.createInstance(LightVendorScene(address, sceneParam))
    }


    /**
     * Registered by initSingleListener for type "4" devices and checks the event type before
     * parsing.
     */
    private val sceneListener = object : EventListener<String> {
        override fun performed(event: Event<String>) {
            if (event.type == VendorStatusMessage::class.java.name) {
                parseSceneData(event)
            }
        }
    }

    /**
     * A reply from the queried node is handled here and returns early; a vendor status from any
     * other source can still release the sender through the second block.
     */
    private fun parseSceneData(event: Event<String>) {
        val notificationEvent = event as StatusNotificationEvent
        val notificationMessage = notificationEvent.notificationMessage
        if (tempNodeInfo != null) {
            if (notificationMessage.src == tempNodeInfo!!.meshAddress && notificationMessage.statusMessage is VendorStatusMessage) {
                val params = notificationMessage.params
                // A scene reply needs more than 4 bytes with bytes 1 and 2 matching; bytes from
                // index 3 on become the scene text, so an 8-byte reply gives a 5-character string.
                if (params.size > 4 && params[1] == 0x04.toByte() && params[2] == 0x01.toByte()) {
                    buildData(String(params.copyOfRange(3, params.size)))
                }
                // An acknowledgement is exactly 5 bytes ending in two zero bytes.
                if (params.size == 5 && params[3] == 0x00.toByte() && params[4] == 0x00.toByte()) {
                    handler.removeCallbacks(sceneTimeout)
                    sceneSendFlag = true
                    // Only the newest queued scene is sent; older ones are discarded by clear.
                    val sceneVendorModeSet = this.sceneVendorModeSet.pollLast()
                    if (sceneVendorModeSet != null) {
                        this.sceneVendorModeSet.clear()
                        sendScene(sceneVendorModeSet)
                    }
                }
                return
            }
        }
        if (notificationMessage.statusMessage is VendorStatusMessage) {
            val params = notificationMessage.params
            if (params.size == 5 && params[3] == 0x00.toByte() && params[4] == 0x00.toByte()) {
                handler.removeCallbacks(sceneTimeout)
                sceneSendFlag = true
                val sceneVendorModeSet = this.sceneVendorModeSet.pollLast()
                if (sceneVendorModeSet != null) {
                    this.sceneVendorModeSet.clear()
                    sendScene(sceneVendorModeSet)
                }
            }
        }
    }

    /**
     * Produces {"code":200,"data":{"device_id":…,"dp_status":{"scene_mode":backData}}}; nothing is
     * sent if mDevice is null.
     */
    private fun buildData(backData: String) {
        if (mDevice != null) {
            val rootJson = JsonObject()
            rootJson.addProperty("code", 200)
            val dataJson = JsonObject()
            dataJson.addProperty("device_id", mDevice!!.deviceId)
            val dpStatusJson = JsonObject()
            sceneData?.let {
                for (data in it) {
                    when (data) {
                        "scene_mode" -> dpStatusJson.addProperty(data, backData)
                    }
                }
            }
            dataJson.add("dp_status", dpStatusJson)
            rootJson.add("data", dataJson)
            listener.forEach { it.value.setParams(rootJson.toString()) }
        }
    }

    /**
     * onSendSuccess receives the result of the mesh scene request; setParams receives the JSON
     * built by buildData.
     */
    interface OnSceneListener {
        fun onSendSuccess(isSuccess: Boolean)
        fun setParams(param: String)
    }

    /**
     * The holder is initialised the first time instance is read, so every caller shares one
     * BleScene.
     */
    private object BleMeshManagerHolder {
        val instance = BleScene()
    }

    companion object {

        val instance: BleScene
            get() = BleMeshManagerHolder.instance
    }
}
