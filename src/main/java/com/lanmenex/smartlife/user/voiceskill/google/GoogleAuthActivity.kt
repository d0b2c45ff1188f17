/*
 * Shows whether the Google voice skill is linked and lets the user start linking, redo it, or open
 * a help page. ARouter's injector fills configInfo from the launch intent. initData then asks
 * ThirdPartVoiceSkillViewModel for the link status, using the config's client id and redirect URI.
 * The linkSkillStatus observer switches the button, title, message, guide and title-bar action
 * between the linked and unlinked layouts. Linking itself happens in an external app, and any
 * AuthCode event on EventBus closes this screen; GoogleFlipAuthActivity posts that event when it
 * returns a code.
 */
package com.lanmenex.smartlife.user.voiceskill.google

import com.alibaba.android.arouter.facade.annotation.Route
import android.content.Intent
import android.net.Uri
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.lanmenex.smartlife.common.annotation.BindEventBus
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity
import com.lanmenex.smartlife.common.utils.ResUtil
import com.lanmenex.smartlife.sdk.WCloudSessionManager
import com.lanmenex.smartlife.sdk.common.entity.WCloudVoiceSkillsConfigInfo
import com.lanmenex.smartlife.sdk.utils.WCloudSystemUtils
import com.lanmenex.smartlife.triple.entities.AuthCode
import com.lanmenex.smartlife.user.R
import com.lanmenex.smartlife.user.databinding.UserAlexaAuthActivityBinding
import com.lanmenex.smartlife.user.voiceskill.ThirdPartVoiceSkillViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/auth/google")
@BindEventBus
class GoogleAuthActivity: BaseMvvmActivity<ThirdPartVoiceSkillViewModel, UserAlexaAuthActivityBinding>() {

    /**
     * Public field so the injector can assign it directly. If no "configInfo" extra was passed it
     * stays null: initData then requests no status, and loginGoogle just closes the screen.
     */
    @JvmField
    var configInfo:WCloudVoiceSkillsConfigInfo? = null

    /**
     * Delivered on the main thread; any AuthCode event closes the screen, whatever it contains.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(authCode: AuthCode) {
        finish()
    }

    override fun initView() {
        // The loading page stays up until the first linkSkillStatus emission hides it.
        showLoadingPage()
        mDataBinding.tripleLogo.setImageResource(R.mipmap.ic_google_skill_logo)
    }

    override fun initListener() {
        mDataBinding.btnLwa.setOnClickListener {
            // Checks the latest status value; once linked, the button reads as "return" and closes
            // the screen instead of linking again.
            if (mViewModel.isLinked(mViewModel.linkSkillStatus.value)) { finish() }
            else loginGoogle()
        }
        mDataBinding.reviewGuide.setOnClickListener {
            // Navigates only when both the config and its jsonValue exist; the page URL is the
            // user-service base URL followed by "static/" and the file name.
            configInfo?.let { cfg->
                cfg.jsonValue?.let { h5Info ->
                    val apiHost = WCloudSystemUtils.userServiceBaseUrl(WCloudSessionManager.sharedInstance().systemSettings)
                    ARouter.getInstance()
                        .build("/main/h5")
                        .withString("title", h5Info.name)
                        .withString("url", "${apiHost}static/${h5Info.fileName}")
                        .navigation()
                }
            }
        }
    }

    private fun loginGoogle() {
        configInfo?.let { cfg->
            val url =  Uri.parse("https://madeby.google.com/home-app/?deeplink=setup/ha_linking?agent_id=${cfg.extra?.skillId ?: ""}")
            // ACTION_VIEW hands the link to whatever app on the device handles it; without a
            // config the screen finishes instead.
            startActivity(Intent(Intent.ACTION_VIEW, url))
        } ?: finish()
    }

    override fun initData() {
        configInfo?.let {
            // Empty strings replace a missing clientId or redirectUri; the platform name is fixed
            // to "Google".
            mViewModel.linkSkillStatus(
                it.extra?.clientId ?: "",
                "Google",
                it.extra?.redirectUri ?: ""
            )
        }
    }

    override fun onRightClick(v: View) {
        super.onRightClick(v)
        // The right title-bar action is enabled only in the linked state, so this re-runs linking
        // for an already linked skill.
        loginGoogle()
    }

    override fun getContentLayoutId() = R.layout.user_alexa_auth_activity

    override fun initViewObservable() {
        mViewModel.linkSkillStatus.observe(this) {
            hideLoadingPage()
            // A null emission only hides the loading page and leaves every view as it was.
            it?.also { data->
                val isLinked = mViewModel.isLinked(data)
                mDataBinding.btnLwa.text = getString(if (isLinked) R.string.action_return else R.string.google_link_text)
                mDataBinding.title.apply {
                    visibility = if (isLinked) View.VISIBLE else View.GONE
                    // The linked title text is always set; only its visibility depends on the
                    // state.
                    setText(R.string.google_linked_title)
                }

                mDataBinding.message.setText(if (isLinked) R.string.google_linked_message else R.string.google_link_guide)
                // The guide is marked selected only while unlinked.
                mDataBinding.reviewGuide.isSelected = !isLinked
                mTitleBar?.apply {
                    rightView.isEnabled = isLinked
                    rightTitle = if (isLinked) getString(R.string.login_again) else ""
                }
            }
        }
        mViewModel.getShowErrorViewEvent().observe(this) {
            // Replaces the message with the text mapped from the error code, overwriting the
            // status message.
            mDataBinding.message.text = ResUtil.getErrorMessageByCode(applicationContext, it.code)
        }
    }
}
