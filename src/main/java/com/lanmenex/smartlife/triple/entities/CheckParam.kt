/*
 * Gson-serializable parameters carrying tokens, client and user ids, platform and redirect URI;
 * alexaRedirectUri is mutable and may be filled in after construction, and skillStage defaults to
 * "live".
 */
package com.lanmenex.smartlife.triple.entities

import com.google.gson.annotations.SerializedName

data class CheckParam(
    @SerializedName("access_token") val accessToken: String,
    @SerializedName("client_id") val clientId: String,
    val platform: String,
    @SerializedName("redirect_uri") val redirectUri: String,
    @SerializedName("refresh_token") val refreshToken: String,
    val uid: String,
    @SerializedName("alexa_redirect_uri") var alexaRedirectUri: String? = null,
    @SerializedName("skill_stage") val skillStage: String = "live"
)
