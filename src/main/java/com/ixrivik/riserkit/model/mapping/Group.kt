/*
 * Holds one group as a Realm-persisted record that Gson also reads from and writes to JSON. Fields
 * marked with plain @Expose go both ways. Fields with serialize = false are only read, so they
 * come from the server but are never sent back. The @Ignore constructor properties stay in memory
 * beside the stored fields. Equality and hashing use the stored data fields, and the nested
 * Membership enum turns status strings into typed values.
 */
package com.ixrivik.riserkit.model.mapping

import app.datasource.CacheAware
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.Ignore
import java.util.Date
import privacy.PrivacyOptions

public open class Group(
    id: Long = 0,
    title: String = "",
    note: String? = null,
    userId: Long = 0,
    memberCount: Long = 0,
    sampleMembers: RealmList<Long> = RealmList<Long>(),
    homebase: String = "",
    homebaseBoundingBox: String = "",
    totalDistance: Long = 0,
    totalTime: Long = 0,
    totalClimb: Long = 0,
    privacy: String = PrivacyOptions.defaultPrivacy(),
    token: String = "",
    coverPhotoUrl: String? = null,
    localePhotoUrl: String? = null,
    override var lastSync: Date? = Date(),
    // Local-only values, not stored by Realm
    @Ignore
    var homebaseUpload: HomebaseUpload? = null,
    @Ignore
    var initalInvites: LongArray? = null,
    @Ignore
    var currentStatus: String? = null
) : RealmObject(), CacheAware {

    @Expose(serialize = false)
    public var id: Long = id

    @Expose
    public var title: String = title

    @Expose
    public var note: String? = note

    @Expose(serialize = false)
    @SerializedName(value = "user_id")
    public var userId: Long = userId

    @Expose(serialize = false)
    @SerializedName(value = "members_count")
    public var memberCount: Long = memberCount

    @Expose(serialize = false)
    @SerializedName(value = "sample_members")
    public var sampleMembers: RealmList<Long> = sampleMembers

    @Expose
    public var homebase: String = homebase

    @Expose
    @SerializedName(value = "homebase_bounding_box")
    public var homebaseBoundingBox: String = homebaseBoundingBox

    @Expose(serialize = false)
    @SerializedName(value = "total_distance")
    public var totalDistance: Long = totalDistance

    @Expose(serialize = false)
    @SerializedName(value = "total_time")
    public var totalTime: Long = totalTime

    @Expose(serialize = false)
    @SerializedName(value = "total_climb")
    public var totalClimb: Long = totalClimb

    @Expose
    public var privacy: String = privacy

    @Expose(serialize = false)
    @SerializedName("token")
    public var token: String = token

    @Expose(serialize = false)
    @SerializedName("cover_photo_url")
    public var coverPhotoUrl: String? = coverPhotoUrl

    public var localePhotoUrl: String? = localePhotoUrl

    // lastSync and the local-only values are left out of equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Group) return false
        // Fields are compared in declaration order, and the first mismatch returns false.
        if (id != other.id) return false
        if (title != other.title) return false
        if (note != other.note) return false
        if (userId != other.userId) return false
        if (memberCount != other.memberCount) return false
        if (sampleMembers != other.sampleMembers) return false
        if (homebase != other.homebase) return false
        if (homebaseBoundingBox != other.homebaseBoundingBox) return false
        if (totalDistance != other.totalDistance) return false
        if (totalTime != other.totalTime) return false
        if (totalClimb != other.totalClimb) return false
        if (privacy != other.privacy) return false
        if (token != other.token) return false
        if (coverPhotoUrl != other.coverPhotoUrl) return false
        if (localePhotoUrl != other.localePhotoUrl) return false
        return true
    }

    /**
     * Uses exactly the fields equals compares, so equal groups get equal hashes; e.g. id = 1 and
     * title "" give 31 * 1 + 0 = 31 after the second step.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        // A null nullable field adds 0 instead of throwing.
        result = 31 * result + (note?.hashCode() ?: 0)
        result = 31 * result + userId.hashCode()
        result = 31 * result + memberCount.hashCode()
        result = 31 * result + sampleMembers.hashCode()
        result = 31 * result + homebase.hashCode()
        result = 31 * result + homebaseBoundingBox.hashCode()
        result = 31 * result + totalDistance.hashCode()
        result = 31 * result + totalTime.hashCode()
        result = 31 * result + totalClimb.hashCode()
        result = 31 * result + privacy.hashCode()
        result = 31 * result + token.hashCode()
        result = 31 * result + (coverPhotoUrl?.hashCode() ?: 0)
        result = 31 * result + (localePhotoUrl?.hashCode() ?: 0)
        return result
    }

    public companion object {
        /**
         * Each constant carries the lower-case string used for it in data.
         */
        public enum class Membership(public val indentifier: String) {
            NONE("none"),
            REQUESTED("requested"),
            INVITED("invited"),
            OWNER("owner"),
            MEMBER("member");

            public companion object {
                /**
                 * Scans the constants in declaration order and returns the first whose indentifier
                 * matches exactly and case-sensitively: "owner" gives OWNER, "Owner" gives null.
                 */
                public fun findFromString(identifier: String): Membership? {
                    for (membership in values()) {
                        if (membership.indentifier == identifier) {
                            return membership
                        }
                    }
                    // Returned for any string that matches no constant, so callers must handle
                    // null.
                    return null
                }
            }
        }
    }
}
