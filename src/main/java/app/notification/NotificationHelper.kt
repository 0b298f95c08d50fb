package app.notification

import android.content.res.Resources
import androidx.appcompat.app.AppCompatActivity
import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.Notification
import com.ixrivik.riserkit.model.mapping.Notification.Companion.TYPE
import com.ixrivik.riserkit.usertracking.userevents.TripUserEvent.Companion.SOURCE
import com.ixrivik.ui.SectionActivity
import com.ixrivik.ui.bike.BikeActivity
import com.ixrivik.ui.follower.FollowerOverviewActivity
import com.ixrivik.ui.getaway.GetawayActivity
import com.ixrivik.ui.group.GroupNavigator
import com.ixrivik.ui.helmet.HelmetActivity
import com.ixrivik.ui.intercom.IntercomActivity
import com.ixrivik.ui.posting.PostingDetailActivity
import com.ixrivik.ui.profile.ProfileActivity
import com.ixrivik.ui.rewind.RewindPlayerActivity
import com.ixrivik.ui.tripdetail.TripActivity
import app.environment.RiserKitEnvironment
import logging.Logger2

fun Notification.Companion.getNotificationMessage(
    resources: Resources,
    type: TYPE,
    username: String,
    count: Int,
    extra: String?,
): String {
    // count appears to be the number of further actors besides username; at 0 the singular string
    // naming only username is used, otherwise the plural takes count both as quantity and as a
    // format argument, e.g. count 3 gives the "and 3 others" form.
    if (type == TYPE.NEW_FOLLOWER) {
        return if (count > 0) resources.getQuantityString(
            R.plurals.XY_and_others_started_following_you,
            count,
            username,
            count,
        ) else resources.getString(R.string.XY_started_following_you, username)
    } else if (type == TYPE.FOLLOW_REQUESTED) {
        return if (count > 0) resources.getQuantityString(
            R.plurals.You_got_X_new_follower_request,
            count,
            username,
            count,
        ) else resources.getString(R.string.XY_sent_you_a_follow_request, username)
    } else if (type == TYPE.FOLLOW_ACCEPTED) {
        return resources.getString(R.string.XY_accepted_your_follow_request, username)
    } else if (type == TYPE.NEW_TRIP) {
        return if (count > 0) resources.getQuantityString(
            R.plurals._0025d_and_others_finished_a_trip,
            count,
            username,
            count,
        ) else resources.getString(R.string._0025_0040_finished_a_trip, username)
    } else if (type == TYPE.REWIND_CREATED) {
        return resources.getString(R.string.rewind_notification_ready_to_share)
    } else if (type == TYPE.ACHIEVEMENT_UNLOCKED) {
        // Unlike the follow and trip branches, count is shifted by one here, so count 0 still
        // selects a plural form with quantity 1 and count 2 yields quantity 3.
        return resources.getQuantityString(
            R.plurals.Congratulations_0025_0040_you_unlocked_a_new_achievement,
            count + 1,
            username,
            count + 1,
        )
    } else if (type == TYPE.NEW_BIKE) {
        return resources.getString(R.string._0025_0040_added_a_new_bike, username)
    } else if (type == TYPE.NEW_BIKE_LIKE) {
        return resources.getString(R.string._0025_0040_liked_your_bike, username)
    } else if (type == TYPE.NEW_HELMET_LIKE) {
        return resources.getString(R.string._0025_0040_liked_your_helmet, username)
    } else if (type == TYPE.NEW_INTERCOM_LIKE) {
        return resources.getString(R.string.liked_your_intercom, username)
    } else if (type == TYPE.NEW_BIKE_COMMENT) {
        return resources.getString(R.string._0025_0040_commented_on_your_bike, username)
    } else if (type == TYPE.NEW_HELMET_COMMENT) {
        return resources.getString(R.string.commented_on_your_helmet, username)
    } else if (type == TYPE.NEW_INTERCOM_COMMENT) {
        return resources.getString(R.string.commented_on_your_intercom, username)
    } else if (type == TYPE.NEW_BIKE_COMMENT_REPLY) {
        // extra is nullable and is formatted as is; a null extra appears in the text as "null".
        return resources.getString(
            R.string._00251_0040_also_commented_on_bike__00252_0040,
            username,
            extra,
        )
    } else if (type == TYPE.NEW_TRIP_LIKE) {
        return resources.getString(R.string._0025_0040_liked_your_trip, username)
    } else if (type == TYPE.NEW_TRIP_COMMENT) {
        return resources.getString(R.string._0025_0040_commented_on_your_trip, username)
    } else if (type == TYPE.NEW_TRIP_COMMENT_REPLY) {
        return resources.getString(
            R.string._00251_0040_also_commented_on_trip__00252_0040,
            username,
            extra,
        )
    } else if (type == TYPE.NEW_SECTION_LIKE) {
        return resources.getString(R.string._0025_0040_liked_your_section, username)
    } else if (type == TYPE.NEW_SECTION_COMMENT) {
        return resources.getString(R.string._0025_0040_commented_on_your_section, username)
    } else if (type == TYPE.NEW_SECTION_COMMENT_REPLY) {
        return resources.getString(
            R.string._00251_0040_also_commented_on_section__00252_0040,
            username,
            extra,
        )
    } else if (type == TYPE.NEW_GETAWAY) {
        return resources.getString(R.string._0025_0040_created_a_getaway, username)
    } else if (type == TYPE.MOD_GETAWAY) {
        return resources.getString(
            R.string._00251_0040_changed_the_meeting_point_and_start_time_of_ge,
            username,
            extra,
        )
    } else if (type == TYPE.GETAWAY_REMINDER) {
        return resources.getString(
            R.string.You_have_an_upcoming_getaway_with__0025_0040,
            username,
        )
    } else if (type == TYPE.NEW_GETAWAY_COMMENT) {
        return resources.getString(
            R.string._00251_0040_commented_on_getaway__00252_0040,
            username,
            extra,
        )
    } else if (type == TYPE.NEW_GETAWAY_COMMENT_REPLY) {
        // Replies reuse the plain comment string, so a getaway comment and a reply to one read the
        // same.
        return resources.getString(
            R.string._00251_0040_commented_on_getaway__00252_0040,
            username,
            extra,
        )
    } else if (type == TYPE.MOD_GETAWAY_START_DATE) {
        return resources.getString(
            R.string._00251_0040_changed_the_start_time_of_getaway__00252_0040,
            username,
            extra,
        )
    } else if (type == TYPE.MOD_GETAWAY_MEETING_POINT) {
        return resources.getString(
            R.string._00251_0040_changed_the_meeting_point_of_getaway__00252_0040,
            username,
            extra,
        )
    } else if (type == TYPE.MOD_GETAWAY_MEETING_POINT_START_DATE) {
        // Shares its string with MOD_GETAWAY, so both types render identically.
        return resources.getString(
            R.string._00251_0040_changed_the_meeting_point_and_start_time_of_ge,
            username,
            extra,
        )
    } else if (type == TYPE.GETAWAY_INVITATION_ACCEPTED) {
        return resources.getString(
            R.string._00251_0040_will_attend_your_getaway__00252_0040,
            username,
            extra,
        )
    } else if (type == TYPE.GETAWAY_INVITATION_INVITED) {
        return resources.getString(R.string._0025_0040_invited_you_to_a_getaway, username)
    } else if (type == TYPE.GROUP_REQUEST) {
        return resources.getString(
            R.string._00251_0040_wants_to_join_the_group__00252_0040,
            username,
            extra,
        )
    } else if (type == TYPE.GROUP_INVITE) {
        return resources.getString(
            R.string._00251_0040_invited_you_to_join_the_group__00252_0040,
            username,
            extra,
        )
    } else if (type == TYPE.MOD_GROUP) {
        return resources.getString(
            R.string._00251_0040_modified_the_group__00252_0040,
            username,
            extra,
        )
    } else if (type == TYPE.GROUP_INVITE_ACCEPTED) {
        return resources.getString(
            R.string._00251_0040_accepted_the_invitation_to_the_group__00252_0040,
            username,
            extra,
        )
    } else if (type == TYPE.GROUP_REQUEST_ACCEPTED) {
        return resources.getString(
            R.string._00251_0040_joined_the_group__00252_0040,
            username,
            extra,
        )
    } else if (type == TYPE.GROUP_YOU_JOINED) {
        // Only extra is formatted here; username is ignored because the message is about the
        // current user.
        return resources.getString(R.string.You_joined_the_group__0025_0040, extra)
    } else if (type == TYPE.GROUP_USER_JOINED) {
        return resources.getString(
            R.string._00251_0040_joined_the_group__00252_0040,
            username,
            extra,
        )
    } else if (type == TYPE.NEW_GROUP_POSTING) {
        // extra is passed as a second format argument; if the string resource has fewer
        // placeholders, the surplus argument is silently ignored by String.format.
        return resources.getString(R.string.x_dropped_a_new_post, username, extra)
    } else if (type == TYPE.NEW_GROUP_POSTING_COMMENT) {
        return resources.getString(R.string.x_commented_on_a_post, username, extra)
    } else if (type == TYPE.NEW_POSTING) {
        return resources.getString(R.string.x_has_a_new_post_waiting, username)
    } else if (type == TYPE.NEW_POSTING_COMMENT) {
        return resources.getString(R.string.x_just_dropped_a_comment, username)
    }

    // Any type without a branch, including FOLLOW types outside this chain or values TYPE.find
    // falls back to, yields an empty message rather than throwing, so callers must tolerate an
    // empty string.
    return ""
}

