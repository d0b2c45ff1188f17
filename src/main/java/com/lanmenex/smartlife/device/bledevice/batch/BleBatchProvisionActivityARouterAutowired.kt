/*
 * Fills BleBatchProvisionActivity's routed fields from its launching intent: deviceList from the
 * serializable "deviceList" extra and paringType from the "paringType" string extra, leaving
 * either null when its extra is absent. The target must be a BleBatchProvisionActivity or the cast
 * throws.
 */
package com.lanmenex.smartlife.device.bledevice.batch

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.talsarex.ble.mode.ProductScanDevice

class `BleBatchProvisionActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null
  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as BleBatchProvisionActivity
    substitute.deviceList = substitute.intent.getSerializableExtra("deviceList") as ArrayList<ProductScanDevice>?
    substitute.paringType = substitute.intent.getStringExtra("paringType")
  }
}
