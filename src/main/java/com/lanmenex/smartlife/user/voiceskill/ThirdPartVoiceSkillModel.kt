/*
 * Wraps the voice-skill fetch and the account-linking calls behind a model that reports every
 * outcome as a ViewState through an OnViewStateCallback. The linking methods read the current
 * session authorization on each call and pass its tokens and the user id to TripleManager. link
 * and linkSkillStatus also add a fixed "live" value to their parameter object. Success and failure
 * from WCloudHttpCallback are mapped to ViewState.ofSuccess and ViewState.ofError. The only stored
 * state is the lazily built ProductRepository used by fetchVoiceSkills.
 */
package com.lanmenex.smartlife.user.voiceskill

import android.app.Application
import com.lanmenex.smartlife.common.SmartLifeApplication
import com.lanmenex.smartlife.common.mvvm.model.BaseModel
import com.lanmenex.smartlife.data.OnViewStateCallback
import com.lanmenex.smartlife.data.ViewState
import com.lanmenex.smartlife.data.repository.product.ProductRepository
import com.lanmenex.smartlife.data.repository.product.source.ProductDataSourceImpl
import com.lanmenex.smartlife.sdk.WCloudSessionManager
import com.lanmenex.smartlife.sdk.common.entity.WCloudVoiceSkillsConfigInfo
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback
import com.lanmenex.smartlife.triple.TripleManager
import com.lanmenex.smartlife.triple.entities.AccountLink
import com.lanmenex.smartlife.triple.entities.CheckParam
import com.lanmenex.smartlife.triple.entities.SkillParam

class ThirdPartVoiceSkillModel(application: Application) : BaseModel(application) {

    /**
     * Built on the first fetchVoiceSkills call from the mApplication provided by BaseModel, then
     * reused.
     */
    private val productManager: ProductRepository by lazy {
        ProductRepository(ProductDataSourceImpl(mApplication))
    }

    fun link(clientId: String, platform: String, redirectUri: String, alexaRedirectUri: String,
        amazonAuthCode: String,
        callback: OnViewStateCallback<AccountLink>
    ) {
        // Read on every call so the tokens match the current session. With no authorization, both
        // tokens are sent as empty strings.
        val auth = WCloudSessionManager.sharedInstance().authorization
        val accessToken = auth?.accessToken ?: ""
        val refreshToken = auth?.refreshToken ?: ""
        val userId = getUserId()

        // The arguments are positional and all but one are strings, so a swap in this order still
        // compiles: accessToken, alexaRedirectUri, amazonAuthCode, clientId, platform,
        // redirectUri, refreshToken, userId, then "live".
        val skillParam = SkillParam(
            accessToken,
            alexaRedirectUri,
            amazonAuthCode,
            clientId,
            platform,
            redirectUri,
            refreshToken,
            userId,
            "live"
        )

        TripleManager.linkSkill(skillParam, object : WCloudHttpCallback<AccountLink> {
            override fun argHttpSuccessCallback(accoutLink: AccountLink) {
                callback.onCallback(ViewState.ofSuccess(accoutLink))
            }

            override fun argHttpFailureCallback(error: WCloudHTTPError) {
                // Both the error code and the message are forwarded unchanged to the caller.
                callback.onCallback(ViewState.ofError(error.errorCode, error.errorMsg))
            }
        })
    }

    /**
     * Gathers the tokens the same way as link but only checks link status. alexaRedirectUri
     * defaults to null and is passed through as is.
     */
    fun linkSkillStatus(
        clientId: String, platform: String, redirectUri: String,
        alexaRedirectUri: String? = null,
        callback: OnViewStateCallback<AccountLink>
    ) {
        val auth = WCloudSessionManager.sharedInstance().authorization
        val accessToken = auth?.accessToken ?: ""
        val refreshToken = auth?.refreshToken ?: ""
        val userId = getUserId()

        // CheckParam uses a different order from SkillParam: clientId comes before platform, and
        // alexaRedirectUri follows userId.
        TripleManager.checkLinkStatus(
            CheckParam(
                accessToken, clientId, platform, redirectUri,
                refreshToken, userId, alexaRedirectUri,
                "live"
            ),
            object : WCloudHttpCallback<AccountLink> {
                override fun argHttpSuccessCallback(accoutLink: AccountLink) {
                    callback.onCallback(ViewState.ofSuccess(accoutLink))
                }

                override fun argHttpFailureCallback(error: WCloudHTTPError) {
                    callback.onCallback(ViewState.ofError(error.errorCode, error.errorMsg))
                }
            })
    }

    fun getAuthCode(
        clientId: String,
        redirectUri: String,
        callback: OnViewStateCallback<String>
    ) {
        val auth = WCloudSessionManager.sharedInstance().authorization
        TripleManager.getAuthCode(clientId, getUserId(), redirectUri, auth?.accessToken ?: "", auth?.refreshToken ?: "",
            object : WCloudHttpCallback<String> {
                override fun argHttpSuccessCallback(authCode: String?) {
                    // A null authCode is reported as error -2 "data error" instead of success, so
                    // callers only ever receive a non-null code on success.
                    authCode?.let {
                        callback.onCallback(ViewState.ofSuccess(it))
                    } ?: callback.onCallback(ViewState.ofError(-2, "data error"))
                }

                override fun argHttpFailureCallback(error: WCloudHTTPError?) {
                    // A null error falls back to the same -2 code and message, so the caller
                    // always gets both values.
                    val errorCode = error?.errorCode ?: -2
                    val errorMsg = error?.errorMsg ?: "data error"
                    callback.onCallback(ViewState.ofError(errorCode, errorMsg))
                }
            })
    }

    fun fetchVoiceSkills(callback: OnViewStateCallback<List<WCloudVoiceSkillsConfigInfo?>?>) {
        // Example: an APP_ID of "abc" gives the key "abc_smartSpeaker". The repository delivers
        // its result straight to the given callback.
        val productKey = SmartLifeApplication.getMainApplication().APP_ID + "_smartSpeaker"
        productManager.fetchVoiceSkills(productKey, callback)
    }
}
