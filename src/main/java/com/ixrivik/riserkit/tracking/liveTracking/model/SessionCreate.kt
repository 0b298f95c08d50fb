/*
 * Request to open a tracking session. It carries the user, an origin, an optional destination
 * (both built from SessionCreateLocation), an optional pin code, metric and locale settings, and a
 * method string that the caller must supply.
 */
package com.ixrivik.riserkit.tracking.liveTracking.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Defaults: route is null, invite_contacts is false and contacts is empty.
 */
data class SessionCreate(
    @SerializedName("user_id")
    @Expose
    val userId: Long,
    @SerializedName("motorcycle_model")
    @Expose
    val motorcycleModel: String?,
    @Expose
    val origin: SessionCreateLocation,
    @Expose
    val destination: SessionCreateLocation?,
    @SerializedName("pin_code")
    @Expose
    val pinCode: String?,
    @Expose
    val metric: Boolean,
    @Expose
    val method: String,
    @Expose
    val locale: String,
    @Expose
    val timestamp: Long,
    @Expose
    val route: RouteObject? = null,
    @SerializedName("invite_contacts")
    @Expose
    val invite_contacts: Boolean = false,
    @Expose
    val contacts: List<String> = emptyList()
)
