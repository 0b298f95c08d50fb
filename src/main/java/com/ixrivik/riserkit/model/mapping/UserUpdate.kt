/*
 * Carries optional user profile fields for Gson serialization; every field defaults to null, so a
 * caller fills in only the values it wants to change.
 */
package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * With Gson's default settings, null properties are left out of the JSON.
 */
data class UserUpdate(
	@Expose
	val firstname: String? = null,
	@Expose
	val lastname: String? = null,
	@Expose
	val password: String? = null,
	@Expose
	val email: String? = null,
	@Expose
	val newsletter: Boolean? = null,
	@Expose
	val homebase: String? = null,
	@Expose
	val fbtoken: String? = null,
	@SerializedName("newsletter_timestamp")
	@Expose
	val newsletterTimestamp: String? = null,
	@SerializedName("ai_image_consent")
	@Expose
	val aiImageConsent: Boolean? = null,
)
