/*
 * Receives Firebase push messages, turns their string data map into a PushNotification and, when
 * it qualifies, posts a system notification that opens the matching screen. onMessageReceived
 * drops Braze messages and messages for logged-out users, then parses the map and asks
 * isDisplayable whether to show it. For displayable messages it broadcasts getaway comments, calls
 * showNotification and resets the notification sync timestamp. showNotification derives a
 * notification id from the type and reads a counter stored in the extras of any notification
 * already shown under that id. It passes that counter to buildPendingIntent, which picks the
 * destination screen by notification group. Writing the counter back into the new notification
 * lets repeated messages under one id show as a single growing entry.
 */
package com.ixrivik.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.os.Build
import android.os.Bundle

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.ixrivik.riserkit.model.mapping.Notification
import com.ixrivik.riserkit.model.mapping.Notification.Companion.TYPE
import com.ixrivik.riserkit.service.RiserUploadService
import com.ixrivik.riserkit.usertracking.userevents.AchievementUserEvent
import com.ixrivik.riserkit.usertracking.userevents.TripUserEvent
import com.ixrivik.ui.MainActivity
import com.ixrivik.ui.SectionActivity
import com.ixrivik.ui.achievement.AchievementOverviewActivity
import com.ixrivik.ui.bike.BikeActivity
import com.ixrivik.ui.follower.FollowerOverviewActivity
import com.ixrivik.ui.follower.FollowerOverviewActivity.Companion.StartScreen
import com.ixrivik.ui.getaway.GetawayActivity
import com.ixrivik.ui.group.GroupNavigator
import com.ixrivik.ui.helmet.HelmetActivity
import com.ixrivik.ui.intercom.IntercomActivity
import com.ixrivik.ui.notification.NotificationActivity
import com.ixrivik.ui.posting.PostingDetailActivity
import com.ixrivik.ui.profile.ProfileActivity
import com.ixrivik.ui.rewind.RewindPlayerActivity
import com.ixrivik.ui.tripdetail.TripActivity
import com.ixrivik.util.PlaceholderTransformation
import com.ixrivik.util.handleBrazeMessage

import format.getNotificationGroup
import app.notification.getIconForType
import app.notification.getNotificationMessage
import app.location2.CommentListener
import location.CurrentIdProvider
import app.environment.RiserKitEnvironment

import logging.Logger2 as Logger

import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL

/**
 * As a FirebaseMessagingService, Firebase calls onMessageReceived and onNewToken off the main
 * thread, which is what lets showNotification download the icon synchronously.
 */
class RiserFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * Order matters: Braze payloads are consumed before the login check, so they are handled even
     * for logged-out users, while everything below requires a logged-in user.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Braze messages are handled separately
        if (handleBrazeMessage(remoteMessage)) {
            Logger.i("Push notification was a Braze message")
            return
        }
        // skip everything if the user is not logged in
        if (!RiserKitEnvironment.current.userPreferences.isLoggedIn()) {
            Logger.i("Push notification skipped because user was not logged in")
            return
        }

        val data = remoteMessage.data
        Logger.i(data.toString())

        val pushNotification = PushNotification(data)
        Logger.i(pushNotification.toString())

        // Reading isDisplayable queues a log upload for SEND_LOGS messages, so it is read once
        // here and nowhere else in this flow.
        if (pushNotification.isDisplayable) {
            // The getaway comment broadcast is sent before the notification is posted.
            logGetawayEvent(this, pushNotification)

            showNotification(this, pushNotification)

            // Only displayed messages reset the NOTIFICATIONS sync timestamp; invalid or
            // log-request messages leave it untouched.
            RiserUploadService.resetTimestamp(applicationContext, RiserUploadService.Companion.SyncType.NOTIFICATIONS)
        } else {
            Logger.w("Notification not valid")
        }
    }

    /**
     * Firebase calls this when it issues a new registration token; the token overwrites the
     * previous one in the user preferences.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        RiserKitEnvironment.current.userPreferences.firebaseToken = token
    }

    /**
     * Parses the string data map of a push message into typed fields. Numeric ids default to 0
     * when absent and are treated as missing unless positive. The class is inner so that
     * isDisplayable can reach the service's applicationContext.
     */
    inner class PushNotification(map: Map<String, String>?) {

        var type: TYPE = TYPE.INVALID
            private set
        private var gid: String? = null
        private var friendshipId: Long = 0
        var tripId: Long = 0
            private set
        var bikeId: Long = 0
            private set
        var helmetId: Long = 0
            private set
        var intercomId: Long = 0
            private set
        var postingId: Long = 0
            private set
        var userId: Long = 0
            private set
        var getawayId: Long = 0
            private set
        var groupId: Long = 0
            private set
        var userFirstname: String? = null
            private set
        private var tripName: String? = null
        var iconUrl: String? = null
            private set
        var title: String? = null
            private set
        var subtitle: String? = null
            private set
        var url: String? = null
            private set

        init {
            // A null map leaves every field at its default, so type stays INVALID and the message
            // is not displayable.
            if (map != null) {
                // All parsing sits in one try block. If a value fails to parse (for example
                // trip_id "abc" throws NumberFormatException), the keys after it keep their
                // defaults, yet type, gid and user_firstname below are still read.
                try {
                    //-------------------------------------
                    // Data from Notification Service
                    //-------------------------------------
                    if (map.containsKey("trip_id")) {
                        tripId = java.lang.Long.parseLong(map["trip_id"])
                    }

                    if (map.containsKey("user_id")) {
                        userId = java.lang.Long.parseLong(map["user_id"])
                    }

                    if (map.containsKey("bike_id")) {
                        bikeId = java.lang.Long.parseLong(map["bike_id"])
                    }

                    if (map.containsKey("helmet_id")) {
                        helmetId = java.lang.Long.parseLong(map["helmet_id"])
                    }

                    if (map.containsKey("intercom_id")) {
                        intercomId = java.lang.Long.parseLong(map["intercom_id"])
                    }

                    if (map.containsKey("posting_id")) {
                        postingId = java.lang.Long.parseLong(map["posting_id"])
                    }

                    // groupposting_id is checked after posting_id, so when both keys are present
                    // the group posting id ends up in postingId.
                    if (map.containsKey("groupposting_id")) {
                        postingId = java.lang.Long.parseLong(map["groupposting_id"])
                    }

                    if (map.containsKey("getaway_id")) {
                        getawayId = java.lang.Long.parseLong(map["getaway_id"])
                    }

                    if (map.containsKey("group_id")) {
                        groupId = java.lang.Long.parseLong(map["group_id"])
                    }

                    //-------------------------------------
                    // Notification Data from Users
                    //-------------------------------------
                    if (map.containsKey("friendship_id")) {
                        friendshipId = java.lang.Long.parseLong(map["friendship_id"])
                    }

                    if (map.containsKey("achievement_id")) {
                        friendshipId = java.lang.Long.parseLong(map["achievement_id"])
                    }

                    if (map.containsKey("icon_url")) {
                        // Relative icon paths get a fixed host prefix. Values already starting
                        // with http, which includes https, are kept as they are. Empty strings
                        // stay empty, so downloadBitmap later returns null for them.
                        iconUrl = map["icon_url"]
                        if (iconUrl != null && iconUrl!!.isNotEmpty()) {
                            if (!iconUrl!!.startsWith("http")) {
                                iconUrl = "https://photos.example" + iconUrl
                            }
                        }
                    }

                    if (map.containsKey("title")) {
                        title = map["title"]
                    }

                    if (map.containsKey("subtitle")) {
                        subtitle = map["subtitle"]
                    }

                    if (map.containsKey("url")) {
                        url = map["url"]
                    }
                } catch (e: Exception) {
                    Logger.w("Notification parse exeption")
                }

                // The resolved type drives display, channel, notification id, label and tap
                // destination.
                this.type = TYPE.find(map["type"])
                this.gid = map["gid"]
                this.userFirstname = map["user_firstname"]
            }
        }

        /**
         * Returns the first positive id in the order trip, bike, getaway, group, user, or null
         * when none is positive. For example, trip 0, bike 7 and user 3 give 7. buildPendingIntent
         * uses it as the request code.
         */
        val primaryId: Long?
            get() {
                if (this.tripId > 0) {
                    return this.tripId
                }

                if (this.bikeId > 0) {
                    return this.bikeId
                }

                if (this.getawayId > 0) {
                    return this.getawayId
                }

                if (this.groupId > 0) {
                    return this.groupId
                }

                return if (this.userId > 0) {
                    this.userId
                } else null

            }

        /**
         * Decides whether a notification is posted. INVALID types and types without a group are
         * dropped, and PURCHASE and GENERIC groups always pass. Every other group also needs
         * user_firstname, which feeds the label.
         */
        val isDisplayable: Boolean
            get() {
                if (this.type == TYPE.INVALID) {
                    return false
                }

                // SEND LOGS EVENT
                if (this.type == TYPE.SEND_LOGS) {
                    // A SEND_LOGS message acts as a remote command: it queues a log upload and is
                    // never shown.
                    SendLoggingDataToServerWorker.enqueueUpload(applicationContext)
                    return false
                }

                val group = Notification.getNotificationGroup(this.type) ?: return false

                if (group == Notification.Companion.NOTIFICATION_GROUP.PURCHASE) {
                    return true
                }

                return if (group == Notification.Companion.NOTIFICATION_GROUP.GENERIC) {
                    true
                } else this.userFirstname != null

            }

        override fun toString(): String {
            return "PushNotification{" +
                    "type='" + this.type + '\'' +
                    ", gid='" + this.gid + '\'' +
                    ", friendshipId=" + this.friendshipId +
                    ", tripId=" + this.tripId +
                    ", bikeId=" + this.bikeId +
                    ", getawayID=" + this.getawayId +
                    ", groupId=" + this.groupId +
                    ", postingId=" + this.postingId +
                    ", userId=" + this.userId +
                    ", title=" + this.title + '\'' +
                    ", userFirstname='" + this.userFirstname + '\'' +
                    ", tripName='" + this.tripName + '\'' +
                    ", iconUrl='" + this.iconUrl + '\'' +
                    '}'
        }
    }

    companion object {

        /**
         * Runs once when the class is loaded and enables vector drawables from resources for
         * AppCompat.
         */
        init {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }

        /**
         * Registers the channel named after the notification group, falling back to Unknown when
         * the type has no group, and returns its id for the builder. Android leaves most settings
         * of an already created channel id unchanged, so the settings below take full effect only
         * on first creation.
         */
        private fun createChannel(manager: NotificationManager, pn: PushNotification): String {
            val group = Notification.getNotificationGroup(pn.type)
            val channelId = group?.name ?: "Unknown"

            val importance = NotificationManager.IMPORTANCE_UNSPECIFIED
            val channel = NotificationChannel(channelId, channelId, importance)
            channel.enableLights(true)
            channel.enableVibration(true)
            channel.setShowBadge(false)

            // The importance passed to the constructor is replaced here with IMPORTANCE_DEFAULT
            // before the channel is registered.
            channel.importance = NotificationManager.IMPORTANCE_DEFAULT
            // VISIBILITY_PRIVATE hides the notification content on a secure lock screen.
            channel.lockscreenVisibility = android.app.Notification.VISIBILITY_PRIVATE

            manager.createNotificationChannel(channel)
            return channelId
        }

        /**
         * Picks the id the notification is posted under, and posting under an id that is already
         * shown replaces that entry. Getaway comments share one id per getaway and rewinds one per
         * trip. Four types use fixed negative ids, so each keeps a single entry. All other types
         * take an id from CurrentIdProvider. Long ids are narrowed with toInt, which keeps only
         * the low 32 bits.
         */
        private fun getNotificationId(pn: PushNotification, context: Context): Int {
            if (pn.type == TYPE.NEW_GETAWAY_COMMENT || pn.type == TYPE.NEW_GETAWAY_COMMENT_REPLY) {
                return pn.getawayId.toInt()
            } else if (pn.type == TYPE.NEW_TRIP) {
                return -1
            } else if (pn.type == TYPE.ACHIEVEMENT_UNLOCKED) {
                return -2
            } else if (pn.type == TYPE.FOLLOW_REQUESTED) {
                return -3
            } else if (pn.type == TYPE.NEW_FOLLOWER) {
                return -4
            } else if (pn.type == TYPE.REWIND_CREATED) {
                return pn.tripId.toInt()
            }

            val currentId = CurrentIdProvider(context).currentId()
            return currentId.toInt()
        }

        /**
         * Fetches the image synchronously on the calling thread and decodes it. Null or empty
         * URLs, malformed URLs and I/O errors return null, and the notification is then posted
         * without a large icon.
         */
        private fun downloadBitmap(strURL: String?): Bitmap? {
            if (strURL == null || strURL.isEmpty()) return null

            try {
                val connection = URL(strURL).openConnection() as HttpURLConnection
                connection.doInput = true
                connection.connect()

                val inputStream = connection.inputStream
                return BitmapFactory.decodeStream(inputStream)
            } catch (e: MalformedURLException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            }

            return null
        }

        /**
         * Maps the notification to the screen it opens, or returns null for no tap action. count
         * is how many notifications were already merged under this id; when it is above 0, the
         * TRIP and FOLLOW groups open an overview screen instead of a single item.
         */
        private fun buildPendingIntent(pn: PushNotification, count: Int, context: Context): PendingIntent? {
            val group = Notification.getNotificationGroup(pn.type) ?: return null

            // From Android 12 on, a PendingIntent must declare its mutability, so FLAG_MUTABLE is
            // added there. FLAG_UPDATE_CURRENT lets a later notification with the same request
            // code replace the extras of an earlier one.
            val riserPendingScheme = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            else
                PendingIntent.FLAG_UPDATE_CURRENT

            // Rewinds open the player directly, without the MainActivity back stack. Their request
            // code is primaryId, which is the trip id whenever that id is positive.
            if (pn.type == TYPE.REWIND_CREATED) {
                val intent = RewindPlayerActivity.createIntent(context, pn.tripId, TripUserEvent.Companion.SOURCE.notification)
                return PendingIntent.getActivity(context, pn.primaryId?.toInt() ?: 0, intent, riserPendingScheme)
            }

            var intent: Intent? = null

            when (group) {
                Notification.Companion.NOTIFICATION_GROUP.TRIP -> {
                    if (count > 0) {
                        // if there is already a trip notification open the notification overview
                        intent = Intent(context, NotificationActivity::class.java)
                    } else {
                        // open the trip detail view
                        intent = TripActivity.newIntent(context, pn.tripId, TripUserEvent.Companion.SOURCE.notification, false)
                    }
                }
                Notification.Companion.NOTIFICATION_GROUP.SECTION -> {

                    intent = SectionActivity.newIntent(context, pn.tripId)

                }
                Notification.Companion.NOTIFICATION_GROUP.FOLLOW -> {
                    if (count > 0) {
                        // Open the correct segment inside the follower screen
                        val currentUserId = RiserKitEnvironment.current.cachedUserId ?: return null

                        val startScreen = when (pn.type) {
                            TYPE.FOLLOW_REQUESTED -> StartScreen.REQUESTS
                            TYPE.NEW_FOLLOWER -> StartScreen.FOLLOWERS
                            else -> StartScreen.FOLLOWING
                        }

                        intent = FollowerOverviewActivity.createIntent(context, currentUserId, startScreen)

                    } else {
                        intent = ProfileActivity.createIntent(context, pn.userId)
                    }
                }
                Notification.Companion.NOTIFICATION_GROUP.BIKE -> {
                    intent = BikeActivity.createIntent(context, pn.bikeId)

                }
                Notification.Companion.NOTIFICATION_GROUP.HELMET -> {
                    intent = HelmetActivity.createIntent(context, pn.helmetId)

                }
                Notification.Companion.NOTIFICATION_GROUP.INTERCOM -> {
                    intent = IntercomActivity.createIntent(context, pn.intercomId)
                }
                Notification.Companion.NOTIFICATION_GROUP.POSTING -> {
                    intent = PostingDetailActivity.createIntent(context, pn.postingId)

                }
                Notification.Companion.NOTIFICATION_GROUP.GETAWAY -> {
                    // showComments is true only for NEW_GETAWAY_COMMENT.
                    val showComments = pn.type == TYPE.NEW_GETAWAY_COMMENT
                    intent = GetawayActivity.newIntent(context, pn.getawayId, null, showComments)

                }
                Notification.Companion.NOTIFICATION_GROUP.GROUP -> {
                    val isPostingNotification = pn.type == TYPE.NEW_GROUP_POSTING
                            || pn.type == TYPE.NEW_GROUP_POSTING_COMMENT

                    if (!isPostingNotification) {
                        intent = GroupNavigator.openGroup(context, pn.groupId)
                    } else {
                        // Ids of 0 or below count as absent. Only when both ids are present does
                        // the group open on the posting; otherwise it opens with whatever group id
                        // arrived.
                        val groupId = if (pn.groupId > 0) pn.groupId else null
                        val postingId = if (pn.postingId > 0) pn.postingId else null

                        if (groupId != null && postingId != null) {
                            intent = GroupNavigator.openGroupWithTarget(context, groupId, postingId)
                        } else {
                            intent = GroupNavigator.openGroup(context, groupId ?: pn.groupId)
                        }
                    }
                }
                Notification.Companion.NOTIFICATION_GROUP.ACHIEVEMENT -> {

                    intent = AchievementOverviewActivity.createIntent(context, pn.userId, AchievementUserEvent.Companion.SOURCE.notification)

                }
                Notification.Companion.NOTIFICATION_GROUP.GENERIC -> {
                    // Generic notifications go through WebViewStartService instead of an activity,
                    // with no back stack and always request code 0, so each generic notification
                    // replaces the PendingIntent extras of the previous one.
                    val intent2 = WebViewStartService.Companion.createIntent(context, pn.url, pn.title, pn.subtitle)
                    return PendingIntent.getService(context, 0, intent2, riserPendingScheme)

                }
                else -> {
                    // no intent for the other groups
                }
            }

            if (intent == null) return null

            val builder = TaskStackBuilder.create(context)
            // MainActivity is placed under the target screen so that pressing back from the opened
            // screen returns into the app.
            builder.addNextIntentWithParentStack(Intent(context, MainActivity::class.java))

            // Finally add the intent
            builder.addNextIntent(intent)

            // without a primary id the request code is 0
            val requestCode = pn.primaryId?.toInt() ?: 0

            return builder.getPendingIntent(requestCode, riserPendingScheme)
        }

        /**
         * Only the two getaway comment types trigger the broadcast, which carries the getaway id;
         * all other types are ignored.
         */
        fun logGetawayEvent(context: Context, pn: PushNotification) {
            if (pn.type == TYPE.NEW_GETAWAY_COMMENT || pn.type == TYPE.NEW_GETAWAY_COMMENT_REPLY) {
                // inform other listeners about the getaway comment
                CommentListener.sendCommentBroadcast(context, CommentListener.Companion.CommentType.GETAWAY, pn.getawayId)
            }
        }

        /**
         * Posts or replaces the system notification. The count is read from the currently shown
         * notification before notify, because posting under the same id discards the old extras.
         */
        fun showNotification(context: Context, notification: PushNotification) {
            Logger.i("show notification")
            val notificationId = getNotificationId(notification, context)
            val currentSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

            val mNotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            // keep track of how many notifications with this id are already shown
            val activeNotifications = mNotificationManager.activeNotifications
            val existingNotification = activeNotifications.firstOrNull { it.id == notificationId }

            var count = 0
            val extras = existingNotification?.notification?.extras

            if (extras != null) {
                // Example: a second NEW_TRIP finds the first one under id -1 with count 1. The
                // label gets 1, the tap opens the notification overview, and the new notification
                // stores 2.
                count = extras.getInt("NOTIFICATION_COUNT", 0)
            }
            Logger.i("currentNotificationsTagCount = $count")

            val pendingIntent = buildPendingIntent(notification, count, context)
            val channelId = createChannel(mNotificationManager, notification)

            val newBundle = Bundle()
            // Storing this value in the new notification lets the next message under the same id
            // read how many came before it.
            newBundle.putInt("NOTIFICATION_COUNT", count + 1)

            val builder = NotificationCompat.Builder(context, channelId)
                    .setSmallIcon(Notification.getIconForType(notification.type))
                    .setSound(currentSound)
                    .setOnlyAlertOnce(true)
                    .setVibrate(longArrayOf(1000))
                    .setExtras(newBundle)
                    .setAutoCancel(true)

            // WEBVIEW and DISCOUNT_50 show the title, plus a non-blank subtitle, exactly as sent
            // in the payload. Other types get a localized label built from the type, first name,
            // count and title.
            if (notification.type == TYPE.WEBVIEW || notification.type == TYPE.DISCOUNT_50) {
                // take the text from the message
                builder.setContentTitle(notification.title)

                // sometimes there is also a subtitle provided
                if (notification.subtitle != null && notification.subtitle?.isNotBlank() == true) {
                    builder.setContentText(notification.subtitle)
                }

            } else {
                // build the label based on the type
                val label = Notification.getNotificationMessage(
                        context.resources, notification.type,
                        notification.userFirstname ?: "",
                        count, notification.title)
                builder.setContentTitle(label)
            }

            // Is an image url available
            val bitmap = downloadBitmap(notification.iconUrl)
            if (bitmap != null) {
                // The downloaded bitmap passes through PlaceholderTransformation before it becomes
                // the large icon.
                builder.setLargeIcon(PlaceholderTransformation().transform(bitmap))
            }

            if (pendingIntent != null) {
                builder.setContentIntent(pendingIntent)
            }


            // Notifying under an id that is already shown replaces it, so types with a shared or
            // fixed id show a single entry.
            mNotificationManager.notify(notificationId, builder.build())
        }
    }

}
