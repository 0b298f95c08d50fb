/*
 * Builds one Retrofit instance from the base URL and auth interceptor and exposes the
 * GeocodingService proxy created on it.
 */
package app.api3

import app.geocoding.GeocodingService
import app.network.api.ApiFactory
import okhttp3.Interceptor

class GeocodingServiceModule(baseUrl: String, authInterceptor: Interceptor) : ApiFactory {

    private val retrofit = ApiFactory.createRetrofit(baseUrl, authInterceptor)

    val service: GeocodingService = ApiFactory.createService(retrofit, GeocodingService::class.java)
}
