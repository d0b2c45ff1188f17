/*
 * Takes one scanned device through mesh provisioning, app-key binding and time-server publication
 * setup, then reports the outcome to onLinkListener. One listener, registered for five event types
 * at construction, routes each event through performed to the handler for that step. Control runs
 * link → startProvision → onProvisionSuccess → startBinding → onKeyBindSuccess → setTimePublish,
 * and ends in onTimePublishComplete when a status event arrives or a 5-second timeout fires. A
 * Timer armed by deviceReady calls timeout after timeoutPeriod unless an event handler cancels it
 * first. resetDevice and waitingProvisionResult let a reset that is asked for during provisioning
 * wait for the provisioning result before the node is reset and the controller destroyed.
 */
package com.lanmenex.smartlife.common.service.multilink

import com.blankj.utilcode.util.LogUtils
import com.talsarex.ble.mesh.MeshService
import com.talsarex.ble.mesh.base.core.MeshUtils
import com.talsarex.ble.mesh.base.core.access.BindingBearer
import com.talsarex.ble.mesh.base.core.message.MeshSigModel
import com.talsarex.ble.mesh.base.core.message.config.ConfigStatus
import com.talsarex.ble.mesh.base.core.message.config.ModelPublicationSetMessage
import com.talsarex.ble.mesh.base.core.message.config.ModelPublicationStatusMessage
import com.talsarex.ble.mesh.base.core.message.config.NodeResetMessage
import com.talsarex.ble.mesh.base.entity.BindingDevice
import com.talsarex.ble.mesh.base.entity.ModelPublication
import com.talsarex.ble.mesh.base.entity.ProvisioningDevice
import com.talsarex.ble.mesh.base.foundation.Event
import com.talsarex.ble.mesh.base.foundation.EventListener
import com.talsarex.ble.mesh.base.foundation.event.BindingEvent
import com.talsarex.ble.mesh.base.foundation.event.ProvisioningEvent
import com.talsarex.ble.mesh.base.foundation.event.StatusNotificationEvent
import com.talsarex.ble.mesh.base.foundation.parameter.BindingParameters
import com.talsarex.ble.mesh.base.foundation.parameter.ProvisioningParameters
import com.talsarex.ble.mesh.base.util.Arrays
import com.talsarex.ble.mode.ProductScanDevice
import com.talsarex.ble.utils.MeshLogger
import com.lanmenex.smartlife.blemesh.BleMeshManager
import com.lanmenex.smartlife.blemesh.model.MeshInfo
import com.lanmenex.smartlife.blemesh.model.NetworkingState
import com.lanmenex.smartlife.blemesh.model.NodeInfo
import java.util.Timer
import java.util.TimerTask

/**
 * The constructor is private, so instances come only from with().
 */
