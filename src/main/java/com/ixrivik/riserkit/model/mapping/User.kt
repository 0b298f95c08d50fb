/*
 * A user profile record that Realm stores and Gson maps to and from JSON. The @SerializedName
 * annotations map the snake_case JSON keys onto the camelCase properties. When Gson is built to
 * honour @Expose, only annotated fields take part, and serialize = false makes a field read-only
 * from JSON. Every property has no initializer, so both constructors must end in the full
 * constructor, which assigns each one. Realm can then build an empty instance through the
 * no-argument constructor and fill it in.
 */
package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import app.datasource.CacheAware
import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import java.util.Date

/**
 * The class stays open because Realm's Kotlin support generates proxy subclasses of RealmModel
 * types, and a final class would break that.
 */
open class User : RealmModel, CacheAware {
    @Expose
    @PrimaryKey var id: Long

    /**
     * The names are non-null and default to an empty string rather than null, unlike gender below.
     */
    @Expose
    var firstname: String
    @Expose
    var lastname: String
    @Expose
    var gender: String?
    @Expose
    var badge: Int
    /**
     * These totals and tripsCount are non-null primitives that default to 0, so a user with no
     * recorded trips reads as zeros rather than as missing.
     */
    @Expose
    @SerializedName(value = "total_time")
    var totalTime: Long
    @Expose
    @SerializedName(value = "total_distance")
    var totalDistance: Long
    @Expose
    @SerializedName(value = "total_climb")
    var totalClimb: Long
    @Expose
    @SerializedName(value = "trips_count")
    var tripsCount: Int
    /**
     * The photo and cover URLs are nullable and default to null when the server sends none.
     */
    @Expose
    @SerializedName(value = "profile_photo_thumb_url")
    var photoUrlThumb: String?
    @Expose
    @SerializedName(value = "profile_photo_large_url")
    var photoUrlLarge: String?
    @Expose
    @SerializedName(value = "cover_photo_large_url")
    var coverUrl: String?
    @Expose
    var email: String?
    @Expose(serialize = false)
    @SerializedName(value = "account_type")
    var accountType: String
    /**
     * The proExpiration field and accountType above are deserialize-only. Gson fills them from
     * JSON but leaves them out when a User is written back.
     */
    @Expose(serialize = false)
    @SerializedName(value = "pro_expiration")
    var proExpiration: Long?

    var fetschedFromServer: Boolean

    @Expose(serialize = false)
    @SerializedName(value = "t_id")
    var tId: String?

    @Expose
    @SerializedName(value = "website_url")
    var websiteUrl: String?
    @Expose
    @SerializedName(value = "youtube_url")
    var youtubeUrl: String?
    @Expose
    @SerializedName(value = "instagram_url")
    var instagramUrl: String?
    @Expose
    @SerializedName(value = "facebook_url")
    var facebookUrl: String?

    @Expose
    @SerializedName(value = "note")
    var note: String?
    @Expose
    @SerializedName(value = "homebase")
    var homebase: String?

    @Expose
    @SerializedName(value = "followers_count")
    var followersCount: Int?

    @Expose
    @SerializedName(value = "follows_count")
    var followsCount: Int?

    @Expose
    @SerializedName(value = "blocked_count")
    var blockedCount: Int?

    @Expose
    @SerializedName(value = "incoming_follow_requests_count")
    var incomingFollowRequestsCount: Int?

    @Expose
    @SerializedName(value = "outgoing_follow_requests_count")
    var outgoingFollowRequestsCount: Int?

    @Expose
    @SerializedName(value = "auto_accept_follow_requests")
    var autoAcceptFollowRequests: Boolean?

    @Expose
    @SerializedName(value = "ai_image_consent")
    var aiImageConsent: Boolean?

    @Expose
    @SerializedName(value = "is_blocked")
    var isBlocked: Boolean

