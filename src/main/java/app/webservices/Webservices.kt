package app.webservices

import app.api3.BackendServiceModule
import app.api3.GeocodingServiceModule
import app.api3.RemoteServiceModule
import app.api3.RestServiceModule
import okhttp3.Interceptor

/**
 * The backend modules of the client, each built on first use with the client's base URL and auth.
 */
class Webservices(baseUrl: String, authInterceptor: Interceptor) {
    val eventOnline by lazy { BackendServiceModule(baseUrl, authInterceptor) }
    val geofenceOnline by lazy { RemoteServiceModule(baseUrl, authInterceptor) }
    val placeSearchOnline by lazy { GeocodingServiceModule(baseUrl, authInterceptor) }
    val plannedRouteOnline by lazy { RestServiceModule(baseUrl, authInterceptor) }
}
