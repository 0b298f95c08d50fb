package app.api3

import app.repository.Resource
import com.ixrivik.riserkit.datasource.model.definition.Jwt

/**
 * Fetches a fresh JWT for the pack-riding service from the backend.
 */
interface JwtProvider {
    fun fetchJwt(): Resource<Jwt>

    fun fetchJwtAsync(onComplete: (Resource<Jwt>) -> Unit)
}
