/*
 * Routes a device power on/off request to one transport based on device kind and connection state.
 * setDeviceSwitch checks BLE mesh products, then groups, then a live direct BLE connection, and
 * finally the cloud command path through the model, stopping at the first that applies. Every path
 * except the mesh ones first registers the command's message id with WSMessageCallback under the
 * device id.
 */
package com.lanmenex.smartlife.family.main

import android.app.Application
import android.text.TextUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ThreadUtils
import com.lanmenex.smartlife.blemesh.BleMeshManager
import com.lanmenex.smartlife.blemesh.BleMeshModelController
import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel
import com.lanmenex.smartlife.common.service.BleDeviceConnector
import com.lanmenex.smartlife.common.ws.WSMessageCallback
import com.lanmenex.smartlife.data.database.entity.DeviceDetail
import com.lanmenex.smartlife.data.entity.Product
import com.lanmenex.smartlife.family.room.detail.RoomDetailModel
import com.lanmenex.smartlife.sdk.device.WCloudDeviceRegistration
import java.util.concurrent.atomic.AtomicBoolean

open class DeviceControlViewModel<M : RoomDetailModel>(application: Application, model: M) :
    BaseViewModel<M>(application, model) {
    /**
     * Read by setDeviceSwitch; while true, commands for non-mesh, non-group devices without a
     * direct BLE connection are dropped.
     */
    protected val isCheckDeviceStatus = AtomicBoolean(false)

    /**
     * 控制设备开关状态.
     *
     * @param detail    设备详情.
     * @param switchOn  开关状态.
     */
    fun setDeviceSwitch(detail: DeviceDetail, switchOn: Boolean, onlineStatus: String?) {
        // Mesh products are switched by mesh address; if the mesh info or the device lookup is
        // null nothing is sent, yet the method still returns.
        if (Product.isBleMeshProduct(detail.deviceType)) {
            BleMeshManager.getInstance().meshInfo?.getDeviceByMacAddress(detail.deviceId)?.let {
                BleMeshModelController.getInstance().sendOffSetMessage(it.meshAddress, if (switchOn) 1 else 0)
            }
            return
        }

        // Built for every remaining path because each one registers params.messageId, even the
        // directly connected path that never sends the params.
        val params = WCloudDeviceRegistration.CommandParams(detail.productKey, detail.deviceId, 300013)
        params.addProperty("power_switch", if (switchOn) 1 else 0)

        if (detail.isGroup) {
            try {
                if (TextUtils.isEmpty(detail.mac)) {
                    // A group without a mac records the new power on a background single-thread
                    // pool and sends the group command through the model; a non-numeric deviceId
                    // makes toInt() throw, which the catch below logs.
                    ThreadUtils.getSinglePool().execute {
                        BleDeviceConnector.getInstance().updateDevicePower(detail.deviceId, if (switchOn) 1 else 0)
                    }
                    WSMessageCallback.addMessageId(detail.deviceId, params.messageId)
                    mModel.sendGroupCommand(detail.deviceId.toInt(), params) {}
                } else {
                    // A group with a mac is looked up in the mesh by deviceId and switched with a
                    // mesh group message.
                    BleMeshManager.getInstance().meshInfo?.getGroupByMacAddress(detail.deviceId)?.let {
                        BleMeshModelController.getInstance()
                            .sendGroupDeviceOffMessage(it, if (switchOn) 1 else 0)
                    }
                }
            } catch (e: Exception) {
                LogUtils.e(e)
            }
            return
        }
        if (BleDeviceConnector.getInstance().isConnected(detail.deviceId)) {
            WSMessageCallback.addMessageId(detail.deviceId, params.messageId)
            BleDeviceConnector.getInstance().writeDeviceWitch(detail.deviceId, if (switchOn) 1 else 0)
            return
        }

        // The request is dropped, not queued, so the caller must retry once the status check
        // finishes.
        if (isCheckDeviceStatus.get()) {
            LogUtils.e("正在查询后台设备状态，暂时不能控制设备...")
            return
        }

        ThreadUtils.getSinglePool().execute {
            BleDeviceConnector.getInstance().updateDevicePower(detail.deviceId, if (switchOn) 1 else 0)
        }
        WSMessageCallback.addMessageId(detail.deviceId, params.messageId)
        mModel.sendCommand(params) {}

    }
}
