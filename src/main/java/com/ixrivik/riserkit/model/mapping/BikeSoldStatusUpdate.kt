/*
 * Carries only a sold flag, exposed to Gson, with no other fields.
 */
package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose

data class BikeSoldStatusUpdate(@Expose val sold: Boolean)
