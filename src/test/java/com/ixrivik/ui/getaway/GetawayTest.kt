package com.ixrivik.ui.getaway

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.EditText
import app.location2.Clock
import com.ixrivik.riserkit.service.RiserUploadService
import com.ixrivik.R
import java.io.File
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
import org.robolectric.annotation.GraphicsMode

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

    /** Creates a getaway in the wizard as a rider does (journey, sporty, [start], "Alps in June", [cover] picked when given). */
    private fun createInWizard(start: java.util.Date, cover: File? = null) {
        val wizard = Robolectric.buildActivity(CreateGetawayActivity::class.java, Intent(app, CreateGetawayActivity::class.java)).setup().get()
        assertTrue(idleUntil { wizard.findViewById<View>(R.id.createGetawayDurationJourney) != null })
        wizard.findViewById<View>(R.id.createGetawayDurationJourney).performClick()
        assertTrue(idleUntil { wizard.findViewById<View>(R.id.createGetawayStyleSporty)?.isShown == true })
        wizard.findViewById<View>(R.id.createGetawayStyleSporty).performClick()
        wizard.setStartTime(start)
        wizard.summaryScreen(wizard.window.decorView)
        assertTrue(idleUntil { wizard.findViewById<EditText>(R.id.createGetawayTitle)?.isShown == true })
        if (cover != null) {
            wizard.findViewById<View>(R.id.createGetawayPhotoContainer).performClick()
            shadowOf(wizard).receiveResult(shadowOf(wizard).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(cover)))
        }
        wizard.findViewById<EditText>(R.id.createGetawayTitle).setText("Alps in June")
        wizard.invalidateOptionsMenu(); idleUntil { true }
        assertTrue(shadowOf(wizard).clickMenuItem(R.id.create_getaway))
        assertTrue(idleUntil { wizard.isFinishing })
    }

    @Test
    fun wizardCreatesTheGetawayWithItsDatesAndStyle() {
        val userId = AppBackend.signUp()
        val start = Calendar.getInstance().apply { add(Calendar.DATE, 10); set(Calendar.HOUR_OF_DAY, 9); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }.time
        createInWizard(start)

        val stored = AppBackend.call("GET", "users/$userId/getaways")!!.getAsJsonArray("items").single().asJsonObject
        assertEquals(stored.toString(), "sporty", stored.get("style").asString)
        assertEquals("journey", stored.get("duration").asString)
        assertEquals(start, Clock.parseDate(stored.get("start_date").asString))

        val detail = Robolectric.buildActivity(GetawayActivity::class.java, GetawayActivity.newIntent(app, stored.get("id").asLong, null, false)).setup().get()
        val shown = listOf("#" + app.getString(R.string.Journey).lowercase(), "#" + app.getString(R.string.Sporty).lowercase(),
            RiserKitEnvironment.current.getUnitFormatter().formatDateTime(start))
        assertTrue(idleUntil { shown.all { detail.shows(it) } })
    }

    /** Whether [screen] shows the green of the test's cover (the list and the page darken it a little). */
    private fun showsGreen(screen: Activity): Boolean {
        val root = screen.window.decorView
        val drawn = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
        val pixels = IntArray(drawn.width * drawn.height).also { drawn.getPixels(it, 0, drawn.width, 0, 0, drawn.width, drawn.height) }
        return pixels.any { Color.green(it) > 100 && Color.red(it) < 40 && Color.blue(it) < 40 }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aCoverPickedInTheWizardShowsFromTheBackendInMyGetawaysAndOnItsPage() {
        val userId = AppBackend.signUp()
        val cover = File(app.cacheDir, "cover.png")
        cover.outputStream().use { Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        createInWizard(Calendar.getInstance().apply { add(Calendar.DATE, 10) }.time, cover)
        val id = AppBackend.call("GET", "users/$userId/getaways")!!.getAsJsonArray("items").single().asJsonObject.get("id").asLong
        // The upload that the wizard queued, run as WorkManager runs it once online.
        kotlinx.coroutines.runBlocking { androidx.work.testing.TestListenableWorkerBuilder.from(app, RiserUploadService::class.java).build().doWork() }
        assertTrue(idleUntil { AppBackend.call("GET", "getaways/$id")!!.get("photo_large_url")?.isJsonNull == false })

        // The phone's own copies go, as on another phone or after a fresh install: what shows comes from the backend.
        File(app.filesDir, "photos").deleteRecursively(); cover.delete()
        val list = Robolectric.buildActivity(GetwayOverviewActivity::class.java, GetwayOverviewActivity.createIntent(app)).setup().get()
        assertTrue(idleUntil { showsGreen(list) } || idleUntil { showsGreen(list) })
        val page = Robolectric.buildActivity(GetawayActivity::class.java, GetawayActivity.newIntent(app, id, null, false)).setup().get()
        assertTrue(idleUntil { showsGreen(page) })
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
