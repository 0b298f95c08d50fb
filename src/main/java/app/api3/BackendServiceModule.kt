/*
 * Builds one Retrofit instance from the base URL and auth interceptor and exposes the
 * BackendService proxy created on it.
 */
package app.api3

import endpoints.BackendService
import app.network.api.ApiFactory
import okhttp3.Interceptor

class BackendServiceModule(baseUrl: String, authInterceptor: Interceptor) : ApiFactory {

    private val retrofit = ApiFactory.createRetrofit(baseUrl, authInterceptor)

    val service: BackendService = ApiFactory.createService(retrofit, BackendService::class.java)
}
