/*
 * Pairs a token string read from the "jwt" JSON key with a local expiry value; equality and
 * hashing use both fields.
 */
package com.ixrivik.riserkit.datasource.model.definition

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Jwt (
    @SerializedName("jwt") @Expose val jwt: String,
    val localExpireDate: Long
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Jwt) return false
        if (other.jwt != jwt) return false
        return other.localExpireDate == localExpireDate
    }

    override fun hashCode(): Int {
        return jwt.hashCode() * 31 + localExpireDate.hashCode()
    }

    override fun toString(): String {
        return "Jwt(jwt=$jwt, localExpireDate=$localExpireDate)"
    }
}
