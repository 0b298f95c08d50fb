/*
 * Gson model of one weather reading: its time, temperature, condition and coordinates.
 */
package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose
import java.util.Date

data class WeatherItem(
	@Expose
	val timestamp: Date,
	@Expose
	val temperature: Float,
	@Expose
	val condition: String,
	@Expose
	val longitude: Double,
	@Expose
	val latitude: Double,
)
