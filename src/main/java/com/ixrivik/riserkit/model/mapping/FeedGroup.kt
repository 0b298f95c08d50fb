/*
 * Holds a group's summary for the feed: its ids, name, homebase, cover and profile photos, member
 * count and privacy, with snake_case JSON keys mapped through SerializedName.
 */
package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * gid defaults to an empty string, while the numeric id must be supplied.
 */
data class FeedGroup(

	@Expose
	val gid: String = "",

	@Expose
	val id: Long,

	@Expose
	val name: String,

	@Expose
	val homebase: String? = null,

	@Expose
	@SerializedName("cover_photo_url")
	val coverPhotoUrl: String? = null,

	@Expose
	@SerializedName("profile_photo_url")
	val profilePhotoUrl: String? = null,

	@Expose
	@SerializedName("members_count")
	val membersCount: Int,

	@Expose
	val privacy: String
)
