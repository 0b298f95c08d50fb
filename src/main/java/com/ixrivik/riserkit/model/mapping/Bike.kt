/*
 * Defines the Bike record that Realm stores under the primary key id and that Gson also maps to
 * and from JSON. When Gson is set to skip fields without @Expose, comments, syncStatus and
 * lastSync stay local and never reach JSON. Sync and cache behaviour come from the Syncable and
 * CacheAware interfaces, and status and cacheValid are re-declared here only to forward to their
 * defaults. equals and hashCode read one shared subset of fields, so bikes compared or kept in
 * hash sets must match on exactly those fields.
 */
package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose
import app.datasource.CacheAware
import app.datasource.Syncable
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Date

/**
 * Every constructor parameter has a default, so Kotlin also emits the no-argument constructor that
 * Realm needs. A new Bike starts with syncStatus set to the Synced flag and lastSync set to its
 * creation time, so it counts as synced until its status is changed.
 */
open class Bike(
        @Expose
        @PrimaryKey open var id: Long = 0L,
        @Expose
        open var nickname: String? = null,
        @Expose
        open var buildYear: Int? = null,
        @Expose
        open var hp: Int? = null,
        @Expose
        open var totalDistance: Long = 0L,
        @Expose
        open var totalTime: Long = 0L,
        @Expose
        var commentsCount: Int = 0,
        @Expose
        open var tripsCount: Int = 0,
        @Expose
        var likesCount: Int = 0,
        @Expose
        open var userId: Long = 0L,
        @Expose
        open var user: User? = null,
        @Expose
        open var modelId: Long = 0L,
        @Expose
        open var createdAt: Date? = null,
        @Expose
        open var photoThumbUrl: String? = null,
        @Expose
        open var photoLargeUrl: String? = null,
        @Expose
        open var likedByMe: Boolean = false,
        @Expose
        open var sold: Boolean = false,
        @Expose
        open var nextService: Int? = null,

        @Expose
        open var additionalPhotos: RealmList<Photo> = RealmList(),
        var comments: RealmList<Comment> = RealmList(),
        override var syncStatus: Int = Syncable.SyncStatusHolder.SyncStatus.Synced.flag,
        override var lastSync: Date? = Date(),

        @Expose
        var brand: BrandModelInfo? = null,
        @Expose
        var model: BrandModelInfo? = null

) : RealmObject(), Syncable, CacheAware {
    /**
     * Compares field values, not identity or id alone, so two copies of the same bike differ if
     * any counter such as likesCount differs. totalTime, user, comments, lastSync, brand and model
     * are left out, so bikes that differ only in those are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Bike) return false

        if (id != other.id) return false
        if (nickname != other.nickname) return false
        if (buildYear != other.buildYear) return false
        if (hp != other.hp) return false
        if (totalDistance != other.totalDistance) return false
        if (commentsCount != other.commentsCount) return false
        if (tripsCount != other.tripsCount) return false
        if (likesCount != other.likesCount) return false
        if (userId != other.userId) return false
        if (modelId != other.modelId) return false
        if (createdAt != other.createdAt) return false
        if (photoThumbUrl != other.photoThumbUrl) return false
        if (photoLargeUrl != other.photoLargeUrl) return false
        if (syncStatus != other.syncStatus) return false
        if (sold != other.sold) return false
        if (nextService != other.nextService) return false
        if (additionalPhotos != other.additionalPhotos) return false
        if (likedByMe != other.likedByMe) return false

        return true
    }

    /**
     * Hashes exactly the fields that equals compares, so equal bikes always hash alike. A null
     * nullable field adds 0, and an Int? adds its raw value, so buildYear 2015 adds 2015 at its
     * step.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (nickname?.hashCode() ?: 0)
        result = 31 * result + (buildYear ?: 0)
        result = 31 * result + (hp ?: 0)
        result = 31 * result + totalDistance.hashCode()
        result = 31 * result + commentsCount
        result = 31 * result + tripsCount
        result = 31 * result + likesCount
        result = 31 * result + userId.hashCode()
        result = 31 * result + modelId.hashCode()
        result = 31 * result + (createdAt?.hashCode() ?: 0)
        result = 31 * result + (photoThumbUrl?.hashCode() ?: 0)
        result = 31 * result + (photoLargeUrl?.hashCode() ?: 0)
        result = 31 * result + likedByMe.hashCode()
        result = 31 * result + sold.hashCode()
        result = 31 * result + (nextService ?: 0)
        result = 31 * result + additionalPhotos.hashCode()
        result = 31 * result + syncStatus
        return result
    }

    /**
     * Passes reads and writes straight through to the Syncable default and adds no behaviour of
     * its own.
     */
    override var status: Syncable.SyncStatusHolder.SyncStatus
        get() = super.status
        set(value) {
            super.status = value
        }

    /**
     * Returns whatever the CacheAware default decides, unchanged.
     */
    override fun cacheValid() = super.cacheValid()
}
