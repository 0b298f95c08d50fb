/*
 * Notification is a Gson-mapped record with an @Expose on every property, so it is still read and
 * written when Gson is built to skip unannotated fields. The kind of notification is kept as a raw
 * String in type; TYPE.find turns that string into an enum constant. The many nullable ids and
 * name fields are independent of each other, and nothing here ties which of them is set to a given
 * type. NOTIFICATION_GROUP is declared alongside but is not linked to TYPE in this class.
 */
package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose
import java.util.Date

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor that
 * Gson can use. Missing JSON fields keep these defaults: an empty gid, userId 0, read false and
 * the creation time as timestamp.
 */
data class Notification(
    @Expose var gid: String = "",
    @Expose var type: String = TYPE.INVALID.name,
    @Expose var timestamp: Date = Date(),
    @Expose var userId: Long = 0,
    @Expose var friendId: Long? = null,
    @Expose var bikeId: Long? = null,
    @Expose var helmetId: Long? = null,
    @Expose var intercomId: Long? = null,
    @Expose var tripId: Long? = null,
    @Expose var sectionId: Long? = null,
    @Expose var postingId: Long? = null,
    @Expose var getawayId: Long? = null,
    @Expose var groupId: Long? = null,
    @Expose var title: String? = null,
    @Expose var read: Boolean = false,
    @Expose var firstName: String? = null,
    @Expose var lastName: String? = null,
    @Expose var profileUrl: String? = null,
) {
    companion object {
        enum class TYPE {
            NEW_BIKE,
            NEW_TRIP,

            NEW_BIKE_LIKE,
            NEW_TRIP_LIKE,
            NEW_SECTION_LIKE,
            NEW_HELMET_LIKE,
            NEW_INTERCOM_LIKE,

            NEW_BIKE_COMMENT,
            NEW_BIKE_COMMENT_REPLY,

            NEW_HELMET_COMMENT,

            NEW_INTERCOM_COMMENT,

            NEW_SECTION_COMMENT,
            NEW_SECTION_COMMENT_REPLY,

            NEW_TRIP_COMMENT,
            NEW_TRIP_COMMENT_REPLY,

            REWIND_CREATED,

            WEBVIEW,
            SEND_LOGS,

            NEW_GETAWAY,
            MOD_GETAWAY,
            GETAWAY_REMINDER,

            NEW_GETAWAY_COMMENT,
            NEW_GETAWAY_COMMENT_REPLY,

            GETAWAY_INVITATION_INVITED,
            GETAWAY_INVITATION_ACCEPTED,

            MOD_GETAWAY_MEETING_POINT,
            MOD_GETAWAY_START_DATE,
            MOD_GETAWAY_MEETING_POINT_START_DATE,

            GROUP_REQUEST,
            GROUP_INVITE,
            MOD_GROUP,
            GROUP_INVITE_ACCEPTED,
            GROUP_REQUEST_ACCEPTED,
            GROUP_YOU_JOINED,
            GROUP_USER_JOINED,
            NEW_GROUP_POSTING,
            NEW_GROUP_POSTING_COMMENT,
            NEW_POSTING,
            NEW_POSTING_COMMENT,
            DISCOUNT_50,
            ACHIEVEMENT_UNLOCKED,

            FOLLOW_ACCEPTED,
            FOLLOW_REQUESTED,
            NEW_FOLLOWER,
            INVALID;

            companion object {
                /**
                 * Scans values() and compares names exactly and case-sensitively. "NEW_TRIP" gives
                 * NEW_TRIP, while "new_trip", an unknown name or null all give INVALID, so the
                 * result is never null.
                 */
                fun find(name: String?): TYPE {
                    return values().firstOrNull { it.name == name } ?: INVALID
                }
            }
        }

        /**
         * These are broad categories; no mapping from a TYPE to one of them is defined here.
         */
        enum class NOTIFICATION_GROUP {
            TRIP, SECTION, BIKE, FOLLOW, GENERIC, GETAWAY, GROUP, PURCHASE, ACHIEVEMENT, HELMET, INTERCOM, POSTING
        }
    }
}
