/*
 * Copies the routing extras from GroupActivity's intent into its fields. The two flags keep their
 * current values when their extras are absent.
 */
package com.lanmenex.smartlife.device.group

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `GroupActivity$$ARouter$$Autowired` :ISyringe{
    private var serializationService: SerializationService? = null

    override fun inject(obj: Any?) {
        // Looked up and stored here, but not used by the extras read below.
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        obj as GroupActivity
        obj.deviceId = obj.intent.getStringExtra("deviceId")
        obj.productKey = obj.intent.getStringExtra("productKey")
        obj.modify = obj.intent.getBooleanExtra("modify", obj.modify)
        obj.isMaster = obj.intent.getBooleanExtra("isMaster", obj.isMaster)
    }
}
