/*
 * Maps a JSON object whose properties field holds LongLabel and ShortLabel strings onto Kotlin
 * names; @Keep keeps the shrinker from dropping Property.
 */
package com.ixrivik.riserkit.datasource.model.definition.placesearch

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

data class ReversePlaceDetail(
    @SerializedName("properties")
    val properties: Property
) {
    @Keep
    data class Property(
        @SerializedName("LongLabel")
        val longLabel: String,
        @SerializedName("ShortLabel")
        val shortLabel: String
    )
}
