/*
 * OkHttp interceptor that sends every request with JSON Accept, the environment's user agent and
 * basic credentials built from ApiCredentials. It adds no client-version headers and no token.
 */
package app.api

import android.util.Base64
import app.environment.RiserKitEnvironment
import okhttp3.Interceptor
import okhttp3.Response

class BasicAuthInterceptor : Interceptor {
    private fun basicCredentials(): String = String(Base64.encode("${ApiCredentials.apiUsername}:${ApiCredentials.apiPassword}".toByteArray(Charsets.UTF_8), Base64.NO_WRAP), Charsets.UTF_8)

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val environment = RiserKitEnvironment.current
        val userAgent = environment.userAgent

        val builder = request.newBuilder()
                .header("Accept", "application/json")
                .header("User-Agent", userAgent)
                .method(request.method, request.body)
        // header() replaces any Authorization value the request already had.
        builder.header("Authorization", "Basic ${basicCredentials()}")
        return chain.proceed(builder.build())
    }
}
