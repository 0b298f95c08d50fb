/*
 * Describes one getaway as it appears in a feed: its owner, start and end dates, style, privacy,
 * photo and attendees, with snake_case JSON keys mapped to Kotlin names through SerializedName.
 */
package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * attendeeCount is its own field and is not computed from the attendees list.
 */
data class FeedGetaway(

	@Expose
	val title: String? = null,

	@Expose
	val user: FeedUser,

	@Expose
	@SerializedName("start_date")
	val startDate: Date,

	@Expose
	@SerializedName("end_date")
	val endDate: Date? = null,

	@Expose
	val style: String,

	@Expose
	val privacy: String,

	@Expose
	val duration: String = "",

	@Expose
	@SerializedName("photo_large_url")
	val photoLargeUrl: String? = null,

	@Expose
	@SerializedName("attendee_count")
	val attendeeCount: Int = 0,

	@Expose
	@SerializedName("attendees")
	val attendees: List<FeedUser> = emptyList()
)
