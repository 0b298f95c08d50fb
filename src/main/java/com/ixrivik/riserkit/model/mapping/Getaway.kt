/*
 * Holds one getaway as a Realm-stored object that Gson can map, with every constructor field
 * except localePhotoUrl and lastSync marked for serialization. Style and duration are stored as
 * identifier strings, and invited and attendee ids as comma-joined strings. Typed computed
 * properties parse those strings on every read and rewrite them on every write. Equality and
 * hashing use the same stored fields and leave out featured, participantsPreview, localePhotoUrl
 * and lastSync.
 */
package com.ixrivik.riserkit.model.mapping

import app.datasource.CacheAware
import app.location2.Privacy
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Date

open class Getaway(
    @Expose
    @PrimaryKey var id: Long = 0L,

    @Expose
    @SerializedName("user_id")
    var userId: Long = 0L,

    @Expose
    @SerializedName("user")
    open var user: User? = null,

    @Expose
    var styleString: String = Style.DYNAMIC.identifier,

    @Expose
    var durationString: String = Duration.DAY_TRIP.identifier,

    @Expose
    var privacy: String = Privacy.defaultIdentifier(),

    //Meeting point
    @Expose
    @SerializedName("meeting_point_latitude")
    var meetingPointLat: Double? = null,

    @Expose
    @SerializedName("meeting_point_longitude")
    var meetingPointLon: Double? = null,

    @Expose
    @SerializedName("meeting_point_name")
    var meetingPointName: String? = null,

    @Expose
    @SerializedName("start_date")
    var startTime: Date = Date(),

    @Expose
    @SerializedName("end_date")
    var endTime: Date? = null,

    @Expose
    var title: String? = null,

    @Expose
    var note: String? = null,

    @Expose
    var invitedString: String = "",

    @Expose
    var attendeesString: String = "",

    @Expose
    var featured: Boolean = false,

    @Expose
    @SerializedName("invitation_token")
    var inviteToken: String = "",

    @Expose
    @SerializedName("photo_large_url")
    var photoLargeUrl: String? = null,

    @Expose
    @SerializedName("participants_preview")
    var participantsPreview: RealmList<User> = RealmList<User>(),

    var localePhotoUrl: String? = null,

    override var lastSync: Date? = null
) : RealmObject(), CacheAware {

    // An unknown stored identifier reads as DYNAMIC: "offroad" returns DYNAMIC, but styleString
    // keeps "offroad" until this property is set.
    var style: Style
        get() = Style.findFromString(styleString) ?: Style.DYNAMIC
        set(value) {
            styleString = value.identifier
        }

    // Splits attendeesString on commas and parses each part as a Long, so "12,7" reads as [12, 7].
    // An empty string reads as an empty list. A part that is not a bare number, such as " 7",
    // makes toLong throw NumberFormatException.
    var attendees: List<Long>
        get() = if (attendeesString.isNotEmpty()) attendeesString.split(",").map { it.toLong() } else listOf()
        set(value) {
            // An empty list joins to "", which reads back as an empty list, so writing and then
            // reading gives the same list.
            attendeesString = value.joinToString(",")
        }


    // Falls back to DAY_TRIP when durationString matches no Duration identifier.
    var duration: Duration
        get() = Duration.findFromString(durationString) ?: Duration.DAY_TRIP
        set(value) {
            durationString = value.identifier
        }

    // Uses the same comma-joined Long format and parsing rules as attendees, so the same
    // empty-string and NumberFormatException cases apply.
    var invited: List<Long>
        get() = if (invitedString.isNotEmpty()) invitedString.split(",").map { it.toLong() } else listOf()
        set(value) {
            invitedString = value.joinToString(",")
        }

    // Compares the raw stored strings, not the parsed values, so "offroad" and "dynamic" are
    // unequal even though style reads DYNAMIC for both.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Getaway) return false

        if (id != other.id) return false
        if (userId != other.userId) return false
        if (user != other.user) return false
        if (styleString != other.styleString) return false
        if (durationString != other.durationString) return false
        if (privacy != other.privacy) return false
        if (meetingPointLat != other.meetingPointLat) return false
        if (meetingPointLon != other.meetingPointLon) return false
        if (meetingPointName != other.meetingPointName) return false
        if (startTime != other.startTime) return false
        if (endTime != other.endTime) return false
        if (title != other.title) return false
        if (note != other.note) return false
        if (invitedString != other.invitedString) return false
        if (attendeesString != other.attendeesString) return false
        if (inviteToken != other.inviteToken) return false
        if (photoLargeUrl != other.photoLargeUrl) return false

        return true
    }

    // Folds in the same fields that equals compares, multiplying by 31 at each step, with a null
    // field adding 0, so equal objects get equal hashes.
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + userId.hashCode()
        result = 31 * result + styleString.hashCode()
        result = 31 * result + durationString.hashCode()
        result = 31 * result + privacy.hashCode()
        result = 31 * result + (meetingPointLat?.hashCode() ?: 0)
        result = 31 * result + (meetingPointLon?.hashCode() ?: 0)
        result = 31 * result + (meetingPointName?.hashCode() ?: 0)
        result = 31 * result + startTime.hashCode()
        result = 31 * result + (endTime?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (note?.hashCode() ?: 0)
        result = 31 * result + invitedString.hashCode()
        result = 31 * result + attendeesString.hashCode()
        result = 31 * result + inviteToken.hashCode()
        result = 31 * result + (photoLargeUrl?.hashCode() ?: 0)
        result = 31 * result + (user?.hashCode() ?: 0)
        return result
    }

    companion object {
        enum class Status {
            ADMIN, INVITED, ATTENDING, PAST, NONE
        }

        enum class Style(val identifier: String) {
            CRUISING("cruising"), DYNAMIC("dynamic"), SPORTY("sporty");
            companion object {
                /**
                 * Matches only an exact, case-sensitive identifier, so "Sporty" returns null and
                 * the Getaway style getter turns that into DYNAMIC.
                 */
                fun findFromString(identifier: String): Style? {
                    return values().firstOrNull { it.identifier == identifier }
                }
            }
        }

        enum class Duration(val identifier: String) {
            SHORT_SPIN("short_spin"), DAY_TRIP("day_trip"), JOURNEY("journey");

            companion object {
                /**
                 * Matches only an exact, case-sensitive identifier and returns null otherwise. The
                 * Getaway duration getter replaces that null with DAY_TRIP.
                 */
                fun findFromString(identifier: String): Duration? {
                    return values().firstOrNull { it.identifier == identifier }
                }
            }
        }
    }
}
