/*
 * Holds a JSON object parsed by Gson, with three optional boolean flags read from the keys google,
 * facebook and password.
 */
package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Gson leaves each flag null when its key is missing from the JSON.
 */
data class UniqueMailResponse (
    @SerializedName("google")
    @Expose
        val google: Boolean?,

    @SerializedName("facebook")
    @Expose
        val facebook: Boolean?,

    @SerializedName("password")
    @Expose
        val password: Boolean?
)
