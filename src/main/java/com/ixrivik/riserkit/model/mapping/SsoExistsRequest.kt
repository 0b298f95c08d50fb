/*
 * SSO existence request carrying a Facebook or Google token; with Gson's default settings, null
 * fields are left out.
 */
package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SsoExistsRequest(
    @Expose
    @SerializedName("fbtoken")
    val fbToken: String? = null,
    @Expose
    @SerializedName("google_auth_token")
    val googleAuthToken: String? = null
)
