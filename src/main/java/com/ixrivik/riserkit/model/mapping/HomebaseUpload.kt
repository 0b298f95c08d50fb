/*
 * Immutable value that Gson reads and writes as osm_value, osm_key and coordinates; Group keeps
 * one only in memory, in homebaseUpload.
 */
package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

public data class HomebaseUpload(@Expose
@SerializedName("osm_value")
public val osmValue: String, @Expose
@SerializedName("osm_key")
public val osmKey: String, @Expose
public val coordinates: DoubleArray)
