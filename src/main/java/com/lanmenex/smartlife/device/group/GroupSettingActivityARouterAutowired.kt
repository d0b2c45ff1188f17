/*
 * Router injector that copies the "deviceId" intent extra into GroupSettingActivity, using "" when
 * the extra is absent.
 */
package com.lanmenex.smartlife.device.group

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this injector by the "$$ARouter$$Autowired" class name suffix
class `GroupSettingActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Throws ClassCastException for any other target type.
        val substitute = target as GroupSettingActivity
        substitute.deviceId = substitute.intent.getStringExtra("deviceId") ?: ""
    }
}
