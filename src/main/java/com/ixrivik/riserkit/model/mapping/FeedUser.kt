/*
 * Gson-mapped feed user profile, where SerializedName binds snake_case keys for follower count,
 * photo strings and account type.
 */
package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * accountType defaults to UserType.BASIC.key, while id and followersCount have no defaults, so
 * Kotlin callers must pass them.
 */
data class FeedUser(
    @Expose val gid: String = "",
    @Expose val id: Long,
    @Expose val firstname: String? = null,
    @Expose val lastname: String? = null,
    @Expose @SerializedName("followers_count") val followersCount: Int,
    @Expose @SerializedName("profile_photo_thumb_url") val profilePhotoThumbUrl: String? = null,
    @Expose @SerializedName("profile_photo_large_url") val profilePhotoLargeUrl: String? = null,
    @Expose @SerializedName("account_type") val accountType: String = UserType.BASIC.key,
    @Expose val homebase: String? = null,
)
