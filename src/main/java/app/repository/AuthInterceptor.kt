package app.repository

import app.api3.JwtProvider
import app.jwt.JwtValidator
import app.localstore.JwtStore
import app.repository.Resource.SuccessResource

/**
 * Gives the JWT that gRPC calls carry: the stored one while it is valid, else a fresh one from
 * the backend, which is then stored.
 */
class AuthInterceptor(private val jwtProvider: JwtProvider, private val jwtStore: JwtStore) {

    @Synchronized
    fun fetchToken(): String? {
        jwtStore.jwt?.takeIf { JwtValidator.isValid(it) }?.let { return it.jwt }
        val fresh = jwtProvider.fetchJwt()
        if (fresh !is SuccessResource) return null
        jwtStore.saveJwt(fresh.value)
        return fresh.value?.jwt
    }
}
