/*
 * Holds a parsed login reply: an access token, a refresh token read from "refresh_token", and the
 * user.
 */
package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LoginResponse(
        @Expose var token: String,
        @Expose @SerializedName("refresh_token") var refreshToken: String,
        @Expose var user: User
)
