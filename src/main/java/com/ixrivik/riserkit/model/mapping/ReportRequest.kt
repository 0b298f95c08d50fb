/*
 * Report body carrying a free-text note and a reason string.
 */
package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose

data class ReportRequest(
    @Expose
    val note: String,
    @Expose
    val reason: String
)
