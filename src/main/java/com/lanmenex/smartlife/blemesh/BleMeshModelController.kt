/*
 * Turns JSON-style command maps into BLE mesh lighting messages and answers status queries from
 * cached node state. sendCommand and sendGroupCommand pick a path by the numeric "command" value:
 * a status query goes to getStatus, and a control command goes to control or controlGroup. Those
 * pick one message type from the keys present in "data", update the cached fields on NodeInfo, and
 * send through BleMeshManager. Status replies are built as JSON strings and pushed to every
 * registered OnControllerMessageListener. The shared instance comes from getInstance, so its
 * listener map is shared by every caller that uses it.
 */
package com.lanmenex.smartlife.blemesh

import android.graphics.Color
import android.text.TextUtils
import android.util.ArrayMap
import android.util.SparseBooleanArray
import androidx.core.graphics.ColorUtils
import com.blankj.utilcode.util.LogUtils
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.talsarex.ble.mesh.base.core.MeshUtils
import com.talsarex.ble.mesh.base.core.message.MeshMessage
import com.talsarex.ble.mesh.base.core.message.MeshSigModel
import com.talsarex.ble.mesh.base.core.message.generic.OnOffSetMessage
import com.talsarex.ble.mesh.base.core.message.lighting.CtlSetMessage
import com.talsarex.ble.mesh.base.core.message.lighting.CtlTemperatureSetMessage
import com.talsarex.ble.mesh.base.core.message.lighting.HslSetMessage
import com.talsarex.ble.mesh.base.core.message.lighting.LightnessSetMessage
import com.talsarex.ble.mesh.base.core.message.scheduler.SchedulerActionSetMessage
import com.talsarex.ble.mesh.base.core.message.time.TimeSetMessage
import com.talsarex.ble.mesh.base.core.message.vendor.light.LightVendorScene
import com.talsarex.ble.mesh.base.core.message.vendor.light.SceneVendorModeGet
import com.talsarex.ble.mesh.base.core.message.vendor.light.SceneVendorModeSet
import com.talsarex.ble.mesh.base.entity.Scheduler
import com.lanmenex.smartlife.blemesh.model.AppSettings
import com.lanmenex.smartlife.blemesh.model.NodeInfo
import com.lanmenex.smartlife.blemesh.model.UnitConvert
import kotlin.math.roundToInt

/**
 * Stateless apart from the listener map; all mesh state is read from or written to NodeInfo
 * objects owned by BleMeshManager.meshInfo.
 */
class BleMeshModelController {
    interface OnControllerMessageListener {
        fun onMessage(message: String?)
    }

    /**
     * Keyed by the caller's class name, so there is at most one listener per class, not per
     * object.
     */
    private val onControllerMessageListeners = ArrayMap<String, OnControllerMessageListener>()
    fun addMessageListener(target: Any, listener: OnControllerMessageListener): BleMeshModelController {
        val name = target.javaClass.name
        // A second registration from any object of the same class is ignored, and the first
        // listener stays in place.
        if (!onControllerMessageListeners.containsKey(name)) {
            onControllerMessageListeners[name] = listener
        }
        return this
    }

    /**
     * Removes the listener stored for the target's class, whichever object of that class
     * registered it; returns this so calls can be chained.
     */
    fun removeMessageListener(target: Any): BleMeshModelController {
        val name = target.javaClass.name
        if (onControllerMessageListeners.containsKey(name)) {
            onControllerMessageListeners.remove(name)
        }
        return this
    }

    fun sendCommand(macAddress: String, command: Map<String, Any?>): Boolean {
        // Boxed equality is used here, so only a Long or Float 300009 or 300013 matches; an Int or
        // Double with the same value falls through to false.
        return if (command["command"] == 300009L || command["command"] == 300009f) {
            getStatus(command)
        } else if (command["command"] == 300013L || command["command"] == 300013f) {
            control(macAddress, command)
        } else false
    }

