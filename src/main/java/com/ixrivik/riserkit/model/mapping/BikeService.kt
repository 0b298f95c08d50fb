/*
 * Pairs a serviced Bike with a service id, a note and a date, all exposed to Gson.
 */
package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose
import java.util.Date

data class BikeService(@Expose val id: Long, @Expose val bike: Bike, @Expose val note: String, @Expose val date: Date)