    /**
     * The relationship flags are non-null Booleans that default to false. The follower and request
     * counts above are nullable, so an absent count stays distinguishable from zero.
     */
    @Expose
    @SerializedName(value = "is_followed_by_me")
    var isFollowedByMe: Boolean

    @Expose
    @SerializedName(value = "is_follower")
    var isFollower: Boolean

    @Expose
    @SerializedName(value = "has_follow_request_by_me")
    var hasFollowRequestByMe: Boolean

    @Expose
    @SerializedName(value = "has_follow_request_to_me")
    var hasFollowRequestToMe: Boolean

    @Expose
    @SerializedName(value = "created_at")
    var createdAt: Date?

    final override var lastSync: Date?

    // No-argument constructor, all fields take their defaults
    constructor() : this(0L)

    /**
     * Every parameter has a default, so callers name only what they need. For example, User(id =
     * 7, firstname = "Ann") leaves the counts null, the flags false and accountType empty.
     */
    constructor(
        id: Long = 0L,
        firstname: String = "",
        lastname: String = "",
        gender: String? = null,
        badge: Int = 0,
        totalTime: Long = 0L,
        totalDistance: Long = 0L,
        totalClimb: Long = 0L,
        tripsCount: Int = 0,
        photoUrlThumb: String? = null,
        photoUrlLarge: String? = null,
        coverUrl: String? = null,
        email: String? = null,
        accountType: String = "",
        proExpiration: Long? = null,
        fetschedFromServer: Boolean = false,
        tId: String? = null,
        websiteUrl: String? = null,
        youtubeUrl: String? = null,
        instagramUrl: String? = null,
        facebookUrl: String? = null,
        note: String? = null,
        homebase: String? = null,
        followersCount: Int? = null,
        followsCount: Int? = null,
        blockedCount: Int? = null,
        incomingFollowRequestsCount: Int? = null,
        outgoingFollowRequestsCount: Int? = null,
        autoAcceptFollowRequests: Boolean? = null,
        isBlocked: Boolean = false,
        isFollowedByMe: Boolean = false,
        isFollower: Boolean = false,
        hasFollowRequestByMe: Boolean = false,
        hasFollowRequestToMe: Boolean = false,
        createdAt: Date? = null,
        aiImageConsent: Boolean? = null,
        lastSync: Date? = null
    ) : super(
    ) {
        // Each assignment is required because no property has an initializer, and Kotlin rejects a
        // constructor path that leaves one unset.
        this.id = id
        this.firstname = firstname
        this.lastname = lastname
        this.gender = gender
        this.badge = badge
        this.totalTime = totalTime
        this.totalDistance = totalDistance
        this.totalClimb = totalClimb
        this.tripsCount = tripsCount
        this.photoUrlThumb = photoUrlThumb
        this.photoUrlLarge = photoUrlLarge
        this.coverUrl = coverUrl
        this.email = email
        this.accountType = accountType
        this.proExpiration = proExpiration
        this.fetschedFromServer = fetschedFromServer
        this.tId = tId
        this.websiteUrl = websiteUrl
        this.youtubeUrl = youtubeUrl
        this.instagramUrl = instagramUrl
        this.facebookUrl = facebookUrl
        this.note = note
        this.homebase = homebase
        this.followersCount = followersCount
        this.followsCount = followsCount
        this.blockedCount = blockedCount
        this.incomingFollowRequestsCount = incomingFollowRequestsCount
        this.outgoingFollowRequestsCount = outgoingFollowRequestsCount
        this.autoAcceptFollowRequests = autoAcceptFollowRequests
        this.isBlocked = isBlocked
        this.isFollowedByMe = isFollowedByMe
        this.isFollower = isFollower
        this.hasFollowRequestByMe = hasFollowRequestByMe
        this.hasFollowRequestToMe = hasFollowRequestToMe
        this.createdAt = createdAt
        this.aiImageConsent = aiImageConsent
        this.lastSync = lastSync
    }
}
