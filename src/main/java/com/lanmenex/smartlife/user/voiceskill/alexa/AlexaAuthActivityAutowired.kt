/*
 * Sets AlexaAuthActivity's configInfo from the launch intent when ARouter injects that activity.
 * The value is read as the Parcelable extra named configInfo. It is assigned directly to the field
 * exposed with @JvmField.
 */
package com.lanmenex.smartlife.user.voiceskill.alexa

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.lanmenex.smartlife.sdk.common.entity.WCloudVoiceSkillsConfigInfo

// ARouter finds this injector by its class name.
class `AlexaAuthActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(callerObj: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = callerObj as AlexaAuthActivity

        // This is null when the extra is missing, and AlexaAuthActivity then makes no status
        // request.
        substitute.configInfo = substitute.intent.getParcelableExtra<WCloudVoiceSkillsConfigInfo>("configInfo")
    }
}