class TKMeshLinkController private constructor(device: ProductScanDevice, timeoutPeriod: Long) :
    BaseLinkController(device, timeoutPeriod) {


    companion object {

        /**
         * Gives a 50000 ms timeout, which deviceReady passes to Timer.schedule as the delay for
         * each step.
         */
        internal fun with(device: ProductScanDevice): TKMeshLinkController {
            return TKMeshLinkController(device, 50000)
        }

        /**
         * The same string is used both to register the listener and to match status events in
         * performed.
         */
        private val EVENT_STATUS = ModelPublicationStatusMessage::class.java.name

    }

    /**
     * Read from BleMeshManager once in init; if it is null, startProvision reports failure code
     * 273.
     */
    private var mesh: MeshInfo? = null

    /**
     * A new instance is built for each provisioning attempt and filled in by later steps;
     * onTimePublishComplete reads its key and composition data.
     */
    private var nodeInfo: NodeInfo? = null

    /**
     * Gates status events and onTimePublishComplete, so the result is reported once; a later
     * status event or timeout finds it false and does nothing.
     */
    private var isPubSetting = false

    /**
     * Set by resetDevice while provisioning is under way, so the next provisioning result resets
     * and destroys instead of continuing.
     */
    private var waitingProvisionResult = false

    /**
     * Since retryCount.getAndAdd(1) < 3 is tested, failures with counts 0, 1 and 2 retry, so up to
     * four attempts run before failure is reported.
     */
    private var retryTime = 3

    /**
     * One shared instance lets onDestroy remove the same reference it registered.
     */
    private val provisionAndBindListener: EventListener<String> = EventListener { this.performed(it) }

    private fun performed(event: Event<String>) {
        val eventType = event.type
        if (eventType == "com.telink.ble.mesh.EVENT_TYPE_PROVISION_SUCCESS") {
            onProvisionSuccess(event as ProvisioningEvent)
        } else if (eventType == "com.telink.ble.mesh.EVENT_TYPE_PROVISION_FAIL") {
            onProvisionFail(event as ProvisioningEvent)
        } else if (eventType == "com.telink.ble.mesh.EVENT_TYPE_BIND_SUCCESS") {
            onKeyBindSuccess(event as BindingEvent)
        } else if (eventType == "com.telink.ble.mesh.EVENT_TYPE_BIND_FAIL") {
            onKeyBindFail(event as BindingEvent)
        } else if (eventType == EVENT_STATUS) {
            MeshLogger.d("pub setting status: $isPubSetting")
            if (!isPubSetting) {
                return
            }
            // Drops the pending 5-second timeout so it cannot fire after this status has been
            // handled.
            handler.removeCallbacks(timePubSetTimeoutTask)
            val notificationMessage = (event as StatusNotificationEvent).notificationMessage
            val status = (notificationMessage.statusMessage as ModelPublicationStatusMessage).status

            // Success only when the status equals ConfigStatus.SUCCESS.code; any other value goes
            // into the description, e.g. "time pub set status err: 3".
            onTimePublishComplete(status == ConfigStatus.SUCCESS.code
                    , if (status == ConfigStatus.SUCCESS.code) "time pub set success"
            else "time pub set status err: ${status.toInt()}")
        }

    }

    /**
     * Listeners are registered before link() is called, so no provisioning or binding event is
     * missed.
     */
    init {
        BleMeshManager.getInstance().addEventListener("com.telink.ble.mesh.EVENT_TYPE_PROVISION_SUCCESS"
            , provisionAndBindListener)
        BleMeshManager.getInstance().addEventListener("com.telink.ble.mesh.EVENT_TYPE_PROVISION_FAIL"
            , provisionAndBindListener)
        BleMeshManager.getInstance().addEventListener("com.telink.ble.mesh.EVENT_TYPE_BIND_SUCCESS"
            , provisionAndBindListener)
        BleMeshManager.getInstance().addEventListener("com.telink.ble.mesh.EVENT_TYPE_BIND_FAIL"
            , provisionAndBindListener)
        BleMeshManager.getInstance().addEventListener(EVENT_STATUS, provisionAndBindListener)

        mesh = BleMeshManager.getInstance().meshInfo
        BleMeshManager.getInstance().setProvingDeviceFlag(true)
    }

    override fun link() {
        device!!.state = ProductScanDevice.STATE_LOADING
        device!!.setProvision(1)
        // Resets the count so retries are counted per link() call.
        retryCount.set(0)
        startProvision(device!!)
        BleMeshManager.getInstance().setProvingDeviceFlag(true)

    }

    private fun startProvision(processingDevice: ProductScanDevice) {
        // Cancelling and then re-arming gives each attempt, retries included, a full
        // timeoutPeriod.
        cancelTimer()
        deviceReady()
        if (this.mesh == null) {
            onLinkListener?.onFailed(processingDevice, 273, "")
            return
        }
        val meshAddress = processingDevice.meshAddress
        LogUtils.e("startProvision:$meshAddress")
        if (!MeshUtils.validUnicastAddress(meshAddress)) {
            onLinkListener?.onFailed(processingDevice, 273, "")
            return
        }
        // A fresh NodeInfo keeps fields from a failed attempt out of this one.
        rebuildNodeInfo()

        val uuid = processingDevice.deviceUUID
        val device = ProvisioningDevice(processingDevice.bluetoothDevice, processingDevice.deviceUUID, meshAddress)
        MeshLogger.e("alloc address: $meshAddress")
        //get OOB by device UUID
        val oob = mesh!!.getOOBByDeviceUUID(uuid)
        // If a stored OOB value exists for the UUID, it is used as authValue; otherwise automatic
        // no-OOB use is turned off.
        if (oob != null) {
            device.authValue = oob
        } else {
            device.isAutoUseNoOOB = false
        }
        val provisioningParameters = ProvisioningParameters(device)
        MeshLogger.d("provisioning device: ${device.toString()}" + ", mesh ivIndex:${mesh!!.ivIndex}")
        // The outcome comes back as a provisioning success or fail event through performed.
        MeshService.getInstance().startProvisioning(provisioningParameters)
    }

    private fun rebuildNodeInfo() {
        // If device is null, the previous nodeInfo is left as it was.
        val device = device ?: return
        nodeInfo = NodeInfo()
        nodeInfo?.meshAddress = device.meshAddress
        nodeInfo?.macAddress = device.macAddress
        nodeInfo?.deviceUUID = device.deviceUUID
        nodeInfo?.provingState = NetworkingState.PROVISIONING

    }

    /**
     * Does nothing; this controller takes its input from mesh events instead.
     */
    override fun parseData(data: ByteArray) {

    }

    private fun onProvisionFail(event: ProvisioningEvent) {
        // Here nodeInfo is still PROVISIONING, so resetDevice sets waitingProvisionResult to true
        // again; clearing it just after lets onDestroy do its full cleanup.
        if (waitingProvisionResult) {
            resetDevice()
            waitingProvisionResult = false
            onDestroy()
            return
        }
        if (retryCount.getAndAdd(1) < retryTime) {
            startProvision(device!!)
            return
        }

        // Once retries are used up, the timer and connection are dropped, and then failure is
        // reported.
        cancelTimer()
        closeThisConnect()
        nodeInfo?.provingState = NetworkingState.PROVISION_FAIL
        device?.let {
            onLinkListener?.onFailed(it, 273, "")
        } ?: MeshLogger.d("pv device not found when failed")
    }

    private fun onProvisionSuccess(event: ProvisioningEvent) {

        val provisioningDevice = event.provisioningDevice
        cancelTimer()
        // Re-arms the timeout for the binding step.
        deviceReady()

        // nodeInfo is filled and set to PROVISION_SUCCESS before the waiting check, so resetDevice
        // then sees a state other than PROVISIONING and sends NodeResetMessage.
        val nodeInfo = this.nodeInfo
        if (device != null && nodeInfo != null) {

            nodeInfo.elementCnt = provisioningDevice.deviceCapability.eleNum
            nodeInfo.deviceKey = provisioningDevice.deviceKey
            nodeInfo.netKeyIndexes.add(mesh!!.defaultNetKey.index)
            nodeInfo.provingState = NetworkingState.PROVISION_SUCCESS
        } else {
            return
        }

        if (waitingProvisionResult) {
            resetDevice()
            waitingProvisionResult = false
            onDestroy()
            return
        }

        // Binds the default app key over GATT only, with isDefaultBound false; the result comes
        // back as a bind event.
        val appKeyIndex = mesh!!.defaultAppKeyIndex
        val bindingDevice = BindingDevice(nodeInfo.meshAddress, nodeInfo.deviceUUID, appKeyIndex)
        bindingDevice.bearer = BindingBearer.GattOnly
        bindingDevice.isDefaultBound = false
        MeshService.getInstance().startBinding(BindingParameters(bindingDevice))
    }


    private fun onKeyBindFail(event: BindingEvent) {
        // Ignored when mesh is null, so the timer is left running.
        if (mesh == null) {
            return
        }
        cancelTimer()

        device?.also {
            // Marks BIND_FAIL, sends NodeResetMessage to undo provisioning, closes the connection,
            // then reports code 273.
            nodeInfo?.apply {
                provingState = NetworkingState.BIND_FAIL
                MeshService.getInstance()
                    .sendMeshMessage(NodeResetMessage(nodeInfo!!.meshAddress))
                closeThisConnect()
            }
            onLinkListener?.onFailed(device, 273, "")
        }
    }

    private fun onKeyBindSuccess(event: BindingEvent) {

        val bindingDevice = event.bindingDevice
        cancelTimer()

        nodeInfo?.also {
            it.bound = true
            it.provingState = NetworkingState.BIND_SUCCESS
            // Composition data is kept only when the binding result has it; onTimePublishComplete
            // copies it into device.cpsData.
            val cpsData = bindingDevice.compositionData
            if (cpsData != null) {
                it.compositionData = cpsData
            } else {
                MeshLogger.e("onKeyBindSuccess node cpsData is null")
            }
        }
        // isPubSetting is raised when the message was sent; otherwise onTimePublishComplete is
        // called at once so the link still reports its result.
        if (setTimePublish()) {
            isPubSetting = true
        } else {
            isPubSetting = true
            onTimePublishComplete(false, "time pub not set")
        }
    }

    /**
     * Returns true only when nodeInfo exists, getTargetEleAdr gives an address other than -1 for
     * the SIG time server model, and the message is sent.
     */
    private fun setTimePublish(): Boolean {

        val modelId = MeshSigModel.SIG_MD_TIME_S.modelId
        var result = false
        nodeInfo?.apply {
            val eleAdr = getTargetEleAdr(modelId)
            if (eleAdr != -1) {
                val publicationSetting = ModelPublication.createDefault(
                        eleAdr,
                        0xFFFF,
                        mesh!!.defaultAppKeyIndex,
                        30000,
                        modelId,
                        true)
                val publicationSetMessage = ModelPublicationSetMessage(this.meshAddress, publicationSetting)
                result = MeshService.getInstance().sendMeshMessage(publicationSetMessage)
                if (result) {
                    // Removing before posting leaves at most one timeout pending.
                    handler.removeCallbacks(timePubSetTimeoutTask)
                    handler.postDelayed(timePubSetTimeoutTask, 5 * 1000)
                }
            }

        }
        return result
    }

    /**
     * success and desc are only logged; onSuccess is called in every case, with the MAC's colons
     * removed, e.g. "AA:BB:CC:DD:EE:FF" → "AABBCCDDEEFF".
     */
    private fun onTimePublishComplete(success: Boolean, desc: String) {
        if (!isPubSetting) {
            return
        }
        MeshLogger.d("pub set complete: $success -- $desc")
        isPubSetting = false

        device?.also {
            it.cpsData = nodeInfo?.compositionData?.cpsString
            // The device key bytes are stored on the device as a hex string.
            it.deviceKey = Arrays.bytesToHexString(nodeInfo?.deviceKey)
            onLinkListener?.onSuccess(device, it.macAddress.replace(":", ""))
            idle()
        } ?: MeshLogger.d("pv device not found pub set success")
    }

    fun idle() {
        MeshService.getInstance().idle(false)
    }

    private fun deviceReady() {
        if (device != null) {
            // Creates a new Timer on each call; callers run cancelTimer first so the previous one
            // is cancelled.
            timer = Timer()
            timer!!.schedule(object : TimerTask() {
                override fun run() {
                    timeout()
                }
            }, timeoutPeriod)
        }
    }

    private fun cancelTimer() {
        // Passing null removes every handler callback, the pending time-publication timeout
        // included.
        handler.removeCallbacksAndMessages(null)
        timer?.cancel()
    }

    /**
     * Runs on the Timer's thread, clears pending work, closes the connection and reports code 273.
     */
    private fun timeout() {
        handler.removeCallbacksAndMessages(null)
        timer?.cancel()
        closeThisConnect()
        onLinkListener?.onFailed(device, 273, "")

    }

    override fun onDestroy() {
        MeshLogger.e("Mesh: onDestroy")
        // While a provisioning result is awaited, listeners stay registered and only
        // onLinkListener is cleared; the provisioning handler then calls onDestroy again after
        // clearing the flag.
        if (!waitingProvisionResult) {
            MeshLogger.e("Mesh: onDestroy")
            handler.removeCallbacksAndMessages(null)
            idle()
            BleMeshManager.getInstance().removeEventListener("com.telink.ble.mesh.EVENT_TYPE_PROVISION_SUCCESS"
                , provisionAndBindListener)
            BleMeshManager.getInstance().removeEventListener("com.telink.ble.mesh.EVENT_TYPE_PROVISION_FAIL"
                , provisionAndBindListener)
            BleMeshManager.getInstance().removeEventListener("com.telink.ble.mesh.EVENT_TYPE_BIND_SUCCESS"
                , provisionAndBindListener)
            BleMeshManager.getInstance().removeEventListener("com.telink.ble.mesh.EVENT_TYPE_BIND_FAIL"
                , provisionAndBindListener)
            BleMeshManager.getInstance().removeEventListener(EVENT_STATUS, provisionAndBindListener)
            timer?.cancel()
            timer = null
        }
        onLinkListener = null
    }

    fun resetDevice() {
        // Does nothing once the device has reached STATE_SUCCESS or when there is no device.
        if (device == null || device!!.state == ProductScanDevice.STATE_SUCCESS) {
            return
        }
        nodeInfo?.apply {
            // Once provisioning has left PROVISIONING, the node is reset over the mesh and the
            // connection is closed.
            if (!provingState!!.equals(NetworkingState.PROVISIONING)) {
                MeshService.getInstance()
                    .sendMeshMessage(NodeResetMessage(nodeInfo!!.meshAddress))
                closeThisConnect()
            } else {// 配网正在进行中，等待配网结果
                waitingProvisionResult = true
            }
        }

    }

    /**
     * Posted by setTimePublish; if no status arrives within 5 seconds, it ends the link through
     * onTimePublishComplete, which still reports success.
     */
    private val timePubSetTimeoutTask = Runnable { onTimePublishComplete(false, "time pub set timeout") }
}
