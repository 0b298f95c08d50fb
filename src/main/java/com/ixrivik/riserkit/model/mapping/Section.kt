/*
 * Holds one section as a Realm object that is also a Gson JSON model, and ties it into commenting,
 * syncing and caching through Commentable, Syncable and CacheAware. Every constructor parameter
 * has a default, so Kotlin also emits a no-argument constructor, and the open class and properties
 * let Realm subclass it. The Ignore mark on locations keeps Realm from storing that list, so it
 * exists only on the in-memory instance. Sync state is stored as the Int syncStatus and read or
 * written as the SyncStatus-typed status through Syncable.
 */
package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import app.datasource.CacheAware
import app.datasource.Commentable
import app.datasource.CommentableType
import app.datasource.Syncable
import app.datasource.Syncable.SyncStatusHolder.SyncStatus

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.Ignore
import io.realm.annotations.PrimaryKey

import java.util.Date

/**
 * Realm-stored section whose Expose fields map to JSON; id, jalvenorSectionId, comments,
 * syncStatus, locations and lastSync are not exposed, so an Expose-only Gson leaves them out.
 */
open class Section(@PrimaryKey
                   open var id: Long = 0,
                   @Expose
                   open var generator: String = "",
                   @Expose
                   open var title: String = "",
                   @Expose
                   open var note: String = "",
                   @Expose
                   open var distance: Double = 0.toDouble(),
                   @Expose
                   open var duration: Double = 0.toDouble(),
                   @Expose
                   open var tags: String = "",
                   @Expose
                   @SerializedName("elevation_climb")
                   open var elevationClimb: Double = 0.toDouble(),
                   @Expose
                   @SerializedName("elevation_fall")
                   open var elevationFall: Double = 0.toDouble(),
                   @Expose
                   @SerializedName("min_elevation")
                   open var minElevation: Double = 0.toDouble(),
                   @Expose
                   @SerializedName("max_elevation")
                   open var maxElevation: Double = 0.toDouble(),
                   @Expose
                   open var coolness: Int = 0,
                   @Expose
                   @SerializedName("comments_count")
                   override var commentsCount: Int = 0,
                   @Expose
                   @SerializedName("likes_count")
                   open var likesCount: Int = 0,
                   @Expose
                   @SerializedName("user_id")
                   open var userId: Long = 0,
                   @Expose
                   @SerializedName("driven_trips_count")
                   open var drivenTripsCount: Int = 0,
                   @Expose
                   @SerializedName("driven_users_count")
                   open var drivenUsersCount: Int = 0,
                   @Expose
                   open var photos: RealmList<Photo> = RealmList(),
                   @Expose
                   open var countries: String = "",
                   @Expose
                   open var likedByMe: Boolean = false,
                   open var jalvenorSectionId: Long? = null,
                   override var comments: RealmList<Comment> = RealmList(),
                   override var syncStatus: Int = SyncStatus.Synced.flag,
                   @Ignore
                   var locations: List<Location>? = null,
                   override var lastSync: Date? = null
) : RealmObject(), Commentable, Syncable, CacheAware {
    // Commentable identifies the section by its primary key id, so a section whose id was never
    // set reports 0.
    override val objectId: Long
        get() = id

    // Fixed to SECTION, so comment and like handling treats every instance as a section.
    override val likeAndCommentAbleType: CommentableType
        get() = CommentableType.SECTION

    // Equality checks a fixed field set. commentsCount, likesCount, drivenTripsCount,
    // drivenUsersCount, photos, countries, likedByMe, jalvenorSectionId, comments, locations and
    // lastSync are skipped, so sections differing only in those compare equal.
    override fun equals(obj: Any?): Boolean {
        if (this === obj) return true
        if (obj !is Section) return false

        if (id != obj.id) return false
        if (generator != obj.generator) return false
        if (title != obj.title) return false
        if (note != obj.note) return false
        if (distance != obj.distance) return false
        if (duration != obj.duration) return false
        if (tags != obj.tags) return false
        if (elevationClimb != obj.elevationClimb) return false
        if (elevationFall != obj.elevationFall) return false
        if (minElevation != obj.minElevation) return false
        if (maxElevation != obj.maxElevation) return false
        if (coolness != obj.coolness) return false
        if (userId != obj.userId) return false
        // Because syncStatus takes part, the same section before and after a sync-state change
        // compares unequal.
        return syncStatus == obj.syncStatus
    }

    // Folds the fields that equals checks, multiplying by 31 at each step, and Int overflow wraps
    // silently. Example: id 2 gives 2, then an empty generator adds 0 for 31*2+0 = 62.
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + generator.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + note.hashCode()
        result = 31 * result + distance.hashCode()
        result = 31 * result + duration.hashCode()
        result = 31 * result + tags.hashCode()
        result = 31 * result + elevationClimb.hashCode()
        result = 31 * result + elevationFall.hashCode()
        result = 31 * result + minElevation.hashCode()
        result = 31 * result + maxElevation.hashCode()
        // coolness and syncStatus are already Ints, so they are added as they are, without a
        // hashCode call.
        result = 31 * result + coolness
        result = 31 * result + userId.hashCode()
        result = 31 * result + syncStatus
        return result
    }

    // Reads and writes go straight to Syncable's default implementation, which this class does not
    // change.
    override var status: SyncStatus
        get() = super<Syncable>.status
        set(value) {
            super<Syncable>.status = value
        }

    // Validity is decided entirely by CacheAware's default implementation.
    override fun cacheValid(): Boolean {
        return super<CacheAware>.cacheValid()
    }

    // Prints only four fields, so photos, comments and locations are never walked. An unset
    // jalvenorSectionId prints as null, and userId appears under the label userID.
    override fun toString(): String {
        return "Section(id=$id, title='$title', jalvenorSectionId=$jalvenorSectionId, userID=$userId)"
    }
}
