/*
 * Wraps three cloud calls used for voice-skill account linking: linking, checking the link status
 * and fetching an auth code. Each call takes a request from the lazily created TripleService and
 * subscribes on the io scheduler. It then forwards BaseObserver's success or failure to the
 * caller's WCloudHttpCallback, with no retry, caching or shared state besides the service. Being
 * an object, it holds one service for the whole process.
 */
package com.lanmenex.smartlife.triple

import com.lanmenex.smartlife.sdk.network.BaseObserver
import com.lanmenex.smartlife.sdk.network.NetworkManager
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback
import com.lanmenex.smartlife.triple.entities.AccountLink
import com.lanmenex.smartlife.triple.entities.AuthCode
import com.lanmenex.smartlife.triple.entities.CheckParam
import com.lanmenex.smartlife.triple.entities.SkillParam
import io.reactivex.schedulers.Schedulers

/**
 * Voice-skill account linking through the cloud API. Requests go out on the io scheduler, so
 * callbacks arrive on a background thread, as with the other sdk managers.
 */
object TripleManager {

    /**
     * The service is created on first use, after NetworkManager has been initialised.
     */
    private val service: TripleService by lazy {
        // Kotlin's lazy is synchronized by default, so concurrent first calls still create a
        // single service.
        NetworkManager.getInstance().retrofit.create(TripleService::class.java)
    }

    fun linkSkill(param: SkillParam, callback: WCloudHttpCallback<AccountLink>) {
        // No handle is returned, so the caller cannot cancel the request once it is sent.
        service.linkSkill(param)
            .subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver<AccountLink>() {
                override fun onSuccess(data: AccountLink) {
                    callback.argHttpSuccessCallback(data)
                }

                override fun onFailure(error: WCloudHTTPError) {
                    callback.argHttpFailureCallback(error)
                }
            })
    }

    fun checkLinkStatus(param: CheckParam, callback: WCloudHttpCallback<AccountLink>) {
        // Same flow as linkSkill, with a CheckParam and the status endpoint.
        service.checkLinkStatus(param)
            .subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver<AccountLink>() {
                override fun onSuccess(data: AccountLink) {
                    callback.argHttpSuccessCallback(data)
                }

                override fun onFailure(error: WCloudHTTPError) {
                    callback.argHttpFailureCallback(error)
                }
            })
    }

    /**
     * Reports the code itself, which may be null when the answer carries none.
     */
    fun getAuthCode(
        clientId: String, uid: String, redirectUri: String, accessToken: String,
        refreshToken: String, callback: WCloudHttpCallback<String>
    ) {
        // The keys are the request's snake_case field names, so redirectUri, for example, is sent
        // as redirect_uri.
        val body = mapOf(
            "client_id" to clientId,
            "uid" to uid,
            "redirect_uri" to redirectUri,
            "access_token" to accessToken,
            "refresh_token" to refreshToken
        )
        service.getAuthCode(body)
            .subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver<AuthCode>() {
                override fun onSuccess(data: AuthCode) {
                    // Only the authCode field of the AuthCode answer is passed on.
                    callback.argHttpSuccessCallback(data.authCode)
                }

                override fun onFailure(error: WCloudHTTPError) {
                    callback.argHttpFailureCallback(error)
                }
            })
    }
}
