/*
 * Copies the launching intent's deviceId, lastedFirmware, firmwareUrl and isUpdateEnable extras
 * into a BleMeshOTAActivity when ARouter injects it.
 */
package com.lanmenex.smartlife.device.upgrade

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `BleMeshOTAActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as BleMeshOTAActivity
        substitute.deviceId = substitute.intent.getStringExtra("deviceId")
        substitute.lastedFirmware = substitute.intent.getStringExtra("lastedFirmware")
        substitute.firmwareUrl = substitute.intent.getStringExtra("firmwareUrl")
        // A missing isUpdateEnable extra keeps the field's current value (0 as declared); the !!
        // throws if the field was set to null.
        substitute.isUpdateEnable = substitute.intent.getIntExtra("isUpdateEnable", substitute.isUpdateEnable!!)
    }
}
