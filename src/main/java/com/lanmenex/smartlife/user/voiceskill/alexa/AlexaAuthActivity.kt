/*
 * Shows whether the voice skill is linked to this account and starts the linking when it is not.
 * ARouter fills configInfo from the launch extras. initData then requests the link status with the
 * config's client id and redirect uri. Each status update redraws the button, title and message.
 * An AuthCode posted on EventBus after a successful link closes this screen.
 */
package com.lanmenex.smartlife.user.voiceskill.alexa

import com.alibaba.android.arouter.facade.annotation.Route
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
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

/**
 * Alexa 技能关联: the link status of the skill; not linked, the button opens the Alexa app's consent
 * page (Login with Amazon in the browser where no app takes it), which comes back to
 * ALEXA_REDIRECT_URI (AlexaAccountLinkActivity).
 */
@Route(path = "/auth/alexa")
@BindEventBus
class AlexaAuthActivity : BaseMvvmActivity<ThirdPartVoiceSkillViewModel, UserAlexaAuthActivityBinding>() {

    @JvmField
    var configInfo: WCloudVoiceSkillsConfigInfo? = null

    /**
     * Runs on the main thread for any AuthCode that is posted, whatever it contains.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(authCode: AuthCode) {
        finish()
    }

    override fun initView() {
        // The first link-status update hides this loading page again.
        showLoadingPage()
        mDataBinding.tripleLogo.setImageResource(R.mipmap.ic_alexa_skill_logo)
    }

    override fun initListener() {
        mDataBinding.btnLwa.setOnClickListener {
            // Once linked, the button reads as return and only closes the screen.
            if (mViewModel.isLinked(mViewModel.linkSkillStatus.value)) { finish() }
            else linkAlexa()
        }
        mDataBinding.reviewGuide.setOnClickListener {
            // Does nothing unless both the config and its jsonValue are present.
            configInfo?.let { cfg->
                cfg.jsonValue?.let { h5Info ->
                    val apiHost = WCloudSystemUtils.userServiceBaseUrl(WCloudSessionManager.sharedInstance().systemSettings)
                    // The page URL is the user service base URL, then static/, then the file name.
                    // For example, a base of host/ and a file of guide.html give
                    // host/static/guide.html.
                    ARouter.getInstance()
                        .build("/main/h5")
                        .withString("title", h5Info.name)
                        .withString("url", "${apiHost}static/${h5Info.fileName}")
                        .navigation()
                }
            }
        }
    }

    private fun linkAlexa() {
        // If no status has arrived yet, the tap does nothing.
        val link = mViewModel.linkSkillStatus.value ?: return
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link.alexaAppUrl)).apply {
                // On Android 11 and later, this flag makes the start throw
                // ActivityNotFoundException unless a non-browser app handles the URL, which leads
                // to the fallback URL below. On older versions a browser may open the app URL.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) addFlags(Intent.FLAG_ACTIVITY_REQUIRE_NON_BROWSER)
            })
        } catch (e: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link.lwaFallbackUrl)))
        }
    }

    override fun initData() {
        configInfo?.let {
            // The arguments are the config's client id and redirect uri (empty when missing), the
            // literal Alexa, and this app's return URI.
            mViewModel.linkSkillStatus(
                it.extra?.clientId ?: "",
                "Alexa",
                it.extra?.redirectUri ?: "",
                ALEXA_REDIRECT_URI
            )
        }
    }

    override fun getContentLayoutId() = R.layout.user_alexa_auth_activity

    override fun initViewObservable() {
        mViewModel.linkSkillStatus.observe(this) {
            hideLoadingPage()
            // A null status only hides the loading page and leaves the views as they were.
            it?.also { data->
                val isLinked = mViewModel.isLinked(data)
                mDataBinding.btnLwa.text = getString(if (isLinked) R.string.action_return else R.string.alexa_link_text)
                mDataBinding.title.apply {
                    visibility = if (isLinked) View.VISIBLE else View.GONE
                    // The title text is always the linked title; only its visibility follows the
                    // status.
                    setText(R.string.google_linked_title)
                }
                mDataBinding.message.setText(if (isLinked) R.string.alexa_linked_message else R.string.alexa_link_guide)
                // The guide link is marked selected only while the skill is not linked.
                mDataBinding.reviewGuide.isSelected = !isLinked
            }
        }
        mViewModel.getShowErrorViewEvent().observe(this) {
            // Errors replace the message text instead of showing a toast.
            mDataBinding.message.text = ResUtil.getErrorMessageByCode(applicationContext, it.code)
        }
    }

    companion object {
        /** Where sign-in with Amazon comes back to the app: the manifest's filter for AlexaAccountLinkActivity. */
        const val ALEXA_REDIRECT_URI = "akeeta://app/auth/alexa_account_link"
    }
}
