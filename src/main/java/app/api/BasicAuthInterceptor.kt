package app.api

import android.util.Base64
import app.environment.RiserKitEnvironment
import cz.e0_2
import cz.w_2

/**
 * Sends fixed basic credentials on every request, for endpoints that need no user session.
 */
class BasicAuthInterceptor : w_2 {
    private fun basicCredentials(): String = String(Base64.encode("${ApiCredentials.apiUsername}:${ApiCredentials.apiPassword}".toByteArray(Charsets.UTF_8), Base64.NO_WRAP), Charsets.UTF_8)

    override fun a(chain: w_2.a_2): e0_2 {
        val request = chain.i()
        val environment = RiserKitEnvironment.current
        val userAgent = environment.userAgent

        val builder = request.i()
                .i("Accept", "application/json")
                .i("User-Agent", userAgent)
                .k(request.h(), request.a())
        builder.i("Authorization", "Basic ${basicCredentials()}")
        return chain.b(builder.b())
    }
}
