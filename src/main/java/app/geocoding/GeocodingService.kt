/*
 * Declares Retrofit calls for place search: suggestions for a query, resolving a magicKey to a
 * place detail, and reverse lookup of a coordinate; each method returns a Call that has not yet
 * been executed.
 */
package app.geocoding

import com.ixrivik.riserkit.datasource.model.definition.placesearch.PlaceDetail
import com.ixrivik.riserkit.datasource.model.definition.placesearch.PlaceSuggestion
import com.ixrivik.riserkit.datasource.model.definition.placesearch.ReversePlaceDetail

import retrofit2.Call

import retrofit2.http.GET
import retrofit2.http.Query

import java.util.Locale

interface GeocodingService {
    /**
     * Retrofit leaves out query parameters whose value is null, so a search without a position
     * sends only q and lang.
     */
    @GET("geo/suggest/")
    fun getSuggestions(
        @Query("q") query: String,
        @Query("latitude") latitude: Double?,
        @Query("longitude") longitude: Double?,
        @Query("lang") lang: String = Locale.getDefault().language
    ): Call<List<PlaceSuggestion>>

    @GET("geo/geocode/")
    fun geocode(
        @Query("magicKey") magicKey: String
    ): Call<PlaceDetail>

    @GET("geo/reverse/")
    fun reverseGeocoding(
        @Query("lang") lang: String = Locale.getDefault().language,
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double
    ): Call<List<ReversePlaceDetail>>
}
