/*
 * Builds the login request body for one of four methods: Facebook token, Google JWT, email and
 * password, or refresh token. Each companion factory sets the device token and only its own
 * credential fields. All other nullable fields stay null until a caller sets them on the returned
 * object.
 */
package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.Locale

/**
 * The private constructor forces callers through the factories, so every instance carries a device
 * token, serialized as "fcm_token".
 */
data class LoginModel private constructor(@Expose @SerializedName("fcm_token") val deviceToken: String) {
    @Expose
    var fbtoken: String? = null
    @Expose
    var email: String? = null
    @Expose
    var password: String? = null
    @Expose
    @SerializedName("google_auth_token")
    var googleAuthToken: String? = null
    @Expose
    @SerializedName("refresh_token")
    var refreshToken: String? = null
    @Expose
    var newsletter: Boolean? = null
    @Expose
    var referrer: Long? = null
    @Expose
    var homebase: String? = null
    /**
     * The locale is read from the JVM default when the object is built (for example "en_US") and
     * cannot be reassigned.
     */
    @Expose
    val locale: String = Locale.getDefault().toString()
    @Expose
    @SerializedName("t_id")
    var tId: String? = null
    @Expose
    var firstname: String? = null
    @Expose
    var lastname: String? = null

    companion object {
        fun FACEBOOK(fbtoken: String, firebaseToken: String): LoginModel {
            val loginModel = LoginModel(firebaseToken)
            loginModel.fbtoken = fbtoken
            return loginModel
        }

        fun GOOGLE(googleJWT: String, firebaseToken: String): LoginModel {
            val loginModel = LoginModel(firebaseToken)
            loginModel.googleAuthToken = googleJWT
            return loginModel
        }

        /**
         * PASSWORD is the only factory that sets two credential fields.
         */
        fun PASSWORD(email: String, password: String, firebaseToken: String): LoginModel {
            val loginModel = LoginModel(firebaseToken)
            loginModel.email = email
            loginModel.password = password
            return loginModel
        }

        fun REFRESHTOKEN(refreshToken: String, firebaseToken: String): LoginModel {
            val loginModel = LoginModel(firebaseToken)
            loginModel.refreshToken = refreshToken
            return loginModel
        }
    }
}
