/*
 * Adds a mesh node to a group or removes it by sending one model subscription message per default
 * model, waiting for each status before sending the next. A public add or remove call stores the
 * node, group address and operation in shared fields, resets modelIndex and starts setNextModel.
 * Each successful status event moves the index on, and onSuccess fires once the index passes the
 * end of the list. A three-second timer restarts at every step and reports onFail if no status
 * arrives in time. Only one operation is tracked at a time, and each instance registers its event
 * listener when it is created, so clear must be called to unregister it.
 */
package com.lanmenex.smartlife.blemesh

import android.app.Application
import android.os.Handler
import android.os.Looper
import com.blankj.utilcode.util.LogUtils
import com.talsarex.ble.mesh.base.core.message.MeshSigModel
import com.talsarex.ble.mesh.base.core.message.config.ConfigStatus
import com.talsarex.ble.mesh.base.core.message.config.ModelSubscriptionSetMessage
import com.talsarex.ble.mesh.base.core.message.config.ModelSubscriptionStatusMessage
import com.talsarex.ble.mesh.base.foundation.EventListener
import com.talsarex.ble.mesh.base.foundation.event.StatusNotificationEvent
import com.lanmenex.smartlife.blemesh.model.MeshInfo
import com.lanmenex.smartlife.blemesh.model.NodeInfo

class BleMeshGroupManager private constructor(
    private val mesh: MeshInfo?,
    private val context: Application
) {

    /**
     * Node of the operation in progress; a new add or remove call replaces it, so a later status
     * event is credited to the latest node.
     */
    private var deviceInfo: NodeInfo? = null
    /**
     * Position in models of the subscription being sent; models the node has no element for are
     * skipped.
     */
    private var modelIndex = 0
    /**
     * The public methods pass 0 for add and 1 for remove, and the value goes unchanged into the
     * subscription message.
     */
    private var opType = 0
    private var opGroupAdr = 0
    private val models: Array<MeshSigModel> by lazy { MeshSigModel.getDefaultSubList() }

    private val handler = Handler(Looper.getMainLooper())
    private val failedRunnable: Runnable = FailedRunnable()
    var onGroupActionListener: OnGroupActionListener? = null

    private val eventListener = EventListener<String> { event ->
        val type = event?.type
        if (type == MODEL_STATUS_MESSAGE_EVENT) {
            val statusEvent = event as StatusNotificationEvent
            val notificationMessage = statusEvent.notificationMessage
            val statusMessage = notificationMessage.statusMessage as ModelSubscriptionStatusMessage
            // A success status moves on to the next model; any other status ends the operation
            // with onFail, and the remaining models are not tried.
            if (statusMessage.status == ConfigStatus.SUCCESS.code) {
                modelIndex++
                setNextModel()
            } else {
                onGroupActionListener?.onFail(deviceInfo)
            }
        } else if (type == "com.telink.ble.mesh.EVENT_TYPE_DISCONNECTED") {
            onGroupActionListener?.onNetworkState(false)
        } else if (type == "com.telink.ble.mesh.EVENT_TYPE_NODE_STATUS_CHANGED") {
            onGroupActionListener?.onNetworkState(true)
        }
    }

    init {
        BleMeshManager.getInstance().addEventListener(MODEL_STATUS_MESSAGE_EVENT, eventListener)
        BleMeshManager.getInstance().addEventListener("com.telink.ble.mesh.EVENT_TYPE_DISCONNECTED", eventListener)
        BleMeshManager.getInstance().addEventListener("com.telink.ble.mesh.EVENT_TYPE_NODE_STATUS_CHANGED", eventListener)
    }

    /**
     * Returns the new group address, or -1 when there is no mesh or it makes no group; the mesh is
     * saved only when a group was made.
     */
    fun createGroup(): Int {
        val groupAddress = mesh?.createGroup() ?: -1
        if (groupAddress != -1) {
            mesh?.saveOrUpdate(context)
        }
        return groupAddress
    }

    fun removeGroup(address: Int) {
        mesh?.removeGroup(address)
        mesh?.saveOrUpdate(context)
    }

    /**
     * An unknown MAC address or a null mesh does nothing and calls no listener.
     */
    fun addDeviceToGroup(macAddress: String, groupAddress: Int) {
        val nodeInfo = mesh?.getDeviceByMacAddress(macAddress)
        nodeInfo?.let { setDeviceGroupAction(it, groupAddress, 0) }

    }

    fun removeDeviceFromGroup(macAddress: String, groupAddress: Int) {
        val nodeInfo = mesh?.getDeviceByMacAddress(macAddress)
        nodeInfo?.let { setDeviceGroupAction(it, groupAddress, 1) }
    }

    fun addDeviceToGroup(deviceInfo: NodeInfo, groupAddress: Int) {
        setDeviceGroupAction(deviceInfo, groupAddress, 0)
    }

    fun removeDeviceFromGroup(deviceInfo: NodeInfo, groupAddress: Int) {
        setDeviceGroupAction(deviceInfo, groupAddress, 1)
    }

    private fun setDeviceGroupAction(deviceInfo: NodeInfo, groupAddress: Int, opType: Int) {
        LogUtils.d("macAddress: ${deviceInfo.macAddress}, groupAddress : $groupAddress, opType : $opType")
        this.deviceInfo = deviceInfo
        modelIndex = 0
        this.opType = opType
        opGroupAdr = groupAddress
        setNextModel()
    }

    private fun setNextModel() {
        // Restarting the timer here gives each model its own three seconds rather than one limit
        // for the whole operation.
        handler.removeCallbacks(failedRunnable)
        handler.postDelayed(failedRunnable, 3000)
        deviceInfo?.let { deviceInfo ->
            if (modelIndex > models.size - 1) {
                handler.removeCallbacks(failedRunnable)
                onGroupActionListener?.onSuccess(deviceInfo)
            } else {
                val ele = deviceInfo.getTargetEleAdr(models[modelIndex].modelId)
                if (ele == -1) {
                    modelIndex++
                    setNextModel()
                    return
                }
                val modelId = models[modelIndex].modelId
                val message = ModelSubscriptionSetMessage.getSimple(
                    deviceInfo.meshAddress,
                    opType,
                    ele,
                    opGroupAdr,
                    modelId,
                    modelId != MeshSigModel.SIG_MD_VENDOR_SERVER.modelId)
                // When the send is refused, onFail is reported at once instead of waiting for the
                // timer.
                if (!BleMeshManager.getInstance().sendMeshMessage(message)) {
                    onGroupActionListener?.onFail(deviceInfo)
                }
            }
        }
    }

    /**
     * Resets the state and unregisters the event listener, so the instance gets no further status
     * or connection events.
     */
    fun clear() {
        onGroupActionListener = null
        deviceInfo = null
        modelIndex = 0
        opType = 0
        opGroupAdr = 0
        BleMeshManager.getInstance().removeEventListener(eventListener)
    }

    inner class FailedRunnable : Runnable {
        override fun run() {
            onGroupActionListener?.onFail(deviceInfo)
        }
    }

    interface OnGroupActionListener {
        fun onFail(deviceInfo: NodeInfo?)

        fun onSuccess(deviceInfo: NodeInfo)

        fun onNetworkState(online: Boolean)
    }

    companion object {
        @JvmStatic
        fun with(mesh: MeshInfo?, context: Application): BleMeshGroupManager {
            return BleMeshGroupManager(mesh, context)
        }
        private val MODEL_STATUS_MESSAGE_EVENT = ModelSubscriptionStatusMessage::class.java.name
    }
}
