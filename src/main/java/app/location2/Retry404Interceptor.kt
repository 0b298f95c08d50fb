/*
 * OkHttp interceptor that retries a request once with FORCE_NETWORK cache control when it gets a
 * 404, and returns the second response whatever its code.
 */
package app.location2

import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response

class Retry404Interceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        if (response.code == 404) {
            val loot = request.newBuilder()
            loot.cacheControl(CacheControl.FORCE_NETWORK)
            // The first response is closed before the retry so its body and connection are
            // released.
            response.close();
            return chain.proceed(loot.build())
        }
        return response
    }
}
