/*
 * Terms of service status; without @SerializedName, the JSON keys equal the property names.
 */
package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose

data class ToSResponse(
    @Expose val accepted: Boolean,
    @Expose val latest : String?
)
