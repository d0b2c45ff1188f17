/*
 * Handles an app-flip request from another app. It reads the client id, scopes and redirect URI
 * from the intent, sends the user to log in when needed, and on confirmation asks
 * ThirdPartVoiceSkillViewModel for an authorization code. When the code arrives it posts AuthCode
 * on EventBus, returns the code as an RESULT_OK result and finishes. Cancelling finishes without
 * calling setResult, so the caller gets Android's default RESULT_CANCELED.
 */
package com.lanmenex.smartlife.user.voiceskill.google

import android.content.Intent
import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.request.RequestOptions
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity
import com.lanmenex.smartlife.common.utils.GlideApp
import com.lanmenex.smartlife.triple.entities.AuthCode
import com.lanmenex.smartlife.user.R
import com.lanmenex.smartlife.user.databinding.UserGoogleFlipAuthActivityBinding
import com.lanmenex.smartlife.user.voiceskill.ThirdPartVoiceSkillViewModel
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import org.greenrobot.eventbus.EventBus

class GoogleFlipAuthActivity : BaseMvvmActivity<ThirdPartVoiceSkillViewModel, UserGoogleFlipAuthActivityBinding>() {

    private var clientId:String? = null

    private var scopes:Array<String>? = null

    private var redirectUri:String? = null

    /**
     * All three fields are read only when the client id extra is present; otherwise they stay
     * null, and pressing activate just shows a toast.
     */
    override fun onCreated(savedInstanceState: Bundle?) {
        super.onCreated(savedInstanceState)
        intent.also { i->
            if (i.hasExtra(EXTRA_APP_FLIP_CLIENT_ID)) {
                clientId = i.getStringExtra(EXTRA_APP_FLIP_CLIENT_ID)
                scopes = i.getStringArrayExtra(EXTRA_APP_FLIP_SCOPES)
                redirectUri = i.getStringExtra(EXTRA_APP_FLIP_REDIRECT_URI)
            }
        }
    }

    override fun initView() {
        // The dp_9 dimension is converted to whole pixels for the icon's rounded-corner radius,
        // with a margin of 0.
        val icon: Int = R.dimen.dp_9
        val cornerRadius = resources.getDimensionPixelOffset(icon)
        val request = RequestOptions.bitmapTransform(RoundedCornersTransformation(cornerRadius, 0))
        GlideApp.with(applicationContext).load(R.mipmap.ic_launcher).apply(request).into(mDataBinding.icon)
    }

    override fun initListener() {
        mDataBinding.btnActive.setOnClickListener {
            if (clientId != null) {
                // A missing redirect URI is sent as an empty string.
                mViewModel.getAuthCode(clientId!!, redirectUri ?: "")
            } else {
                ToastUtils.showShort("client id error")
            }
        }

        mDataBinding.btnCancel.setOnClickListener {
            finish()
        }
    }

    override fun initData() {
    }

    override fun getContentLayoutId() = R.layout.user_google_flip_auth_activity

    override fun onDataBindingCreated() {
        super.onDataBindingCreated()
        // A logged-out user is sent to the login screen with reLogin true and toMain false; this
        // activity is not finished here.
        if (!mViewModel.isLogin()) {
            ARouter.getInstance()
                .build("/login/login")
                .withBoolean("reLogin", true)
                .withBoolean("toMain", false)
                .navigation(this@GoogleFlipAuthActivity)
        }
    }

    override fun initViewObservable() {
        // Null emissions are ignored.
        mViewModel.authCodeLiveData.observe(this) { code->
            code?.also {
                // Posted before finishing so a subscribed GoogleAuthActivity closes as well.
                EventBus.getDefault().post(AuthCode())
                // Return the authorization code to the calling app
                setResult(RESULT_OK, Intent().apply {
                    // The code travels back to the caller under the AUTHORIZATION_CODE extra key.
                    putExtra(EXTRA_APP_FLIP_AUTHORIZATION_CODE, code)
                })

                finish()
            }
        }
    }

    companion object {
        private val TAG = GoogleFlipAuthActivity::class.java.simpleName
        private const val EXTRA_APP_FLIP_CLIENT_ID = "CLIENT_ID"
        private const val EXTRA_APP_FLIP_SCOPES = "SCOPE"
        private const val EXTRA_APP_FLIP_REDIRECT_URI = "REDIRECT_URI"
        private const val EXTRA_APP_FLIP_ERROR_CODE = "ERROR_CODE"
        private const val EXTRA_APP_FLIP_ERROR_TYPE = "ERROR_TYPE"
        private const val EXTRA_APP_FLIP_AUTHORIZATION_CODE = "AUTHORIZATION_CODE"
        private const val APP_FLIP_RESULT_ERROR = -2
    }
}
