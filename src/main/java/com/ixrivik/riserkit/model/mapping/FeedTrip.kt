package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Model representing a trip in the feed.
 *
 * @property gid entity uuid
 * @property id entity id
 * @property date activity date
 * @property mapImageLandscape landscape map thumbnail for the activity
 * @property mapImageSquare square map thumbnail for the activity
 * @property distance activity distance
 * @property duration activity duration
 * @property elevationClimb activity elevation gained
 * @property photos photos of the activity
 * @property user entity user info
 * @property likesCount total number of likes for the trip
 * @property commentsCount total number of comments for the trip
 */
data class FeedTrip(
    @Expose val gid: String = "",
    @Expose val id: Long = 0L,
    @Expose val date: Date,
    @Expose @SerializedName("map_image_landscape") val mapImageLandscape: String = "",
    @Expose @SerializedName("map_image_square") val mapImageSquare: String = "",
    @Expose val distance: Double? = null,
    @Expose val duration: Double? = null,
    @Expose @SerializedName("elevation_climb") val elevationClimb: Double? = null,
    @Expose val photos: List<FeedTripPhoto>? = null,
    @Expose val title: String? = null,
    @Expose val user: FeedUser,
    @Expose val friends: List<FeedUser>? = null,
    @SerializedName("likes_count") @Expose val likesCount: Int = 0,
    @SerializedName("comments_count") @Expose val commentsCount: Int = 0,
    @SerializedName("liked_by_me") @Expose val likedByMe: Boolean? = null
)
