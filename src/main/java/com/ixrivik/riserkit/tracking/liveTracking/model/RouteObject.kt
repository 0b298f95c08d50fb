/*
 * Wraps a single polyline string, used as the optional route in SessionCreate.
 */
package com.ixrivik.riserkit.tracking.liveTracking.model

import com.google.gson.annotations.Expose

data class RouteObject(@Expose val polyline: String)
