package app.localstore

import com.ixrivik.riserkit.datasource.model.definition.Jwt

/**
 * Keeps the JWT of the pack-riding service between calls; SessionStore holds it in its
 * preferences.
 */
interface JwtStore {
    val jwt: Jwt?

    fun saveJwt(jwt: Jwt?)

    fun clear()
}
