/*
 * Builds Retrofit services and their shared pieces. buildHttpClient creates an OkHttpClient with
 * the environment's HTTP cache, fixed timeouts, a logging interceptor and an optional extra
 * interceptor. buildGson configures the JSON mapping with the app's custom adapters. create binds
 * a service to a given client and base URL, while createAuthService builds its own client from an
 * interceptor.
 */
package app.api

import app.environment.RiserKitEnvironment
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.ixrivik.riserkit.model.mapping.Bike
import com.ixrivik.riserkit.model.mapping.Brand
import com.ixrivik.riserkit.model.mapping.Comment
import com.ixrivik.riserkit.model.mapping.FeedEntry
import com.ixrivik.riserkit.model.mapping.FeedEntryAdapter
import com.ixrivik.riserkit.model.mapping.FeedPurchaseOffer
import com.ixrivik.riserkit.model.mapping.FeedPurchaseOfferDeserializer
import com.ixrivik.riserkit.model.mapping.Getaway
import com.ixrivik.riserkit.model.mapping.GroupMutationRequest
import com.ixrivik.riserkit.model.mapping.Model
import com.ixrivik.riserkit.model.mapping.Notification
import com.ixrivik.riserkit.model.mapping.Section
import com.ixrivik.riserkit.model.mapping.Trip
import com.ixrivik.riserkit.model.mapping.UserUpdate
import com.ixrivik.riserkit.model.parser.Bikedeserializer
import com.ixrivik.riserkit.model.parser.BrandSerializer
import com.ixrivik.riserkit.model.parser.Commentdeserializer
import com.ixrivik.riserkit.model.parser.DateTypeAdapter
import com.ixrivik.riserkit.model.parser.Getawaydeserializer
import com.ixrivik.riserkit.model.parser.GroupMutationRequestSerializer
import com.ixrivik.riserkit.model.parser.MapStringBooleanSerializer
import com.ixrivik.riserkit.model.parser.MapStringStringSerializer
import com.ixrivik.riserkit.model.parser.ModelSerializer
import com.ixrivik.riserkit.model.parser.NotificationDeserializer
import com.ixrivik.riserkit.model.parser.SectionDeserializer
import com.ixrivik.riserkit.model.parser.TripDeserializer
import com.ixrivik.riserkit.model.parser.UserUpdateDeserializer
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.Date
import java.util.concurrent.TimeUnit

class ServiceFactory {
    companion object {
        /**
         * Reuses the caller's client but builds a fresh Gson on every call.
         */
        fun <S> create(okHttpClient: OkHttpClient, baseUrl: String, serviceClass: Class<S>): S {
            val builder = Retrofit.Builder()
            builder.baseUrl(baseUrl)
            builder.addConverterFactory(GsonConverterFactory.create(buildGson()))
            builder.client(okHttpClient)

            val retrofit = builder.build()
            return retrofit.create(serviceClass)
        }

        fun buildHttpClient(interceptor: Interceptor?): OkHttpClient {
            val logging = HttpLoggingInterceptor()
            val builder = OkHttpClient.Builder()
            // Every client built here shares the environment's cache object.
            builder.cache(RiserKitEnvironment.current.httpCache)

            // NONE logs nothing; raising this level turns on logging for every client built here.
            logging.level = HttpLoggingInterceptor.Level.NONE
            // Interceptors run in the order they are added. Logging therefore sees each request
            // before the extra interceptor adds auth headers, and sees the final response after
            // any retry.
            builder.addInterceptor(logging)
            // Timeouts are 30 s to connect, 60 s per read and 120 s per write.
            builder.connectTimeout(30, TimeUnit.SECONDS)
            builder.readTimeout(1, TimeUnit.MINUTES)
            builder.writeTimeout(2, TimeUnit.MINUTES)
            if(interceptor != null)
                builder.addInterceptor(interceptor)
            return builder.build()
        }

        fun buildGson(): Gson {
            // Only fields marked @Expose are read or written, and nulls are written out
            // explicitly. Dates use a millisecond pattern with a literal Z, and the registered
            // adapters override Gson's defaults for their types.
            return GsonBuilder()
                    .excludeFieldsWithoutExposeAnnotation()
                    .serializeNulls()
                    .registerTypeAdapter(Bike::class.java, Bikedeserializer())
                    .registerTypeAdapter(Section::class.java, SectionDeserializer())
                    .registerTypeAdapter(Trip::class.java, TripDeserializer())
                    .registerTypeAdapter(Notification::class.java, NotificationDeserializer())
                    .registerTypeAdapter(Comment::class.java, Commentdeserializer())
                    .registerTypeAdapter(UserUpdate::class.java, UserUpdateDeserializer())
                    .registerTypeAdapter(GroupMutationRequest::class.java, GroupMutationRequestSerializer())
                    .registerTypeAdapter(Date::class.java, DateTypeAdapter("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"))
                    .registerTypeAdapter(Getaway::class.java, Getawaydeserializer())
                    .registerTypeAdapter(Model::class.java, ModelSerializer())
                    .registerTypeAdapter(Brand::class.java, BrandSerializer())
                    .registerTypeAdapter(object : TypeToken<Map<String, String>>() {}.type, MapStringStringSerializer())
                    .registerTypeAdapter(object : TypeToken<Map<String, Boolean>>() {}.type, MapStringBooleanSerializer())
                    .registerTypeAdapter(FeedEntry::class.java, FeedEntryAdapter())
                    .registerTypeAdapter(FeedPurchaseOffer::class.java, FeedPurchaseOfferDeserializer())
                .create()
        }

        /**
         * Each call builds a new OkHttpClient; a null interceptor gives a client with no auth
         * headers.
         */
        fun <S> createAuthService(baseUrl: String, serviceClass: Class<S>, authInterceptor: AuthInterceptor?): S {
            val builder = Retrofit.Builder()
            builder.baseUrl(baseUrl)
            builder.addConverterFactory(GsonConverterFactory.create(buildGson()))
            builder.client(buildHttpClient(authInterceptor))

            val retrofit = builder.build()
            return retrofit.create(serviceClass)
        }
    }
}
