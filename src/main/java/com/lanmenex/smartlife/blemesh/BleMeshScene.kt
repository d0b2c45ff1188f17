/*
 * Sends vendor scene commands over the BLE mesh so that only one is in flight at a time.
 * doSceneParam builds a SceneVendorModeSet and either sends it at once or, while a send is
 * pending, appends it to a deque. sendScene clears sceneSendFlag and arms a 3000 ms timeout on the
 * main-looper handler. A success status (or the timeout) sets the flag again, takes only the
 * newest queued scene, drops the rest and sends it. The single instance registers its listener
 * with BleMeshManager once, when it is first created.
 */
package com.lanmenex.smartlife.blemesh

import android.os.Handler
import android.os.Looper
import com.talsarex.ble.mesh.base.core.message.NotificationMessage
import com.talsarex.ble.mesh.base.core.message.vendor.VendorStatusMessage
import com.talsarex.ble.mesh.base.core.message.vendor.light.LightVendorScene
import com.talsarex.ble.mesh.base.core.message.vendor.light.SceneVendorModeSet
import com.talsarex.ble.mesh.base.foundation.Event
import com.talsarex.ble.mesh.base.foundation.EventListener
import com.talsarex.ble.mesh.base.foundation.event.StatusNotificationEvent
import com.talsarex.ble.utils.MeshLogger
import com.lanmenex.smartlife.blemesh.model.NodeInfo
import com.lanmenex.smartlife.data.database.entity.DeviceDetail
import java.util.concurrent.ConcurrentLinkedDeque

class BleMeshScene private constructor(){
    /**
     * Main-looper handler, so sceneTimeout runs on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    private var mDevice: DeviceDetail? = null

    var dataMsgId: String? = null
    var sceneData: ArrayList<String>? = null

    /**
     * Node whose replies are matched in the first branch of parseSceneData; only getSceneParam
     * sets it.
     */
    private var tempNodeInfo: NodeInfo? = null

    companion object {
        /**
         * Lazy holder: the instance, and with it the listener registration in init, is created on
         * first access.
         */
        val instance: BleMeshScene
            get() = BleMeshManagerHolder.instance
    }

    /**
     * Scenes waiting while a send is in flight; only the last one is ever sent, and the others are
     * cleared.
     */
    private val sceneVendorModeSet = ConcurrentLinkedDeque<SceneVendorModeSet>()

    /**
     * True when no scene is awaiting its status; sendScene does nothing while it is false.
     */
    private var sceneSendFlag = true

    /**
     * A scene whose status never comes (lost over the mesh) frees the sender after 3000 ms, as its
     * status would: the newest queued scene goes out.
     */
    private val sceneTimeout = Runnable {
        sceneSendFlag = true
        val pollLast = sceneVendorModeSet.pollLast()
        if (pollLast != null) {
            sceneVendorModeSet.clear()
            sendScene(pollLast)
        }
    }

    private val sceneListener = object : EventListener<String> {
        override fun performed(event: Event<String>) {
            // Only VendorStatusMessage events get through; parseSceneData then casts the event to
            // StatusNotificationEvent.
            if (event.type == VendorStatusMessage::class.java.name) {
                parseSceneData(event)
            }
        }
    }

    init {
        BleMeshManager.getInstance().addEventListener(
            VendorStatusMessage::class.java.name,
            sceneListener
        )
    }

    /**
     * Stores the node so replies from its mesh address can be matched, then requests the scene
     * message for sceneId.
     */
    private fun getSceneParam(mNode: NodeInfo, sceneId: String) {
        tempNodeInfo = mNode
        BleMeshModelController.getInstance().getSceneMessage(tempNodeInfo!!.meshAddress, sceneId)
    }

    /**
     * Always returns true, whether the scene was sent or queued. Example: calls with A, B and C
     * while a send is pending queue all three; on the next success only C is sent.
     */
    fun doSceneParam(node: NodeInfo, sceneParam: String): Boolean {
        val sceneModeSet = buildScene(node.meshAddress, sceneParam)
        if (!sceneSendFlag) {
            sceneVendorModeSet.addLast(sceneModeSet)
        } else {
            sendScene(sceneModeSet)
        }
        return true
    }

    /**
     * Sends at most one scene at a time; the flag stays false until a success status arrives or
     * sceneTimeout runs.
     */
    private fun sendScene(buildScene: SceneVendorModeSet) {
        if (sceneSendFlag) {
            MeshLogger.e("scene send.....")
            BleMeshModelController.getInstance().sendMessage(buildScene)
            sceneSendFlag = false
            // Drops any pending timeout so that one timer is armed, restarted for this scene.
            handler.removeCallbacks(sceneTimeout)
            handler.postDelayed(sceneTimeout, 3000)
        }
    }

    /**
     * Only builds the message; nothing is sent or queued here.
     */
    fun buildScene(address: Int, sceneParam: String): SceneVendorModeSet {
        val sceneVendor = LightVendorScene(address, sceneParam)
        return SceneVendorModeSet.createInstance(sceneVendor)
    }

    private fun parseSceneData(event: Event<String>) {
        val notificationMessage: NotificationMessage =
            (event as StatusNotificationEvent).notificationMessage
        // Both branches apply the same success test; this one runs only for replies from
        // tempNodeInfo's mesh address.
        if (tempNodeInfo != null && notificationMessage.src == tempNodeInfo!!.meshAddress && notificationMessage.statusMessage is VendorStatusMessage) {
            val params = notificationMessage.params
            if (params.size > 4) {
                if (params[1] == 0x04.toByte() && params[2] == 0x01.toByte()) {
                    params.copyOfRange(3, params.size)
                }
            }
            // Success means exactly five parameter bytes with the last two zero; any other status
            // leaves the flag false until the timeout runs.
            if (params.size == 5 && params[3] == 0x00.toByte() && params[4] == 0x00.toByte()) {
                //场景调用成功
                handler.removeCallbacks(sceneTimeout)
                sceneSendFlag = true
                val pollLast = sceneVendorModeSet.pollLast()
                if (pollLast != null) {
                    sceneVendorModeSet.clear()
                    sendScene(pollLast)
                }
            }
        } else if (notificationMessage.statusMessage is VendorStatusMessage) {
            val params = notificationMessage.params
            // Replies from any other source get the same test, so a success from any node frees
            // the sender.
            if (params.size == 5 && params[3] == 0x00.toByte() && params[4] == 0x00.toByte()) {
                //场景调用成功
                handler.removeCallbacks(sceneTimeout)
                sceneSendFlag = true
                val pollLast = sceneVendorModeSet.pollLast()
                if (pollLast != null) {
                    sceneVendorModeSet.clear()
                    sendScene(pollLast)
                }
            }
        }
    }

    /**
     * Holder object initialised by the JVM on first use, which gives one shared instance.
     */
    private object BleMeshManagerHolder {
        val instance = BleMeshScene()
    }


}
