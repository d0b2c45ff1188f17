package com.lanmenex.smartlife.user.voiceskill.alexa

import com.alibaba.android.arouter.facade.annotation.Route
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity
import com.lanmenex.smartlife.common.utils.ResUtil
import com.lanmenex.smartlife.triple.entities.AuthCode
import com.lanmenex.smartlife.user.R
import com.lanmenex.smartlife.user.databinding.UserAlexaAccountLinkActivityBinding
import com.lanmenex.smartlife.user.voiceskill.ThirdPartVoiceSkillViewModel
import org.greenrobot.eventbus.EventBus

/**
 * Sign-in with Amazon comes back here (AlexaAuthActivity.ALEXA_REDIRECT_URI) with ?code=… or, refused,
 * ?error=…: the code links the Alexa skill of the voice-skill config to this account.
 */
@Route(path = "/auth/alexa_account_link")
class AlexaAccountLinkActivity : BaseMvvmActivity<ThirdPartVoiceSkillViewModel, UserAlexaAccountLinkActivityBinding>() {

    override fun getContentLayoutId() = R.layout.user_alexa_account_link_activity

    override fun initView() {
        setTitle(R.string.third_part_voice_skill)
    }

    override fun initListener() {
    }

    override fun initData() {
        // the skill's client id and redirect uri come with the voice-skill config
        mViewModel.fetchVoiceSkills()
    }

    override fun initViewObservable() {
        // Only an entry marked for authorization whose value is "alexa" in any letter case is
        // used; with none, nothing is linked and the screen stays as laid out.
        mViewModel.voiceSkillsParentInfoLiveData.observe(this) { list ->
            val alexa = list?.firstOrNull { it?.extra?.isAuthorization == true && it.value.equals("alexa", true) }
                ?: return@observe
            // Missing values go as empty strings; a refused sign-in carries error and no code, so
            // the code sent is empty.
            mViewModel.linkAlex(
                alexa.extra?.clientId ?: "",
                alexa.extra?.redirectUri ?: "",
                AlexaAuthActivity.ALEXA_REDIRECT_URI,
                intent.data?.getQueryParameter("code") ?: ""
            )
        }
        mViewModel.linkSkillStatus.observe(this) {
            // Only a linked status changes the text; any other status leaves the screen as it is.
            if (mViewModel.isLinked(it)) {
                mDataBinding.title.setText(R.string.google_linked_title)
                mDataBinding.message.setText(R.string.alexa_linked_message)
                // ends the auth screen, as the Google flow does
                EventBus.getDefault().post(AuthCode())
            }
        }
        mViewModel.getShowErrorViewEvent().observe(this) {
            mDataBinding.message.text = ResUtil.getErrorMessageByCode(applicationContext, it.code)
        }
    }
}