/**
 * Resolves the stored raw type first, so icon lookup and message lookup agree on the same TYPE
 * value.
 */
fun Notification.getNotificationIcon(): Int {
    val type: TYPE = getNotificationType()

    return Notification.getIconForType(type)
}

/**
 * Checks run top to bottom and the first match wins; each type appears in at most one group, so
 * order only matters if a type is added to two groups.
 */
fun Notification.Companion.getIconForType(type: TYPE): Int {
    if (type == TYPE.FOLLOW_ACCEPTED || type == TYPE.FOLLOW_REQUESTED || type == TYPE.NEW_FOLLOWER) {
        return R.drawable.ic_add_friend
    }

    if (type == TYPE.NEW_TRIP) {
        return R.drawable.ic_marker_grey
    }

    if (type == TYPE.REWIND_CREATED) {
        return R.drawable.ic_rewind
    }

    if (type == TYPE.NEW_BIKE) {
        return R.drawable.ic_bike_vector
    }

    // GETAWAY_REMINDER is not listed here, so it falls through to the logged default icon.
    if (type == TYPE.GETAWAY_INVITATION_INVITED || type == TYPE.GETAWAY_INVITATION_ACCEPTED || type == TYPE.MOD_GETAWAY_MEETING_POINT || type == TYPE.MOD_GETAWAY_START_DATE || type == TYPE.MOD_GETAWAY || type == TYPE.NEW_GETAWAY || type == TYPE.MOD_GETAWAY_MEETING_POINT_START_DATE) {
        return R.drawable.ic_getaway_notification
    }

    if (type == TYPE.NEW_BIKE_LIKE || type == TYPE.NEW_TRIP_LIKE || type == TYPE.NEW_SECTION_LIKE || type == TYPE.NEW_HELMET_LIKE || type == TYPE.NEW_INTERCOM_LIKE) {
        return R.drawable.ic_flame_grey
    }

    // Postings and group postings share the comment icon even when they are new posts rather than
    // comments.
    if (type == TYPE.NEW_BIKE_COMMENT || type == TYPE.NEW_BIKE_COMMENT_REPLY || type == TYPE.NEW_SECTION_COMMENT || type == TYPE.NEW_SECTION_COMMENT_REPLY || type == TYPE.NEW_TRIP_COMMENT || type == TYPE.NEW_TRIP_COMMENT_REPLY || type == TYPE.NEW_GETAWAY_COMMENT_REPLY || type == TYPE.NEW_GETAWAY_COMMENT || type == TYPE.NEW_HELMET_COMMENT || type == TYPE.NEW_INTERCOM_COMMENT || type == TYPE.NEW_GROUP_POSTING || type == TYPE.NEW_GROUP_POSTING_COMMENT || type == TYPE.NEW_POSTING_COMMENT || type == TYPE.NEW_POSTING) {
        return R.drawable.ic_comment
    }

    if (type == TYPE.GROUP_REQUEST || type == TYPE.GROUP_INVITE || type == TYPE.MOD_GROUP || type == TYPE.GROUP_INVITE_ACCEPTED || type == TYPE.GROUP_REQUEST_ACCEPTED || type == TYPE.GROUP_YOU_JOINED || type == TYPE.GROUP_USER_JOINED) {
        return R.drawable.ic_groups
    }

    if (type == TYPE.ACHIEVEMENT_UNLOCKED) {
        return R.drawable.ic_achievement
    }

    // Reached for any type none of the groups list; the event is logged and the flame icon is
    // returned so the caller always gets a valid drawable.
    Logger2.log("No icon found for type %s", type)

    return R.drawable.ic_flame_grey
}

