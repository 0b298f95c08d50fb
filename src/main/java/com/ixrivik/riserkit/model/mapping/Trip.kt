/*
 * Trip is a Realm-persisted trip record that Gson fills from and writes to JSON, with
 * @SerializedName mapping the snake_case keys onto these properties. It plugs into the app's data
 * source through Commentable (comments and their count, plus an id and type pair), Syncable (sync
 * flag and last sync time) and CacheAware. Status and cache checks delegate to those interfaces'
 * default implementations. A string-backed render status gets a typed enum view. Equality and
 * hashing are hand-written over a chosen subset of the fields.
 */
package com.ixrivik.riserkit.model.mapping

import app.datasource.CacheAware
import app.datasource.Commentable
import app.datasource.CommentableType
import app.datasource.Syncable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Date

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor, which
 * Realm needs to create instances. A new Trip starts with the Synced flag as its sync status, an
 * empty comment list and no lastSync. The friend_ids key is kept as a single String in friends,
 * not as a list.
 */
open class Trip (@PrimaryKey @Expose public open var id: Long = 0,
                 @Expose public open var title: String = "",
                 @Expose public open var note: String = "",
                 @Expose public open var privacy: String = "",
                 @Expose public open var date: Date = Date(),
                 @Expose public open var weather: String = "",
                 @Expose @SerializedName("max_speed") public open var maxSpeed: Float = 0.0f,
                 @Expose @SerializedName("avg_speed") public open var avgSpeed: Float = 0.0f,
                 @Expose @SerializedName("comments_count") override var commentsCount: Int = 0,
                 @Expose @SerializedName("likes_count") public open var likesCount: Int = 0,
                 @SerializedName("user_id") @Expose public open var userId: Long = 0,
                 @Expose @SerializedName("user") public open var user: User? = null,
                 @SerializedName("bike_id") @Expose public open var bikeId: Long? = null,
                 @SerializedName("friend_ids") @Expose public open var friends: String = "",
                 @SerializedName("main_section") @Expose public open var section: Section? = null,
                 @Expose public open var device: String? = null,
                 @SerializedName("hide_max_speed") @Expose public open var hideMaxSpeed: Boolean = false,
                 @SerializedName("truncate_tails") @Expose public open var truncateTails: Boolean = false,
                 @SerializedName("rewind_token") @Expose public open var rewindToken: String? = null,
                 @SerializedName("rewind_video_url") @Expose public open var rewindVideoUrl: String? = null,
                 @SerializedName("rewind_render_status") @Expose public open var rewindRenderStatusTypeRaw: String? = null,
                 @Expose public open var navigation: Boolean = false,
                 @Expose public open var packriding: Boolean = false,
                 @SerializedName("rendered_path_url") @Expose public open var renderedPathUrl: String? = null,
                 @SerializedName("social_sharing_url") @Expose public open var socialShareUrl: String? = null,
                 @SerializedName("liked_by_me") @Expose public open var likedByMe: Boolean = false, override var comments: RealmList<Comment> = RealmList(),
                 override var syncStatus: Int = Syncable.SyncStatusHolder.SyncStatus.Synced.flag,
                 override var lastSync: Date? = null,
                 @SerializedName("inappropriate_content") @Expose public open var inappropriateContent: InappropriateTripContent? = null,
                 @SerializedName("duplicate_of") @Expose public open var duplicateOf: Long? = null,
                 @SerializedName("implausible") public open var implausible: Boolean = false) : RealmObject(), Commentable, Syncable, CacheAware {
    // Adds no logic of its own and returns whatever CacheAware's default cacheValid reports.
    override fun cacheValid(): Boolean = super.cacheValid()

    // Both the getter and the setter hand straight through to Syncable's default status property.
    public open override var status: Syncable.SyncStatusHolder.SyncStatus
        get() = super.status
        set(value) {
            super.status = value
        }

    // Together with likeAndCommentAbleType below, this gives comment and like handling the pair of
    // TRIP and this trip's id.
    override val objectId: Long
        get() = id

    override val likeAndCommentAbleType: CommentableType
        get() = CommentableType.TRIP

    // Typed view over the raw render status string
    public var rewindRenderStatusType: RewindRenderStatusType
        get() = RewindRenderStatusType.fromRaw(rewindRenderStatusTypeRaw)
        set(value) {
            // Stores the enum constant's name. The getter later parses that text back through
            // RewindRenderStatusType.fromRaw.
            rewindRenderStatusTypeRaw = value.name
        }

    // Only some fields are compared. user, comments, lastSync, rewindToken, rewindVideoUrl,
    // navigation, packriding, renderedPathUrl, socialShareUrl, duplicateOf and implausible are
    // ignored. Two trips that differ only in those fields count as equal.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The check requires the exact same runtime class. Realm's managed proxies are generated
        // subclasses, so a managed Trip and an unmanaged Trip never compare equal here.
        if (javaClass != other?.javaClass) return false

        other as Trip

        if (id != other.id) return false
        if (title != other.title) return false
        if (note != other.note) return false
        if (privacy != other.privacy) return false
        if (date != other.date) return false
        if (weather != other.weather) return false
        if (maxSpeed != other.maxSpeed) return false
        if (avgSpeed != other.avgSpeed) return false
        if (commentsCount != other.commentsCount) return false
        if (likesCount != other.likesCount) return false
        if (likedByMe != other.likedByMe) return false
        if (userId != other.userId) return false
        if (bikeId != other.bikeId) return false
        if (friends != other.friends) return false
        if (section != other.section) return false
        if (device != other.device) return false
        if (hideMaxSpeed != other.hideMaxSpeed) return false
        if (truncateTails != other.truncateTails) return false
        if (rewindRenderStatusTypeRaw != other.rewindRenderStatusTypeRaw) return false
        if (syncStatus != other.syncStatus) return false
        if (inappropriateContent != other.inappropriateContent) return false

        return true
    }

    // The hash covers exactly the fields that equals compares, which keeps equal trips hashing
    // alike. Each step multiplies the running value by 31 and adds the next field's hash, and a
    // null field adds 0. For example, id 5 with an empty title gives 5, then 31 * 5 + 0 = 155
    // after the title step.
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + note.hashCode()
        result = 31 * result + privacy.hashCode()
        result = 31 * result + date.hashCode()
        result = 31 * result + weather.hashCode()
        result = 31 * result + maxSpeed.hashCode()
        result = 31 * result + avgSpeed.hashCode()
        // Int fields such as commentsCount are added directly, because an Int's hash is its own
        // value.
        result = 31 * result + commentsCount
        result = 31 * result + likesCount
        result = 31 * result + likedByMe.hashCode()
        result = 31 * result + userId.hashCode()
        result = 31 * result + (bikeId?.hashCode() ?: 0)
        result = 31 * result + friends.hashCode()
        result = 31 * result + (section?.hashCode() ?: 0)
        result = 31 * result + (device?.hashCode() ?: 0)
        result = 31 * result + hideMaxSpeed.hashCode()
        result = 31 * result + truncateTails.hashCode()
        result = 31 * result + (rewindRenderStatusTypeRaw?.hashCode() ?: 0)
        // syncStatus is the raw Int flag, so it is added as-is in the same way.
        result = 31 * result + syncStatus
        result = 31 * result + (inappropriateContent?.hashCode() ?: 0)
        return result
    }
}
