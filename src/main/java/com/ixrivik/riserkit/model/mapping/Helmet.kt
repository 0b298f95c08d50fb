/*
 * Helmet data as Gson reads it from JSON: @SerializedName maps each snake_case key onto a Kotlin
 * property, and every parameter has a default, so missing keys keep that default. The nested enum
 * lists the helmet kinds with the string each uses in the type field.
 */
package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * helmetType stays a raw string here; getType in HelmetKt turns it into a HelmetType.
 */
data class Helmet(
    @Expose
    val id: Long = 0,

    @SerializedName("brand_id")
    @Expose
    val brandId: Long = 0,

    @SerializedName("user")
    @Expose
    val user: User? = null,

    @SerializedName("type")
    @Expose
    val helmetType: String = "",

    @SerializedName("photo_thumb_url")
    @Expose
    val photoThumbUrl: String? = null,

    @SerializedName("photo_large_url")
    @Expose
    val photoLargeUrl: String? = null,

    @Expose
    val model: String = "",

    @SerializedName("purchase_year")
    @Expose
    val purchaseYear: Int = 0,

    @SerializedName("comments_count")
    @Expose
    val commentsCount: Int = 0,

    @SerializedName("likes_count")
    @Expose
    val likesCount: Int = 0,

    @SerializedName("liked_by_me")
    @Expose
    val likedByMe: Boolean = false,

    @Expose
    val brand: BrandModelInfo? = null

) {

    /**
     * Being inside the companion, the enum is referred to as Helmet.Companion.HelmetType.
     */
    companion object {
        enum class HelmetType(val identifier: String) {
            @SerializedName("integral")
            FULL_FACE("integral"),

            @SerializedName("modular")
            FLIP_UP("modular"),

            @SerializedName("jet")
            OPEN_FACE("jet"),

            @SerializedName("half")
            HALF_HELMET("half"),

            @SerializedName("offroad")
            OFF_ROAD("offroad"),

            @SerializedName("adventure")
            ADVENTURE("adventure")
        }
    }
}