/**
 * Maps the raw type stored on the notification to the enum; every helper here goes through this so
 * they classify a notification identically.
 */
fun Notification.getNotificationType(): TYPE {
    return TYPE.Companion.find(this.type)
}

/**
 * Each branch returns only after it has navigated; when the needed id is null the method falls out
 * of the chain and does nothing, so a tap on an incomplete notification is silently ignored.
 */
fun Notification.openNotificationTarget(
    appCompatActivity: AppCompatActivity,
    count: Int,
) {
    val type: TYPE = getNotificationType()
    if (type == TYPE.FOLLOW_REQUESTED || type == TYPE.FOLLOW_ACCEPTED || type == TYPE.NEW_FOLLOWER) {
        // A grouped follow notification opens the current user's follower overview
        if (count > 0) {
            // The overview is for the signed-in user, not the actor, so the cached user id is
            // used; if none is cached nothing opens.
            val userId = RiserKitEnvironment.current.cachedUserId
            if (userId != null) {
                // FOLLOW_ACCEPTED is the only remaining type here, so it opens the FOLLOWING tab.
                FollowerOverviewActivity.open(
                    appCompatActivity,
                    userId,
                    if (type == TYPE.FOLLOW_REQUESTED) FollowerOverviewActivity.Companion.StartScreen.REQUESTS else if (type == TYPE.NEW_FOLLOWER) FollowerOverviewActivity.Companion.StartScreen.FOLLOWERS else FollowerOverviewActivity.Companion.StartScreen.FOLLOWING,
                )
            }
        } else {
            // A single follow event opens the profile of the user who triggered it.
            ProfileActivity.open(appCompatActivity, this.userId)
        }

        return
    }

    if (type == TYPE.NEW_TRIP || type == TYPE.NEW_TRIP_LIKE || type == TYPE.NEW_TRIP_COMMENT || type == TYPE.NEW_TRIP_COMMENT_REPLY) {
        val tripId = this.tripId
        if (tripId != null) {
            // Ids are stored as a different numeric type and widened to Long for the screen
            // launchers.
            TripActivity.launcher.launch(
                appCompatActivity,
                tripId.toLong(),
                SOURCE.notification,
            )

            return

        }
    } else if (type == TYPE.REWIND_CREATED) {
        val tripId = this.tripId
        if (tripId != null) {
            // The rewind launcher builds an intent that must be started explicitly, unlike
            // TripActivity.launcher which starts the screen itself.
            appCompatActivity.startActivity(
                RewindPlayerActivity.RewindPlayerLauncher.launch(
                    appCompatActivity,
                    tripId.toLong(),
                    SOURCE.notification,
                ),
            )

            return
        }
    } else if (type == TYPE.NEW_BIKE || type == TYPE.NEW_BIKE_LIKE || type == TYPE.NEW_BIKE_COMMENT || type == TYPE.NEW_BIKE_COMMENT_REPLY) {
        val bikeId = this.bikeId
        if (bikeId != null) {
            BikeActivity.open(appCompatActivity, bikeId.toLong())

            return
        }
    } else if (type == TYPE.NEW_HELMET_LIKE || type == TYPE.NEW_HELMET_COMMENT) {
        val helmetId = this.helmetId
        if (helmetId != null) {
            HelmetActivity.open(appCompatActivity, helmetId.toLong())

            return
        }
    } else if (type == TYPE.NEW_INTERCOM_LIKE || type == TYPE.NEW_INTERCOM_COMMENT) {
        val intercomId = this.intercomId
        if (intercomId != null) {
            IntercomActivity.open(appCompatActivity, intercomId.toLong())

            return
        }
    } else if (type == TYPE.NEW_SECTION_LIKE || type == TYPE.NEW_SECTION_COMMENT || type == TYPE.NEW_SECTION_COMMENT_REPLY) {
        val sectionId = this.sectionId
        if (sectionId != null) {
            SectionActivity.launcher.start(appCompatActivity, sectionId.toLong())

            return
        }
    } else if (type == TYPE.NEW_GETAWAY || type == TYPE.NEW_GETAWAY_COMMENT || type == TYPE.NEW_GETAWAY_COMMENT_REPLY || type == TYPE.GETAWAY_REMINDER || type == TYPE.GETAWAY_INVITATION_ACCEPTED || type == TYPE.GETAWAY_INVITATION_INVITED || type == TYPE.MOD_GETAWAY || type == TYPE.MOD_GETAWAY_MEETING_POINT || type == TYPE.MOD_GETAWAY_MEETING_POINT_START_DATE || type == TYPE.MOD_GETAWAY_START_DATE) {
        val getawayId = this.getawayId
        if (getawayId != null) {
            // The last argument is true only for comment and reply types, so those open the
            // getaway with its comments in focus.
            GetawayActivity.start(
                appCompatActivity,
                getawayId.toLong(),
                null,
                type == TYPE.NEW_GETAWAY_COMMENT || type == TYPE.NEW_GETAWAY_COMMENT_REPLY,
            )

            return
        }
    } else if (type == TYPE.NEW_POSTING || type == TYPE.NEW_POSTING_COMMENT) {
        val postingId = this.postingId
        if (postingId != null) {
            PostingDetailActivity.open(appCompatActivity, postingId.toLong())

            return
        }
    } else if (type == TYPE.NEW_GROUP_POSTING || type == TYPE.NEW_GROUP_POSTING_COMMENT) {
        val groupId = this.groupId
        val postingId = this.postingId
        // With both ids the specific posting inside the group opens; with only the group id the
        // group page is the fallback, and with no group id nothing happens.
        if (groupId != null && postingId != null) {
            GroupNavigator.openGroupPosting(
                appCompatActivity,
                groupId,
                postingId,
            )

            return
        } else if (groupId != null) {
            GroupNavigator.openGroupPage(appCompatActivity, groupId.toLong())

            return
        }
    } else if (type == TYPE.GROUP_REQUEST || type == TYPE.MOD_GROUP || type == TYPE.GROUP_INVITE_ACCEPTED || type == TYPE.GROUP_REQUEST_ACCEPTED || type == TYPE.GROUP_YOU_JOINED || type == TYPE.GROUP_USER_JOINED) {
        val groupId = this.groupId
        if (groupId != null) {
            GroupNavigator.openGroupPage(appCompatActivity, groupId.toLong())

            return
        }
    } else if (type == TYPE.GROUP_INVITE) {
        // An invitation opens the group list rather than the group itself, and the id is only
        // checked for presence, not passed on.
        if (this.groupId != null) {
            GroupNavigator.openGroupList(appCompatActivity)
        }
    }
}
