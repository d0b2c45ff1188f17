/*
 * Broadcasts the current time to all nodes at address 0xFFFF: run builds an unacknowledged
 * TimeSetMessage with the mesh's default app key, the TAI time and the local zone offset, then
 * sends it through MeshService.
 */
package com.lanmenex.smartlife.blemesh

import com.talsarex.ble.mesh.MeshService
import com.talsarex.ble.mesh.base.core.MeshUtils
import com.talsarex.ble.mesh.base.core.message.time.TimeSetMessage
import com.lanmenex.smartlife.blemesh.model.MeshInfo
import com.lanmenex.smartlife.blemesh.model.UnitConvert

internal class TimeStatusRunnable(private val info: MeshInfo) : Runnable {
    override fun run() {
        val timeMessage = TimeSetMessage.getSimple(
            0xFFFF,
            info.defaultAppKeyIndex,
            MeshUtils.getTaiTime(),
            UnitConvert.getZoneOffset(),
            1
        )
        timeMessage.setAck(false)
        val service = MeshService.getInstance()
        service.sendMeshMessage(timeMessage)
    }

}
