package app.feed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.widget.TextView
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import app.datasource.EntityRef
import app.datasource.PostingRepository.PostingReportReason
import app.datasource.SignedIn
import app.environment.RiserKitEnvironment
import app.viewmodel.ViewModelFactory
import backend.composeClick
import backend.composeShows
import backend.idleUntil
import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.FeedEntry
import com.ixrivik.riserkit.model.mapping.LikeCommentData
import app.datasource.RiserClient
import com.ixrivik.ui.posting.PostDetailViewModel
import com.ixrivik.ui.posting.PostingDetailActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The feed tab, likes, comments, postings and reports, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class FeedTest {
    companion object {
        @JvmStatic @BeforeClass
        fun backend() { SignedIn.start() }
    }

    private val env get() = RiserKitEnvironment.current
    private fun <T : androidx.lifecycle.ViewModel> model(type: Class<T>) = ViewModelFactory(RiserClient.instance, env).create(type)

    private fun until(done: () -> Boolean) {
        repeat(300) { shadowOf(Looper.getMainLooper()).idle(); if (done()) return; Thread.sleep(10) }
        fail("not reached")
    }

    private suspend fun page(source: androidx.paging.PagingSource<String, FeedEntry>, key: String?) =
        source.load(if (key == null) LoadParams.Refresh(null, 2, false) else LoadParams.Append(key, 2, false))
            as LoadResult.Page<String, FeedEntry>

    @Test
    fun feedShowsTheBackendsItemsNewestFirstAndLoadsTheNextPage() = runBlocking {
        SignedIn.me()
        val rider = SignedIn.Other("Bo")
        env.syncComponent.followerRepository.followUser(rider.id)
        val ids = listOf("01", "03", "02").map { day ->
            rider.call("POST", "users/${rider.id}/trips", """{"distance":1000,"created_at":"2026-01-${day}T10:00:00.000Z"}""").get("id").asLong
        }
        val source = FeedItemsPagerSupplier(model(NewFeedViewModel::class.java), FeedFilter.ALL)()
        val first = page(source, null)
        assertEquals(listOf("trip-${ids[1]}", "trip-${ids[2]}"), first.data.map { it.gid })
        val next = page(source, first.nextKey!!)
        assertEquals(listOf("trip-${ids[0]}"), next.data.map { it.gid })
        assertNull(next.nextKey)
    }

    @Test
    fun newPostingAppearsInTheFeedAndALikeCountsAtTheBackendAndOnScreen() = runBlocking {
        val me = SignedIn.me()
        val posting = env.syncComponent.postingRepository.savePosting("First ride of the year", null)
        val feed = model(NewFeedViewModel::class.java)
        val top = page(FeedItemsPagerSupplier(feed, FeedFilter.ALL)(), null).data.first()
        assertEquals("posting-${posting.id}", top.gid)

        feed.togglePostingLike(posting.id, LikeCommentData(false, 0, 0))
        until { feed.likeStates.value[EntityRef.PostingRef(posting.id)]?.likeCount == 1 }
        val likers = SignedIn.Other("Cy").call("GET", "postings/${posting.id}/likes").getAsJsonArray("data")
        assertEquals(me, likers.single().asJsonObject.get("id").asLong)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aFollowedRidersTripCardShowsTheMapPictureTheBackendServes() {
        SignedIn.me()
        val rider = SignedIn.Other("Ed")
        runBlocking { env.syncComponent.followerRepository.followUser(rider.id) }
        rider.call("POST", "users/${rider.id}/trips", """{"title":"Pass loop","main_section":{"distance":8000}}""")
        val main = Robolectric.buildActivity(com.ixrivik.ui.MainActivity::class.java).setup().get()
        main.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.mainBottomBar).selectedItemId = R.id.navi_newsfeed
        // The stand-in's map pictures are drawn on this land colour.
        fun showsMap(): Boolean {
            val root = main.window.decorView
            val drawn = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
            val pixels = IntArray(drawn.width * drawn.height).also { drawn.getPixels(it, 0, drawn.width, 0, 0, drawn.width, drawn.height) }
            return pixels.any { it == 0xFFE6EAE3.toInt() }
        }
        // Up to twice idleUntil's 10 s: the first picture of a test run waits for the image loader to start.
        assertTrue(idleUntil(::showsMap) || idleUntil(::showsMap))
    }

    @Test
    fun theFeedsAddControlOpensTheCreateSheetWhosePostingRowSendsANewPosting() {
        SignedIn.me()
        val main = Robolectric.buildActivity(com.ixrivik.ui.MainActivity::class.java).setup().get()
        main.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.mainBottomBar).selectedItemId = R.id.navi_newsfeed
        until { main.composeShows("ADD") }
        main.composeClick("ADD")
        val feed = main.supportFragmentManager.findFragmentByTag("MainFragment")!!
        lateinit var sheet: CreateOptionsBottomSheet
        until { (feed.childFragmentManager.findFragmentByTag("CreateOptionsBottomSheet") as? CreateOptionsBottomSheet)?.also { sheet = it }?.view != null }
        sheet.requireView().findViewById<android.view.View>(R.id.create_option_posting).performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(com.ixrivik.ui.posting.AddPostingActivity::class.java.name, intent.component!!.className)

        val add = Robolectric.buildActivity(com.ixrivik.ui.posting.AddPostingActivity::class.java, intent).setup().get()
        add.findViewById<TextView>(R.id.add_post_et_note).text = "Sunday ride to the lake"
        add.findViewById<android.view.View>(R.id.add_post_btn_post_now).performClick()
        until { add.isFinishing }
        assertTrue(SignedIn.table("postings").any { it.get("note")?.takeUnless { n -> n.isJsonNull }?.asString == "Sunday ride to the lake" })
    }

    @Test
    fun commentIsPostedAndShownAndAnEmptyOneCannotBeSent() {
        SignedIn.me()
        val posting = runBlocking { env.syncComponent.postingRepository.savePosting("Pass road", null) }
        val app = RuntimeEnvironment.getApplication()
        val screen = Robolectric.buildActivity(PostingDetailActivity::class.java, PostingDetailActivity.createIntent(app, posting.id)).setup().get()
        val input = screen.findViewById<TextView>(R.id.posting_et_comment)
        val send = screen.findViewById<android.view.View>(R.id.posting_btn_send_comment)
        input.text = "   "
        until { true }
        assertFalse(send.isEnabled)

        input.text = "Great view"
        until { send.isEnabled }
        send.performClick()
        until { SignedIn.table("comments").any { it.get("object_id").asLong == posting.id } && input.text.isEmpty() }
        until { texts(screen.window.decorView).contains("Great view") }
        assertEquals("Great view", SignedIn.table("comments").single { it.get("object_id").asLong == posting.id }.get("text").asString)
    }

    private fun texts(v: android.view.View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is android.view.ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun reportReachesTheBackendWithItsTypeAndText() = runBlocking {
        SignedIn.me()
        val rider = SignedIn.Other("Di")
        val posting = rider.call("POST", "postings", null).get("id").asLong
        model(PostDetailViewModel::class.java).sendComplaint(posting, null, PostingReportReason.Spam, "Advertising only")
        val complaint = SignedIn.table("complaints").single { it.get("posting_id").asLong == posting }
        assertEquals("spam", complaint.get("reason").asString)
        assertEquals("Advertising only", complaint.get("note").asString)
    }
}
