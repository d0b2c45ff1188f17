/*
 * Gson-mapped account-link data: two URLs under snake_case JSON keys and a status, all nullable.
 */
package com.lanmenex.smartlife.triple.entities

import com.google.gson.annotations.SerializedName

data class AccountLink(
    @SerializedName("alexa_app_url") var alexaAppUrl: String?,
    @SerializedName("lwa_fallback_url") var lwaFallbackUrl: String?,
    val status: String?
)
