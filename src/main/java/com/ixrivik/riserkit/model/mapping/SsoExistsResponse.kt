/*
 * Gson model of the SSO existence answer with optional profile fields. userExists is read from
 * social_id_already_exists, and both non-null booleans stay false if their keys are missing.
 */
package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SsoExistsResponse(
    @Expose
    @SerializedName("social_id_already_exists")
    val userExists: Boolean,
    @Expose
    @SerializedName("email_already_exists")
    val emailAlreadyExists: Boolean,
    @Expose
    @SerializedName("firstname")
    val firstname: String?,
    @Expose
    @SerializedName("lastname")
    val lastname: String?,
    @Expose
    @SerializedName("email")
    val email: String?,
    @Expose
    @SerializedName("google")
    val google: Boolean?,
    @Expose
    @SerializedName("facebook")
    val facebook: Boolean?
)
