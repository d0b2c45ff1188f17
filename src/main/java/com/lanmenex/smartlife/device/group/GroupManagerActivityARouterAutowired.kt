/*
 * Copies the deviceId and productKey intent extras into a GroupManagerActivity's @JvmField fields.
 * An extra that is missing leaves its field null.
 */
package com.lanmenex.smartlife.device.group

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `GroupManagerActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws if inject receives anything other than a GroupManagerActivity.
        val activity: GroupManagerActivity = `object` as GroupManagerActivity
        activity.deviceId = activity.intent.getStringExtra("deviceId")
        activity.productKey = activity.intent.getStringExtra("productKey")
    }
}
