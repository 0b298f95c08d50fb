package com.ixrivik.ui.notification

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.environment.RiserKitEnvironment
import com.ixrivik.LoggedIn
import com.ixrivik.R
import com.ixrivik.ui.profile.ProfileActivity
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import kotlinx.coroutines.runBlocking

/** The notification list from the backend; a tap opens the item's target. */
@RunWith(RobolectricTestRunner::class)
class NotificationActivityTest {

    companion object {
        @BeforeClass @JvmStatic fun up() { LoggedIn.startBackend() }
        @AfterClass @JvmStatic fun down() = LoggedIn.stopBackend()
    }

    @Test
    fun aTappedNotificationOpensItsTarget() {
        val me = LoggedIn.user()
        // Another rider (signed up and in at the backend, not in the app) follows the user.
        val (follower, token) = runBlocking {
            val onboarding = RiserKitEnvironment.current.syncComponent.onboardingRepository
            onboarding.register("bo$me@example.org", "Bo", "Rider", "", "secret12", "", null)
            onboarding.loginWithPassword("bo$me@example.org", "secret12", "").let { it.user.id to it.token }
        }
        OkHttpClient().newCall(Request.Builder().url("${LoggedIn.backend!!.baseUrl}users/$me/follow")
            .header("Authorization", "Token \"$token\"").post(ByteArray(0).toRequestBody()).build()).execute().close()

        val a = Robolectric.buildActivity(NotificationActivity::class.java).setup().get()
        val list = a.findViewById<RecyclerView>(R.id.notificationRecyclerView)
        // The list comes from the backend on its own threads.
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (list.findViewHolderForAdapterPosition(0) != null) break
            Thread.sleep(20)
        }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(ProfileActivity::class.java.name, opened.component?.className)
        assertEquals(follower, opened.getLongExtra("KEYUSER", 0))
    }
}
