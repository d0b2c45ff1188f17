package com.lanmenex.smartlife.triple

import com.lanmenex.smartlife.sdk.network.entity.BaseResponse
import com.lanmenex.smartlife.triple.entities.AccountLink
import com.lanmenex.smartlife.triple.entities.AuthCode
import com.lanmenex.smartlife.triple.entities.CheckParam
import com.lanmenex.smartlife.triple.entities.SkillParam
import io.reactivex.Observable
import retrofit2.http.Body
import com.lanmenex.smartlife.sdk.network.service.ServerUrl
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * 第三方语音技能 (Alexa / Google) 账号关联接口
 */
interface TripleService {

    /**
     * 关联技能: 用亚马逊授权码把技能和当前账号绑定
     */
    @Headers("Domain-Name: " + ServerUrl.DOMAIN_NAME_DEFAULT)
    @POST("/api/v1/triple/skill/link")
    fun linkSkill(@Body param: SkillParam): Observable<BaseResponse<AccountLink>>

    /**
     * 查询技能关联状态
     */
    @Headers("Domain-Name: " + ServerUrl.DOMAIN_NAME_DEFAULT)
    @POST("/api/v1/triple/skill/status")
    fun checkLinkStatus(@Body param: CheckParam): Observable<BaseResponse<AccountLink>>

    /**
     * 为第三方平台 (Google App Flip) 生成授权码
     */
    @Headers("Domain-Name: " + ServerUrl.DOMAIN_NAME_DEFAULT)
    @POST("/api/v1/triple/auth_code")
    fun getAuthCode(@Body body: Map<String, String>): Observable<BaseResponse<AuthCode>>
}
