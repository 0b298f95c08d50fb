/*
 * Fetches a Jwt from JwtEndpoint, either blocking or through a Retrofit callback, and wraps the
 * outcome in a SuccessResource or an ErrorResource. The blocking path also checks the token with
 * JwtValidator, while the async path decides on the HTTP status alone.
 */
package app.api3

import com.ixrivik.riserkit.datasource.model.definition.Jwt
import app.geocoding.JwtEndpoint
import app.repository.Resource.ErrorResource
import app.repository.Resource
import app.repository.Resource.SuccessResource
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.jwt.JwtValidator

class JwtRepository(private val jwtEndpoint: JwtEndpoint) : JwtProvider {

    override fun fetchJwt(): Resource<Jwt> {
        val result = try {
            jwtEndpoint.jwt.execute()
        } catch (e: Exception) {
            // Exceptions thrown by execute() become an ErrorResource with no value instead of
            // propagating to the caller.
            return ErrorResource(e, null)
        }
        val jwt = result.body()
        return if (result.isSuccessful && jwt != null && JwtValidator.isValid(jwt)) {
            SuccessResource(jwt)
        } else {
            // A body that failed validation is still passed on as value, and message() supplies
            // the HTTP reason phrase as the error text.
            ErrorResource(Throwable(result.message()), value = jwt)
        }
    }

    override fun fetchJwtAsync(onComplete: (Resource<Jwt>) -> Unit) {
        jwtEndpoint.jwt.enqueue(JwtCallbackAdapter(onComplete))
    }

    private class JwtCallbackAdapter(private val onComplete: (Resource<Jwt>) -> Unit) : Callback<Jwt> {
        override fun onFailure(call: Call<Jwt>, t: Throwable) {
            onComplete(ErrorResource(t, null))
        }

        override fun onResponse(call: Call<Jwt>, response: Response<Jwt>) {
            if (response.isSuccessful) {
                @Suppress("UNCHECKED_CAST")
                onComplete(SuccessResource(response.body()) as Resource<Jwt>)
            } else {
                onComplete(ErrorResource(Throwable(), null))
            }
        }
    }
}