    /**
     * Only the control code 300013 is handled for groups; any other command is silently dropped
     * and nothing is returned.
     */
    fun sendGroupCommand(deviceId: String, command: Map<String, Any?>) {
        if (command["command"] == 300013L || command["command"] == 300013f) {
            controlGroup(deviceId, command)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun getStatus(command: Map<String, Any?>): Boolean {
        // Returns false when "data" is absent; a non-list "data" is not processed, and no listener
        // is called.
        val data = command["data"] ?: return false
        try {
            if (data is List<*>) {
                val result = JsonObject()
                result.addProperty("code", 0)
                result.addProperty("command", 300009)
                result.addProperty("msg_id", command["msg_id"]?.toString() ?: "")
                val deviceStatusList = JsonArray()
                val list = data as List<Map<String?, *>>
                for (map in list) {
                    // Entries without a device_id are skipped rather than failing the whole reply.
                    val deviceId = map["device_id"]?.toString() ?: continue
                    val propertyList = map["dp_status"]
                    // The id is looked up as a device first and then as a group, so a group id
                    // gets a status entry built from the group's cached fields.
                    var nodeInfo = BleMeshManager.getInstance().meshInfo?.getDeviceByMacAddress(deviceId)
                    if (nodeInfo == null) {
                        nodeInfo = BleMeshManager.getInstance().meshInfo?.getGroupByMacAddress(deviceId)
                    }
                    if (nodeInfo != null) {
                        // dp_status must be an ArrayList of strings; any other type throws, and
                        // the catch below turns it into a false return.
                        deviceStatusList.add(getDeviceStatus(nodeInfo, propertyList as ArrayList<String>))
                    }
                }
                result.add("data", deviceStatusList)
                result.addProperty("timestamp", System.currentTimeMillis().toString())
                // The same JSON string is delivered to each registered listener; with no listeners
                // the reply is built and then discarded.
                for ((_, value) in onControllerMessageListeners) {
                    val msg = result.toString()
                    LogUtils.d("result:", msg)
                    value.onMessage(msg)
                }
            }
            return true
        } catch (e: Exception) {
            LogUtils.i(e)
        }
        return false
    }

    /**
     * 查询mesh节点状态
     *
     * @param nodeInfo     设备信息
     * @param propertyList 要查询的参数
     */
    fun getDeviceStatus(nodeInfo: NodeInfo, propertyList: ArrayList<String>): JsonObject {
        // The reply id is the MAC address with colons removed, for example "AA:BB:CC" becomes
        // "AABBCC".
        val deviceStatus = JsonObject()
        deviceStatus.addProperty("device_id", nodeInfo.macAddress.replace(":", ""))
        deviceStatus.add("dp_status", getDeviceModeStatus(nodeInfo, propertyList))
        // online_status is 1 when the node is not marked offline and 0 otherwise.
        deviceStatus.addProperty("online_status", if (!nodeInfo.isOffline) 1 else 0)
        return deviceStatus
    }

    /**
     * 查询mesh节点状态
     */
    fun getDeviceModeStatus(nodeInfo: NodeInfo, propertyList: List<String>): JsonObject {
        val status = JsonObject()
        // Stores the requested property list on the node as a side effect, before any values are
        // read.
        nodeInfo.data = propertyList
        for (property in propertyList) {
            // Values come from the node's cached fields, not from a fresh mesh read; unknown
            // property names add nothing to the result.
            when (property) {
                PROPERTY_POWER_SWITCH -> status.addProperty(property, nodeInfo.onOff)
                PROPERTY_BRIGHT -> status.addProperty(property, nodeInfo.lum)
                PROPERTY_MODE -> status.addProperty(property, nodeInfo.mode)
                PROPERTY_COLOR -> status.addProperty(property, nodeInfo.rnColor)
                PROPERTY_COLOR_TEMP -> status.addProperty(property, nodeInfo.temp)
                PROPERTY_SCENE_MODE -> status.addProperty(property, nodeInfo.sceneMode)
            }
        }
        return status
    }

    /**
     * 控制设备
     */
    private fun control(macAddress: String, command: Map<String, Any?>): Boolean {
        try {
            // A group match takes priority, so an address known both as a group and as a device is
            // always controlled as a group.
            val group = BleMeshManager.getInstance().meshInfo?.getGroupByMacAddress(macAddress)
            if (group != null) {
                return controlGroup(group, command)
            }
            val nodeInfo = BleMeshManager.getInstance().meshInfo?.getDeviceByMacAddress(macAddress)
            if (nodeInfo != null) {
                val commandData = command["data"] as Map<String, *>
                val switch = commandData[PROPERTY_POWER_SWITCH]
                val mode = commandData[PROPERTY_MODE]
                val bright = commandData[PROPERTY_BRIGHT]
                val colorTemp = commandData[PROPERTY_COLOR_TEMP]
                val sceneMode = commandData[PROPERTY_SCENE_MODE]
                val color = commandData[PROPERTY_COLOR]
                // The message type is chosen by priority: power_switch alone, then scene_mode,
                // then color, then bright with colortemp, then bright, then colortemp. For
                // example, {power_switch:1, bright:50} sends only a lightness message with 50, and
                // the switch value is ignored.
                if (switch != null && bright == null && colorTemp == null && sceneMode == null && color == null) {
                    return sendOffSetMessage(nodeInfo.meshAddress, switch.toString().toDouble().toInt())
                } else if (sceneMode != null) {
                    return sendNodeSceneMessage(nodeInfo, sceneMode.toString())
                } else if (color != null) {
                    return sendColorMessage(nodeInfo, color.toString())
                } else if (bright != null && colorTemp != null) {
                    return sendLumAndTemp(nodeInfo, bright.toString().toDouble().toInt(), colorTemp.toString().toDouble().toInt())
                } else if (bright != null) {
                    return sendLumEle(nodeInfo, bright.toString().toDouble().toInt())
                } else if (colorTemp != null) {
                    return sendColorTempEle(nodeInfo, colorTemp.toString().toDouble().toInt())
                }
            }
        } catch (e: Exception) {
            LogUtils.d(e)
        }
        return false
    }

    fun sendOffSetMessage(address: Int, onOff: Int): Boolean {
        val meshInfo = BleMeshManager.getInstance().meshInfo
        return if (meshInfo != null) {
            // The last two arguments switch together on AppSettings.ONLINE_STATUS_ENABLE; the
            // result is whatever BleMeshManager returns for the send.
            val offSetMessage = OnOffSetMessage.getSimple(address, meshInfo.getDefaultAppKeyIndex(), onOff, !AppSettings.ONLINE_STATUS_ENABLE, if (AppSettings.ONLINE_STATUS_ENABLE) 0 else 1)
            BleMeshManager.getInstance().sendMeshMessage(offSetMessage)
        } else false
    }

    /**
     * 控制设备场景
     *
     * @param node        设备
     * @param sceneString 场景参数
     */
    fun sendNodeSceneMessage(node: NodeInfo, sceneString: String): Boolean {
        // Mode 2 marks scene mode; resending the scene that is already cached returns true without
        // any mesh traffic.
        if (TextUtils.equals(node.sceneMode, sceneString) && node.mode == 2) {
            return true
        }
        // The cache is updated before sending, so a failed send still leaves mode and sceneMode
        // set to the new scene.
        node.mode = 2
        node.sceneMode = sceneString
        // Scene strings longer than four characters are handed to BleMeshScene; shorter ones go
        // out as a single vendor scene-set message.
        return if (sceneString.length > 4) {
            BleMeshScene.instance.doSceneParam(node, sceneString)
        } else sendSceneMessage(node.meshAddress, sceneString)
    }

    fun sendSceneMessage(address: Int, sceneString: String): Boolean {
        val sendMessage = SceneVendorModeSet.createInstance(
                LightVendorScene(address, sceneString))
        return sendMessage(sendMessage)
    }

    fun getSceneMessage(address: Int, sceneString: String): Boolean {
        // Uses only the first two characters of sceneString; a string shorter than two characters
        // throws.
        val sendMessage = SceneVendorModeGet.createInstance(LightVendorScene()
                .getDetail(address, sceneString.subSequence(0, 2) as String))
        return sendMessage(sendMessage)
    }

    fun sendMessage(message: MeshMessage): Boolean {
        return BleMeshManager.getInstance().sendMeshMessage(message)
    }

    private fun sendColorTempEle(nodeInfo: NodeInfo, progress: Int): Boolean {
        // The colour-temperature message goes to the first element address in tempEleInfo; with no
        // such elements nothing is sent and false is returned, although mode and temp are already
        // cached.
        var cclEleInfo = nodeInfo.tempEleInfo
        if (cclEleInfo == null) {
            cclEleInfo = SparseBooleanArray()
        }
        nodeInfo.mode = 0
        nodeInfo.temp = progress
        return if (cclEleInfo.size() > 0) {
            sendTempSetMessage(cclEleInfo.keyAt(0), progress)
        } else false
    }

    private fun sendLumAndTemp(nodeInfo: NodeInfo, lightProgress: Int, tempProgress: Int): Boolean {
        nodeInfo.mode = 0
        nodeInfo.lum = lightProgress
        nodeInfo.temp = tempProgress
        // Zero or negative brightness is sent as 1, while the raw value is cached; for example, 0
        // caches lum 0 but sends 1.
        val lum = if (lightProgress < 1) 1 else lightProgress
        return sendCtlSetMessage(nodeInfo.meshAddress, lum, tempProgress)
    }

    private fun sendLumEle(nodeInfo: NodeInfo, progress: Int): Boolean {
        // Like the colour-temperature path, this targets the first key of lumEleInfo and returns
        // false when the node has no lightness elements.
        var lightnessCluster = nodeInfo.lumEleInfo
        if (lightnessCluster == null) {
            lightnessCluster = SparseBooleanArray()
        }
        nodeInfo.mode = 0
        nodeInfo.lum = progress
        return if (lightnessCluster.size() > 0) {
            val lum = if (progress < 1) 1 else progress
            sendLightnessSetMessage(lightnessCluster.keyAt(0), lum)
        } else false
    }

    private fun sendColorMessage(nodeInfo: NodeInfo, value: String): Boolean {
        // Colour strings must be exactly seven characters; any other length is rejected before the
        // cache is touched. Mode 1 marks colour mode.
        if (value.length != 7) {
            return false
        }
        nodeInfo.mode = 1
        nodeInfo.rnColor = value
        val hslValue = getHSLFloatArray(value)
        return sendHslMessage(nodeInfo, hslValue)
    }

    /**
     * HSL颜色值转换
     */
    private fun getHSLFloatArray(value: String): FloatArray {
        // Converts a seven-character hex string into HSL. The first three hex digits give the hue
        // in degrees, and the next two pairs give saturation and value as percentages. For
        // example, "0b46464" gives HSV(180, 1.0, 1.0), which is cyan, and the result is HSL(180,
        // 1.0, 0.5).
        val hslValue = FloatArray(3)
        val hsvValue = FloatArray(3)
        try {
            val hString = value.substring(0, 3)
            val sString = value.substring(3, 5)
            val lString = value.substring(5)
            hsvValue[0] = hString.toLong(16).toFloat()
            hsvValue[1] = sString.toLong(16).toFloat() / 100
            hsvValue[2] = lString.toLong(16).toFloat() / 100
            LogUtils.e("hsvValue:" + hsvValue[0] + "--" + hsvValue[1] + "--" + hsvValue[2])
            val color = Color.HSVToColor(hsvValue)
            ColorUtils.colorToHSL(color, hslValue)
            // Saturation and lightness are rounded to two decimals; on a parse error the array
            // returned is still all zeros.
            hslValue[1] = (hslValue[1] * 100).roundToInt() / 100f
            hslValue[2] = (hslValue[2] * 100).roundToInt() / 100f
            LogUtils.e("hslValue:" + hslValue[0] + "--" + hslValue[1] + "--" + hslValue[2])
        } catch (e: Exception) {
            LogUtils.d(e)
        }
        return hslValue
    }

    private fun sendHslMessage(nodeInfo: NodeInfo, hslVal: FloatArray): Boolean {
        return if (hslVal.size != 3) false else sendHslMessage(nodeInfo, hslVal[0], hslVal[1], hslVal[2])
    }

    private fun sendHslMessage(nodeInfo: NodeInfo, hslHue: Float = 0f, hslSat: Float = 0f, hslLightness: Float = 0f): Boolean {
        // Sends to the node element that hosts the HSL server model; -1 means there is no such
        // element, and false is returned.
        val targetEleAdr = nodeInfo.getTargetEleAdr(MeshSigModel.SIG_MD_LIGHT_HSL_S.modelId)
        return if (targetEleAdr == -1) {
            false
        } else sendHslMessage(targetEleAdr, hslHue, hslSat, hslLightness)
    }

    /**
     * Group colour path: uses the same seven-character check and conversion, but addresses the
     * group's mesh address directly instead of looking up an element.
     */
    private fun sendHslMessage(group: NodeInfo, value: String): Boolean {
        if (value.length != 7) {
            return false
        }
        group.mode = 1
        group.rnColor = value
        val hslValue = getHSLFloatArray(value)
        return sendHslMessage(group.meshAddress, hslValue[0], hslValue[1], hslValue[2])
    }

    private fun sendHslMessage(address: Int, hslHue: Float = 0f, hslSat: Float = 0f, hslLightness: Float = 0f): Boolean {
        LogUtils.i("hue = " + hslHue + ", hslSat = " + hslSat + ", lightness = " + hslLightness)
        // Hue is scaled from 0 to 360 degrees onto 0 to 65535, and saturation and lightness from 0
        // to 1 onto the same range. For example, hue 180 gives 32768, saturation 1.0 gives 65535,
        // and lightness 0.5 gives 32768.
        val valueHue16 = (hslHue * 65535 / 360).roundToInt()
        val valueSat16 = (hslSat * 65535).roundToInt()
        val valueLightness16 = (hslLightness * 65535).roundToInt()
        // The arguments are passed in the order lightness, hue, saturation, which differs from
        // this method's parameter order.
        val sendMessage = HslSetMessage.getSimple(address, 0, valueLightness16, valueHue16, valueSat16, false, 0)
        return sendMessage(sendMessage)
    }

    private fun controlGroup(deviceId: String, command: Map<String, Any?>): Boolean {
        val meshInfo = BleMeshManager.getInstance().meshInfo
        if (meshInfo != null) {
            // Returns false when the mesh is not loaded or the id is not a known group.
            val group = meshInfo.getGroupByMacAddress(deviceId) ?: return false
            return controlGroup(group, command)
        }
        return false
    }

    private fun controlGroup(group: NodeInfo, command: Map<String, Any?>): Boolean {
        // "data" must be a map; any other type throws a ClassCastException out of this method. The
        // key priority matches control, so one command produces one message.
        val commandData = command["data"] as Map<String, *>
        val switch = commandData[PROPERTY_POWER_SWITCH]
        val mode = commandData[PROPERTY_MODE]
        val bright = commandData[PROPERTY_BRIGHT]
        val colorTemp = commandData[PROPERTY_COLOR_TEMP]
        val sceneMode = commandData[PROPERTY_SCENE_MODE]
        val color = commandData[PROPERTY_COLOR]
        return if (switch != null && bright == null && colorTemp == null && sceneMode == null && color == null) {
            sendGroupDeviceOffMessage(group, switch.toString().toDouble().toInt())
        } else if (sceneMode != null) {
            sendNodeSceneMessage(group, sceneMode.toString())
        } else if (color != null) {
            sendHslMessage(group, color.toString())
        } else if (bright != null && colorTemp != null) {
            sendGroupCtlSetMessage(group, bright.toString().toDouble().toInt(), colorTemp.toString().toDouble().toInt())
        } else if (bright != null) {
            sendGroupLightnessSetMessage(group, bright.toString().toDouble().toInt())
        } else if (colorTemp != null) {
            sendGroupTempSetMessage(group, colorTemp.toString().toDouble().toInt())
        } else false
    }

    fun sendGroupDeviceOffMessage(group: NodeInfo, onOff: Int): Boolean {
        // The group's cached on/off state is set before sending, whatever the send result.
        group.setOnOff(onOff)
        return sendOffSetMessage(group.meshAddress, onOff)
    }

    private fun sendGroupLightnessSetMessage(group: NodeInfo, progress: Int): Boolean {
        // The group cache stores the converted lightness, and the message is sent to the group
        // address with the value raised to at least 1.
        group.lum = UnitConvert.lum2lightness(progress)
        group.mode = 0
        val progressNew = if (progress < 1) 1 else progress
        return sendLightnessSetMessage(group.meshAddress, progressNew)
    }

    private fun sendGroupCtlSetMessage(group: NodeInfo, light: Int, temp: Int): Boolean {
        group.lum = UnitConvert.lum2lightness(light)
        group.temp = UnitConvert.temp100ToTemp(temp)
        group.mode = 0
        // Zero or negative brightness is raised to 1 before it reaches sendLumAndTemp, which then
        // writes this value and temp into the group's cache.
        val lightNew = if (light < 1) 1 else light
        return sendLumAndTemp(group, lightNew, temp)
    }

    private fun sendGroupTempSetMessage(group: NodeInfo, progress: Int): Boolean {
        group.temp = UnitConvert.temp100ToTemp(progress)
        group.mode = 0
        return sendTempSetMessage(group.meshAddress, progress)
    }

    private fun sendLightnessSetMessage(meshAddress: Int, progress: Int): Boolean {
        // The progress value is converted by UnitConvert.lum2lightness here, so callers pass
        // progress units and not raw lightness.
        val sendMessage = LightnessSetMessage.getSimple(meshAddress, 0, UnitConvert.lum2lightness(progress), false, 0)
        return sendMessage(sendMessage)
    }

    private fun sendTempSetMessage(meshAddress: Int, progress: Int): Boolean {
        // Progress is converted by UnitConvert.temp100ToTemp before it is placed in the
        // colour-temperature message.
        val cttTemperature = UnitConvert.temp100ToTemp(progress)
        val sendMessage = CtlTemperatureSetMessage.getSimple(meshAddress, 0, cttTemperature, 0, false, 0)
        return sendMessage(sendMessage)
    }

    private fun sendCtlSetMessage(meshAddress: Int, lum: Int, temp: Int): Boolean {
        // Sends lightness and colour temperature in one message, with both converted from progress
        // units.
        val sendMessage = CtlSetMessage.getSimple(meshAddress, 0, UnitConvert.lum2lightness(lum), UnitConvert.temp100ToTemp(temp), 0, false, 0)
        return sendMessage(sendMessage)
    }

    /**
     * Does nothing when the mesh is not loaded; it uses the default app key index, and the send
     * result is not returned.
     */
    fun sendTimerMessage(address: Int, scheduler: Scheduler) {
        val meshInfo = BleMeshManager.getInstance().meshInfo
        if (meshInfo != null) {
            val sendMessage = SchedulerActionSetMessage.getSimple(address, meshInfo.getDefaultAppKeyIndex(), scheduler, true, 0)
            BleMeshManager.getInstance().sendMeshMessage(sendMessage)
        }
    }

    fun setTime(address: Int) {
        // Sets the node's clock from the current TAI time and the zone offset that UnitConvert
        // supplies.
        val timeSetMessage = TimeSetMessage.getSimple(address, 0, MeshUtils.getTaiTime(), UnitConvert.getZoneOffset(), 1)
        BleMeshManager.getInstance().sendMeshMessage(timeSetMessage)
    }

    /**
     * The instance is created when this holder object is first used, which happens through
     * getInstance below.
     */
    private object BleMeshModelControllerHolder {
        private val instance = BleMeshModelController()
        fun getInstance(): BleMeshModelController {
            return instance
        }
    }

    companion object {
        /**
         * Keys expected in the command "data" map and used in dp_status replies; only the
         * scene-mode key is visible outside the class.
         */
        const val PROPERTY_SCENE_MODE = "scene_mode"
        private const val PROPERTY_COLOR_TEMP = "colortemp"
        private const val PROPERTY_BRIGHT = "bright"
        private const val PROPERTY_COLOR = "color"
        private const val PROPERTY_MODE = "mode"
        private const val PROPERTY_POWER_SWITCH = "power_switch"

        @JvmStatic
        fun getInstance(): BleMeshModelController {
            return BleMeshModelControllerHolder.getInstance()
        }
    }
}
