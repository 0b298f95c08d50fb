package app.geocoding

import com.ixrivik.riserkit.datasource.model.definition.placesearch.PlaceDetail
import com.ixrivik.riserkit.datasource.model.definition.placesearch.PlaceSuggestion
import com.ixrivik.riserkit.datasource.model.definition.placesearch.ReversePlaceDetail

import h20.b_2

import j20.f_2
import j20.t_2

import java.util.Locale

/**
 * Retrofit-style service for the geo endpoints. Each call returns a deferred request that the
 * caller must execute or enqueue.
 */
interface GeocodingService {
    /**
     * Latitude and longitude are nullable, so suggestions can be requested without a position.
     */
    @f_2("geo/suggest/")
    fun getSuggestions(
        @t_2("q") query: String,
        @t_2("latitude") latitude: Double?,
        @t_2("longitude") longitude: Double?,
        @t_2("lang") lang: String = Locale.getDefault().language
    ): b_2<List<PlaceSuggestion>>

    @f_2("geo/geocode/")
    fun geocode(
        @t_2("magicKey") magicKey: String
    ): b_2<PlaceDetail>

    /**
     * The language comes first here, so the coordinates have to be passed by name when the default
     * is kept.
     */
    @f_2("geo/reverse/")
    fun reverseGeocoding(
        @t_2("lang") lang: String = Locale.getDefault().language,
        @t_2("latitude") latitude: Double,
        @t_2("longitude") longitude: Double
    ): b_2<List<ReversePlaceDetail>>
}
