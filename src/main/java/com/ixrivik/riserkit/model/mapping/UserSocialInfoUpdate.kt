/*
 * Carries optional name, homebase, note and social-link fields for a profile update, each
 * defaulting to null.
 */
package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The note and link fields are var, so a caller can set them after construction; their JSON names
 * use snake_case, such as website_url.
 */
data class UserSocialInfoUpdate(
    @Expose
    val firstname: String? = null,
    @Expose
    val lastname: String? = null,
    @Expose
    val homebase: String? = null,
    @Expose
    @SerializedName("note")
    var note: String? = null,
    @Expose
    @SerializedName("website_url")
    var websiteUrl: String? = null,
    @Expose
    @SerializedName("youtube_url")
    var youtubeUrl: String? = null,
    @Expose
    @SerializedName("instagram_url")
    var instagramUrl: String? = null,
    @Expose
    @SerializedName("facebook_url")
    var facebookUrl: String? = null,
)
