package com.ixrivik.ui.getaway

import android.content.Intent
import android.view.View
import android.widget.EditText
import app.location2.Clock
import com.ixrivik.R
import java.util.Calendar
import org.robolectric.Shadows.shadowOf
import backend.AppBackend
import backend.idleUntil
import backend.shows
import app.environment.RiserKitEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GetawayTest {
    companion object {
        @JvmStatic @BeforeClass
        fun backend() = AppBackend.start()
    }

    private val app = RuntimeEnvironment.getApplication()

    /** A time [days] from now at [hour] UTC, as the backend writes dates; invitations are open only before the start. */
    private fun inDays(days: Long, hour: Int) = java.time.LocalDate.now(java.time.ZoneOffset.UTC).plusDays(days).atTime(hour, 0)
        .format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"))

    /** A getaway of another rider; gives its id and its invitation token (the one its share link carries). */
    private fun othersGetaway(): Pair<Long, String> {
        val owner = AppBackend.signUp()
        val created = AppBackend.call("POST", "users/$owner/getaways", mapOf("title" to "Dolomites Loop", "note" to "Three passes",
            "start_date" to inDays(30, 8), "end_date" to inDays(30, 18), "style" to "sporty", "duration" to "day_trip"))!!
        return created.get("id").asLong to created.get("invitation_token").asString
    }

    @Test
    fun discussionPostReachesTheBackend() {
        val (id, _) = othersGetaway()
        val screen = Robolectric.buildActivity(GetawayActivity::class.java, GetawayActivity.newIntent(app, id, null, true)).setup().get()
        idleUntil { true }
        var posted = false
        screen.addComment("Meet at the fuel stop", 0, { posted = true }, { throw AssertionError(it.toString()) })
        assertTrue(idleUntil { posted })
        val comments = AppBackend.call("GET", "getaways/$id/comments")!!
        assertEquals(comments.toString(), true, comments.toString().contains("Meet at the fuel stop"))
    }

    @Test
    fun wizardCreatesTheGetawayWithItsDatesAndStyle() {
        val userId = AppBackend.signUp()
        val wizard = Robolectric.buildActivity(CreateGetawayActivity::class.java, Intent(app, CreateGetawayActivity::class.java)).setup().get()
        assertTrue(idleUntil { wizard.findViewById<View>(R.id.createGetawayDurationJourney) != null })
        wizard.findViewById<View>(R.id.createGetawayDurationJourney).performClick()
        assertTrue(idleUntil { wizard.findViewById<View>(R.id.createGetawayStyleSporty)?.isShown == true })
        wizard.findViewById<View>(R.id.createGetawayStyleSporty).performClick()
        val start = Calendar.getInstance().apply { add(Calendar.DATE, 10); set(Calendar.HOUR_OF_DAY, 9); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }.time
        wizard.setStartTime(start)
        wizard.summaryScreen(wizard.window.decorView)
        assertTrue(idleUntil { wizard.findViewById<EditText>(R.id.createGetawayTitle)?.isShown == true })
        wizard.findViewById<EditText>(R.id.createGetawayTitle).setText("Alps in June")
        wizard.invalidateOptionsMenu(); idleUntil { true }
        assertTrue(shadowOf(wizard).clickMenuItem(R.id.create_getaway))
        assertTrue(idleUntil { wizard.isFinishing })

        val stored = AppBackend.call("GET", "users/$userId/getaways")!!.getAsJsonArray("items").single().asJsonObject
        assertEquals(stored.toString(), "sporty", stored.get("style").asString)
        assertEquals("journey", stored.get("duration").asString)
        assertEquals(start, Clock.parseDate(stored.get("start_date").asString))

        val detail = Robolectric.buildActivity(GetawayActivity::class.java, GetawayActivity.newIntent(app, stored.get("id").asLong, null, false)).setup().get()
        val shown = listOf("#" + app.getString(R.string.Journey).lowercase(), "#" + app.getString(R.string.Sporty).lowercase(),
            RiserKitEnvironment.current.getUnitFormatter().formatDateTime(start))
        assertTrue(idleUntil { shown.all { detail.shows(it) } })
    }

    /** The getaway of another rider that invites me; the screen is open, showing Accept and Decline. */
    private fun invitedScreen(): Triple<Long, Long, GetawayActivity> {
        val (id, _) = othersGetaway()
        val me = AppBackend.signUp()
        // As the owner's app sends it (GetawayActivity.addFollowers, EditGetawayActivity.inviteFollowers).
        AppBackend.call("POST", "getaways/$id/getaway_invitations", mapOf("user_ids" to listOf(me)))
        val screen = Robolectric.buildActivity(GetawayActivity::class.java, GetawayActivity.newIntent(app, id, null, false)).setup().get()
        assertTrue(idleUntil { screen.shows(app.getString(R.string.Accept)) && screen.shows(app.getString(R.string.Decline)) })
        assertTrue(!screen.shows(app.getString(R.string.Leave)))
        return Triple(id, me, screen)
    }

    /** The shown view whose text is [text]. */
    private fun android.app.Activity.find(text: String): View? {
        fun find(v: View): View? = if (v is android.widget.TextView && v.text.toString() == text && v.isShown) v
            else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(window.decorView)
    }

    /** Taps the shown view whose text is [text], as the rider does. */
    private fun android.app.Activity.tap(text: String) = find(text)!!.performClick()

    @Test
    fun anInvitedRiderDeclinesAndTheInvitationIsGone() {
        val (id, me, screen) = invitedScreen()
        screen.tap(app.getString(R.string.Decline))
        assertTrue(idleUntil { AppBackend.call("GET", "getaways/$id/getaway_invitations")!!.getAsJsonArray("items")
            .none { it.asJsonObject.get("user_id").asLong == me && it.asJsonObject.get("status")?.takeIf { s -> !s.isJsonNull }?.asString != "declined" } })
        assertEquals(0, AppBackend.call("GET", "users/$me/getaways")!!.getAsJsonArray("items").size())
        assertEquals(0, AppBackend.call("GET", "getaways/$id")!!.getAsJsonArray("invitees").size())
    }

    @Test
    fun anInvitedRiderAcceptsAndThenMayLeave() {
        val (id, me, screen) = invitedScreen()
        screen.tap(app.getString(R.string.Accept))
        assertTrue(idleUntil { screen.shows(app.getString(R.string.Leave)) && !screen.shows(app.getString(R.string.Decline)) })
        assertEquals(listOf(me), AppBackend.call("GET", "getaways/$id")!!.getAsJsonArray("attendees").map { it.asLong })
    }

    @Test
    fun theOwnerInvitesAFollowerThroughThePicker() {
        val rider = AppBackend.signUp()
        val owner = AppBackend.signUp()
        val id = AppBackend.call("POST", "users/$owner/getaways", mapOf("title" to "Lake Loop", "start_date" to inDays(20, 9),
            "style" to "sporty", "duration" to "day_trip"))!!.get("id").asLong
        val screen = Robolectric.buildActivity(GetawayActivity::class.java, GetawayActivity.newIntent(app, id, null, false)).setup().get()
        assertTrue(idleUntil { screen.find(app.getString(R.string.Participants__0025d, 0)) != null })
        // The add button leads the row of participants, below their heading.
        val heading = screen.find(app.getString(R.string.Participants__0025d, 0))!!.parent as View
        val row = (heading.parent as android.view.ViewGroup).let { it.getChildAt(it.indexOfChild(heading) + 1) as android.view.ViewGroup }
        assertTrue(idleUntil { row.childCount > 0 })
        row.getChildAt(0).performClick()
        val picker = shadowOf(screen).nextStartedActivityForResult
        shadowOf(screen).receiveResult(picker.intent, android.app.Activity.RESULT_OK, Intent().putExtra("FRIENDS_KEY", longArrayOf(rider)))
        assertTrue(idleUntil { screen.shows(app.getString(R.string.Participants__0025d, 1)) })
        assertEquals(listOf(rider), AppBackend.call("GET", "getaways/$id")!!.getAsJsonArray("invitees").map { it.asLong })
    }

    @Test
    fun anInviteByTokenOpensTheGetawayAndAcceptingJoinsIt() {
        val (id, token) = othersGetaway()
        val me = AppBackend.signUp()
        val screen = Robolectric.buildActivity(GetawayActivity::class.java, GetawayActivity.newIntent(app, id, token, false)).setup().get()
        assertTrue(idleUntil { screen.supportActionBar?.title == "Dolomites Loop" })
        screen.accept(View(app))
        assertTrue(idleUntil { AppBackend.call("GET", "users/$me/getaways")!!.getAsJsonArray("items").size() == 1 })
        val invitation = AppBackend.call("GET", "getaways/$id/getaway_invitations")!!.getAsJsonArray("items").single().asJsonObject
        assertEquals(me, invitation.get("user_id").asLong)
    }
}
