/*
 * Registration payload for Gson in which the optional profile fields default to null or false.
 */
package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.Locale

/**
 * locale is the JVM default locale's toString form, such as en_US, read when each instance is
 * built; tId uses the key t_id.
 */
data class RegisterModel(
    @Expose
    val email: String?,
    @Expose
    val password: String,
    @Expose
    val firstname: String,
    @Expose
    val lastname: String,
    @Expose
    val homebase: String?,
    @Expose
    @SerializedName("t_id")
    var tId: String,
    @Expose
    var birthday: String? = null,
    @Expose
    var gender: String? = null,
    @Expose
    var newsletter: Boolean = false,
    @Expose
    val locale: String = Locale.getDefault().toString(),
    @Expose
    val referrer: Long? = null
)
