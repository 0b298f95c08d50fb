package com.ixrivik.service

import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import androidx.core.os.bundleOf
import app.environment.RiserKitEnvironment
import com.google.firebase.messaging.FirebaseMessagingService
import com.ixrivik.LoggedIn
import com.ixrivik.ui.MainActivity
import com.ixrivik.ui.SectionActivity
import com.ixrivik.ui.achievement.AchievementOverviewActivity
import com.ixrivik.ui.bike.BikeActivity
import com.ixrivik.ui.getaway.GetawayActivity
import com.ixrivik.ui.group.GroupNavigator
import com.ixrivik.ui.helmet.HelmetActivity
import com.ixrivik.ui.intercom.IntercomActivity
import com.ixrivik.ui.posting.PostingDetailActivity
import com.ixrivik.ui.profile.ProfileActivity
import com.ixrivik.ui.tripdetail.TripActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Pushes as FCM delivers them: each group's notification and the screen its tap opens. */
@RunWith(RobolectricTestRunner::class)
class RiserFirebaseMessagingServiceTest {

    companion object {
        @BeforeClass @JvmStatic fun up() { LoggedIn.startBackend() }
        @AfterClass @JvmStatic fun down() = LoggedIn.stopBackend()
    }

    private val app = RuntimeEnvironment.getApplication()
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    /** Delivers a push with [data]; gives the notification it posted, if any. */
    private fun push(vararg data: Pair<String, String>): android.app.Notification? {
        app.getSystemService(NotificationManager::class.java).cancelAll()
        val intent = Intent(FirebaseMessagingService.ACTION_RECEIVE).putExtras(bundleOf(*data))
        Robolectric.buildService(RiserFirebaseMessagingService::class.java, intent).create().startCommand(0, 1)
        return notifications.allNotifications.singleOrNull()
    }

    /** Taps [n]; gives the screen that ends up on top (the last started). */
    private fun tap(n: android.app.Notification): Intent? {
        shadowOf(app).clearNextStartedActivities()
        n.contentIntent?.send() ?: return null
        // A generic push's tap goes through WebViewStartService first.
        shadowOf(app).nextStartedService?.let { s ->
            Robolectric.buildService(WebViewStartService::class.java, s).create().startCommand(0, 1)
            for (i in 0 until 100) {
                shadowOf(Looper.getMainLooper()).idle()
                if (shadowOf(app).peekNextStartedActivity() != null) break
                Thread.sleep(20)
            }
        }
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun aPushOfEachGroupPostsANotificationWhoseTapOpensItsScreen() {
        LoggedIn.user()
        val name = "user_firstname" to "Ann"
        val opens = listOf(
            listOf("type" to "NEW_TRIP_LIKE", "trip_id" to "5", name) to TripActivity::class.java,
            listOf("type" to "NEW_SECTION_COMMENT", "trip_id" to "5", name) to SectionActivity::class.java,
            listOf("type" to "NEW_BIKE_LIKE", "bike_id" to "6", name) to BikeActivity::class.java,
            listOf("type" to "NEW_HELMET_LIKE", "helmet_id" to "7", name) to HelmetActivity::class.java,
            listOf("type" to "NEW_INTERCOM_COMMENT", "intercom_id" to "8", name) to IntercomActivity::class.java,
            listOf("type" to "NEW_FOLLOWER", "user_id" to "9", name) to ProfileActivity::class.java,
            listOf("type" to "NEW_POSTING", "posting_id" to "10", name) to PostingDetailActivity::class.java,
            listOf("type" to "GETAWAY_REMINDER", "getaway_id" to "11", name) to GetawayActivity::class.java,
            listOf("type" to "GROUP_INVITE", "group_id" to "12", name) to
                Class.forName(GroupNavigator.openGroup(app, 12).component!!.className),
            listOf("type" to "ACHIEVEMENT_UNLOCKED", "user_id" to "9", name) to AchievementOverviewActivity::class.java,
            listOf("type" to "WEBVIEW", "url" to "https://portal.example/news", "title" to "News") to MainActivity::class.java,
        )
        for ((data, screen) in opens) {
            val n = push(*data.toTypedArray())
            assertNotNull("${data[0]} posts", n)
            assertEquals("${data[0]} opens", screen.name, tap(n!!)?.component?.className)
        }
        // A purchase offer is shown with its own text and opens nothing.
        val offer = push("type" to "DISCOUNT_50", "title" to "50 % off")
        assertEquals("50 % off", offer!!.extras.getString(android.app.Notification.EXTRA_TITLE))
        assertNull(tap(offer))
    }

    @Test
    fun pushesThatAreNotShown() {
        // Logged out: nothing, not even a valid push.
        assertNull(push("type" to "NEW_TRIP_LIKE", "trip_id" to "5", "user_firstname" to "Ann"))
        LoggedIn.user()
        // A type the app doesn't know, and a user's push without the user's name.
        assertNull(push("type" to "NEW_SPACESHIP", "user_firstname" to "Ann"))
        assertNull(push("type" to "NEW_TRIP_LIKE", "trip_id" to "5"))
    }

    @Test
    fun aNewTokenIsStored() {
        val intent = Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra(FirebaseMessagingService.EXTRA_TOKEN, "t-1")
        Robolectric.buildService(RiserFirebaseMessagingService::class.java, intent).create().startCommand(0, 1)
        assertEquals("t-1", RiserKitEnvironment.current.userPreferences.firebaseToken)
    }
}
