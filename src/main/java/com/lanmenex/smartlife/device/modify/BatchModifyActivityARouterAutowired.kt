/*
 * Fills BatchModifyActivity.data from the intent's "data" serializable extra when ARouter injects
 * into the activity.
 */
package com.lanmenex.smartlife.device.modify

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// Injects the "data" intent extra into BatchModifyActivity.
class `BatchModifyActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    // The cast throws if the target is not a BatchModifyActivity; a missing extra leaves data
    // null.
    val substitute = target as BatchModifyActivity
    substitute.data = substitute.intent.getSerializableExtra("data") as java.util.ArrayList<com.lanmenex.smartlife.data.entity.BatchModifyDevice>?
  }
}
