/*
 * A point given by latitude and longitude, whose name may be null.
 */
package com.ixrivik.riserkit.tracking.liveTracking.model

import com.google.gson.annotations.Expose

data class SessionCreateLocation(
    @Expose
    val name: String?,
    @Expose
    val lat: Double,
    @Expose
    val lng: Double)
