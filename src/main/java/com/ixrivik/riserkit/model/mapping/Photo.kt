/*
 * Defines a photo record that Realm stores and Gson converts to and from JSON, and it reports its
 * upload state through Syncable. The no-argument primary constructor serves both libraries, while
 * the secondary one sets every field in a single call.
 */
package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import app.datasource.Syncable
import io.realm.RealmObject
import io.realm.annotations.Ignore
import io.realm.annotations.PrimaryKey
import java.util.Date

/**
 * Must stay open with a no-argument constructor, since Realm subclasses the model classes it
 * manages.
 */
open class Photo() : RealmObject(), Syncable {

    /**
     * Realm primary key, so each stored photo needs a distinct id.
     */
    @PrimaryKey
    @Expose
    var id: Long = 0

    @Expose
    var latitude: Double = 0.0

    @Expose
    var longitude: Double = 0.0

    @Expose
    var timestamp: Date = Date()

    @Expose
    var thumb: String = ""

    @Expose
    var large: String = ""

    // Kept in memory only, not stored by Realm
    @Ignore
    var sections: List<Long>? = null

    @Expose
    @SerializedName("liked_by_me")
    open var likedByMe: Boolean = false

    /**
     * Nullable so a response without this key leaves null, keeping unknown apart from zero;
     * aiGenerated follows the same rule.
     */
    @Expose
    @SerializedName("likes_count")
    var likesCount: Int? = null

    @Expose
    @SerializedName("ai")
    var aiGenerated: Boolean? = null

    override var syncStatus: Int = Syncable.SyncStatusHolder.SyncStatus.Synced.flag

    var localStorage: String? = null

    constructor(
            id: Long = 0,
            latitude: Double = 0.0,
            longitude: Double = 0.0,
            timestamp: Date = Date(),
            thumb: String = "",
            large: String = "",
            sections: List<Long>? = null,
            likedByMe: Boolean = false,
            likesCount: Int? = null,
            aiGenerated: Boolean? = null,
            localStorage: String? = null,
            syncStatus: Int = Syncable.SyncStatusHolder.SyncStatus.Synced.flag) : this() {
        this.id = id
        this.latitude = latitude
        this.longitude = longitude
        this.timestamp = timestamp
        this.thumb = thumb
        this.large = large
        this.sections = sections
        this.likedByMe = likedByMe
        this.likesCount = likesCount
        this.aiGenerated = aiGenerated
        this.localStorage = localStorage
        this.syncStatus = syncStatus
    }

}
