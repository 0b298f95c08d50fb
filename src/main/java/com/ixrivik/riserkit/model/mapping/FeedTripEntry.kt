/*
 * Feed entry holding one trip, whose type defaults to "trip" when a caller omits it.
 */
package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose
import java.util.Date

data class FeedTripEntry(
    @Expose override val gid: String,
    @Expose override val type: String? = "trip",
    @Expose override val timestamp: Date,
    @Expose val trip: FeedTrip,
) : FeedEntry
