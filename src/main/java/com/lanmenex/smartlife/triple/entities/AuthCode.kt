/*
 * Holds a single auth_code value mapped by Gson; it is null unless set.
 */
package com.lanmenex.smartlife.triple.entities

import com.google.gson.annotations.SerializedName

data class AuthCode(
    @SerializedName("auth_code")
    var authCode: String? = null
)
