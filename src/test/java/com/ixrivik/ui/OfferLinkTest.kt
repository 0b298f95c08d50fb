package com.ixrivik.ui

import android.content.Intent
import android.net.Uri
import app.environment.RiserKitEnvironment
import backend.idleUntil
import com.ixrivik.LoggedIn
import com.ixrivik.riserkit.usertracking.EventRecorder
import com.ixrivik.riserkit.usertracking.userevents.IapPurchaseCancel
import com.ixrivik.riserkit.usertracking.userevents.IapShow
import com.ixrivik.riserkit.usertracking.userevents.IapUserEvent
import com.ixrivik.riserkit.usertracking.userevents.UserEvent
import com.ixrivik.ui.intro.IntroActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** An offer link starts the app (the launcher hands it to the main screen), which opens the offer's paywall. */
@RunWith(RobolectricTestRunner::class)
class OfferLinkTest {

    companion object {
        @BeforeClass @JvmStatic fun up() { LoggedIn.startBackend() }
        @AfterClass @JvmStatic fun down() = LoggedIn.stopBackend()
    }

    @Test
    fun anOfferLinkStartsTheAppOnTheOffersPaywall() {
        val app = RuntimeEnvironment.getApplication()
        LoggedIn.user()
        val events = mutableListOf<UserEvent>()
        RiserKitEnvironment.current.eventTracker.registerRecorders(listOf(object : EventRecorder {
            override fun recordEvent(event: UserEvent) = events.add(event)
        }))
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://ixrivik.com/offer/winback?ignoreEligibility=true"), app, IntroActivity::class.java)
        val intro = Robolectric.buildActivity(IntroActivity::class.java, link).setup().get()
        assertTrue(idleUntil { shadowOf(intro).peekNextStartedActivity() != null })
        val forwarded = shadowOf(intro).nextStartedActivity
        assertEquals(MainActivity::class.java.name, forwarded.component?.className)

        Robolectric.buildActivity(MainActivity::class.java, forwarded).setup()
        assertTrue(events.toString(), idleUntil { IapShow(IapUserEvent.Companion.SOURCE.deeplink) in events })
        // The paywall, with nothing to sell here, closes without a purchase.
        assertTrue(events.toString(), events.any { it is IapPurchaseCancel })
    }
}
