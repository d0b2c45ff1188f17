/*
 * Drives the third-party voice skill screens: each request method hands its work to the model with
 * an OnViewStateCallback, and that callback posts the outcome into a LiveData field or into the
 * inherited showErrorViewEvent and showLoadingViewEvent. Both linking calls write to the same
 * linkSkillStatus field, so observers see whichever result is posted last. isLinked and isLogin
 * are plain checks that send no request.
 */
package com.lanmenex.smartlife.user.voiceskill

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.LogUtils
import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel
import com.lanmenex.smartlife.data.OnViewStateCallback
import com.lanmenex.smartlife.sdk.common.entity.WCloudVoiceSkillsConfigInfo
import com.lanmenex.smartlife.triple.entities.AccountLink
import java.util.Locale

class ThirdPartVoiceSkillViewModel(
    application: Application,
    model: ThirdPartVoiceSkillModel
) :
    BaseViewModel<ThirdPartVoiceSkillModel>(application, model) {

    /**
     * Set to null after a failed fetch, so observers must handle a null list as well as null
     * entries.
     */
    val voiceSkillsParentInfoLiveData =
        MutableLiveData<List<WCloudVoiceSkillsConfigInfo?>?>()

    //获取授权码
    val authCodeLiveData: MutableLiveData<String> by lazy { MutableLiveData<String>() }

    //关联skill状态
    val linkSkillStatus = MutableLiveData<AccountLink>()

    fun linkAlex(
        clientId: String,
        redirectUri: String,
        alexaRedirectUri: String,
        authCode: String
    ) {
        // The platform is fixed to "Alexa" here; unlike the status query, this call never sets the
        // loading flag, and an error leaves linkSkillStatus unchanged.
        mModel.link(clientId, "Alexa", redirectUri, alexaRedirectUri, authCode, OnViewStateCallback { status ->
            status.onSuccess {
                linkSkillStatus.postValue(it)
                LogUtils.d("关联成功:", it.toString())
            }.onError {
                LogUtils.i(it.message)
                showErrorViewEvent.postValue(it)
            }

        })
    }

    //查询关联账号状态
    fun linkSkillStatus(
        clientId: String,
        platform: String,
        redirectUri: String,
        alexaRedirectUri: String? = null
    ) {
        mModel.linkSkillStatus(
            clientId,
            platform,
            redirectUri,
            alexaRedirectUri,
            OnViewStateCallback { status ->
                status.onSuccess {
                    linkSkillStatus.postValue(it)
                    // Logs an exact, case-sensitive match, while isLinked compares
                    // case-insensitively.
                    LogUtils.d(it.status == "LINKED")
                }.onError {
                    LogUtils.i(it.message)
                    showErrorViewEvent.postValue(it)
                    // A null status still reaches the screens' observers, which hide the loading page.
                    linkSkillStatus.postValue(null)
                }
                // The loading flag is cleared after any result, and errors are posted to
                // showErrorViewEvent and logged here.
                showLoadingViewEvent.postValue(false)
            })
    }

    //获取语音SKills列表
    fun fetchVoiceSkills() {
        showLoadingViewEvent.postValue(true)
        mModel.fetchVoiceSkills(OnViewStateCallback {
            it.onSuccess {
                voiceSkillsParentInfoLiveData.postValue(it)
            }.onError {
                // Replaces any earlier list with null, so a failure does not leave the old skills
                // posted.
                voiceSkillsParentInfoLiveData.postValue(null)
                showErrorViewEvent.postValue(it)
            }.onComplete {
                showLoadingViewEvent.postValue(false)
            }
        })
    }

    //获取授权码 (Alex)
    fun getAuthCode(
        clientId: String,
        redirectUri: String,
    ) {
        showLoadingViewEvent.postValue(true)
        mModel.getAuthCode(
            clientId, redirectUri,
            OnViewStateCallback {
                it.onSuccess {
                    authCodeLiveData.postValue(it)
                }.onError {
                    showErrorViewEvent.postValue(it)

                }
                // Runs after either branch, so the loading flag set at the start is cleared on
                // success and on error.
                showLoadingViewEvent.postValue(false)
            })
    }

    //判断是否是认证状态
    fun isLinked(accountLink: AccountLink?): Boolean {
        // "LINKED" or "Linked" gives true, and a null account or null status gives false;
        // Locale.ROOT keeps the lowercasing independent of the device language.
        return (accountLink?.status?.lowercase(Locale.ROOT) == "linked")
    }

    // 判断是否已经登录
    fun isLogin(): Boolean {
        // Only checks that the model holds some authorization value; the value itself is not
        // checked here.
        return mModel.loggedInAuthorization != null
    }

}
