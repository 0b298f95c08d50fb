package app.jwt

import com.ixrivik.riserkit.datasource.model.definition.Jwt

object JwtValidator {
    /**
     * A token is valid while its expiry, read from the token when it was received, lies ahead.
     */
    fun isValid(jwt: Jwt): Boolean = jwt.jwt.isNotEmpty() && jwt.localExpireDate > System.currentTimeMillis()
}
