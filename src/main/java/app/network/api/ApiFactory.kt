package app.network.api

import app.api.ServiceFactory
import app.datasource.RiserClient
import com.google.gson.GsonBuilder
import com.ixrivik.riserkit.datasource.model.definition.Geofence
import com.ixrivik.riserkit.datasource.model.definition.Jwt
import com.ixrivik.riserkit.datasource.network.util.adapter.GeofenceGeometryDeserializer
import com.ixrivik.riserkit.datasource.network.util.adapter.JwtDeserialize
import okhttp3.Interceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the Retrofit services of the backend modules.
 */
interface ApiFactory {
    /**
     * Creates services against the client's backend with its auth interceptor.
     */
    class Factory {
        fun <S> create(serviceClass: Class<S>): S =
            createService(createRetrofit(RiserClient.instance.baseUrl, RiserClient.instance.authInterceptor), serviceClass)
    }

    companion object {
        val factory = Factory()

        fun createRetrofit(baseUrl: String, interceptor: Interceptor): Retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().registerTypeAdapter(Jwt::class.java, JwtDeserialize())
                .registerTypeAdapter(Geofence.GeofenceGeometry::class.java, GeofenceGeometryDeserializer()).create()))
            .client(ServiceFactory.buildHttpClient(interceptor))
            .build()

        fun <S> createService(retrofit: Retrofit, serviceClass: Class<S>): S = retrofit.create(serviceClass)
    }
}
