/*
 * Wraps the list of features returned by a geocoding lookup.
 */
package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose

data class RiserGeoCodeResponse(@Expose val features: List<Feature> = emptyList())
