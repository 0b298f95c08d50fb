package app.feed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.widget.TextView
import android.app.Activity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import app.datasource.EntityRef
import app.datasource.PostingRepository.PostingReportReason
import app.datasource.SignedIn
import app.environment.RiserKitEnvironment
import app.viewmodel.ViewModelFactory
import backend.composeClick
import backend.composeNodes
import backend.composeShows
import backend.idleUntil
import backend.text
import com.ixrivik.R
import com.ixrivik.riserkit.usertracking.EventRecorder
import com.ixrivik.riserkit.usertracking.userevents.IapShow
import com.ixrivik.riserkit.usertracking.userevents.IapUserEvent
import com.ixrivik.riserkit.usertracking.userevents.UserEvent
import com.ixrivik.riserkit.model.mapping.FeedChallengeEntry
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
        val source = FeedItemsPagerSupplier(model(NewFeedViewModel::class.java), FeedFilter.TRIPS)()
        val first = page(source, null)
        assertEquals(listOf("trip-${ids[1]}", "trip-${ids[2]}"), first.data.map { it.gid })
        val next = page(source, first.nextKey!!)
        assertEquals(listOf("trip-${ids[0]}"), next.data.map { it.gid })
        assertNull(next.nextKey)
    }

    /** The feed tab of the app started as a rider starts it. */
    private fun feedTab() = Robolectric.buildActivity(com.ixrivik.ui.MainActivity::class.java).setup().get().also {
        it.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.mainBottomBar).selectedItemId = R.id.navi_newsfeed
    }

    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
    private fun SemanticsNode.click() {
        var n: SemanticsNode? = this
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        n!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** The node holding [text] (or that [shown] picks) in the feed, which is scrolled from its top down, a screen at a time as a rider does, until it shows. */
    private fun Activity.scrollTo(text: String) = scrollTo { it.text().contains(text) }

    private fun Activity.scrollTo(shown: (SemanticsNode) -> Boolean): SemanticsNode? {
        fun nodes() = window.decorView.composeNodes(laidOut = true)
        fun feed() = nodes().first { it.config.getOrNull(SemanticsProperties.VerticalScrollAxisRange) != null }
        assertTrue(idleUntil { nodes().any { it.config.getOrNull(SemanticsProperties.VerticalScrollAxisRange) != null } })
        feed().config[SemanticsActions.ScrollToIndex].action!!.invoke(0)
        var wait = 10_000L
        var last = -1f
        repeat(60) {
            val end = System.currentTimeMillis() + wait
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
                nodes().firstOrNull(shown)?.let { return it }
                Thread.sleep(20)
            }
            val at = feed().config[SemanticsProperties.VerticalScrollAxisRange].value()
            if (at == last) return null
            last = at
            feed().config[SemanticsActions.ScrollBy].action!!.invoke(0f, 400f)
            wait = 1_500L
        }
        return null
    }

    /** Taps the control reading exactly [button] of the card nearest a text holding [label]. */
    private fun Activity.tap(label: String, button: String) {
        fun target(n: SemanticsNode): SemanticsNode? {
            var p: SemanticsNode? = n
            repeat(5) {
                p?.all()?.firstOrNull { it.text() == button }?.let { return it }
                p = p?.parent
            }
            return null
        }
        target(scrollTo { it.text().contains(label) && target(it) != null } ?: return fail("$label › $button"))!!.click()
    }

    private fun Activity.opened(type: Class<*>) = shadowOf(this).nextStartedActivity.also { assertEquals(type.name, it.component?.className) }

    @Test
    fun aFollowedRidersGarageAchievementGetawayChallengeAndGroupPostingShowInTheFeedWithTheOfferAndPromotionAndOpen() {
        SignedIn.me()
        val rider = SignedIn.Other("Gus")
        runBlocking { env.syncComponent.followerRepository.followUser(rider.id) }
        val backend = SignedIn.backend
        backend.addAchievementCollection("""{"id":"touring","title":{"en":"Touring"},"achievements":[{"id":"passes10","title":{"en":"10 passes"},"image_url":"${backend.baseUrl}files/badges/passes10.png","max_value":10}]}""")
        backend.setAchievementProgress(rider.id, "passes10", 10.0, true)
        val challenge = backend.addChallenge("""{"title":"Alps Week","is_worldwide":true}""")
        rider.call("POST", "challenges/$challenge/join")
        val group = rider.call("POST", "users/${rider.id}/groups", """{"title":"Lake Tourers"}""").get("id").asLong
        SignedIn.asMe("POST", "groups/$group/request")
        rider.call("POST", "groups/$group/postings", """{"note":"Meet at the bridge at nine"}""")
        rider.call("POST", "users/${rider.id}/getaways", """{"title":"Dolomites Loop","start_date":"2027-06-01T08:00:00.000Z","style":"sporty","duration":"day_trip"}""")
        rider.call("POST", "bikes/brands/suggest", """{"name":"Zephyrra","models":[{"id":777101,"name":"ZX 900"}]}""")
        val bike = rider.call("POST", "users/${rider.id}/bikes", """{"nickname":"Red Baron","model_id":777101}""").get("id").asLong
        rider.call("POST", "users/${rider.id}/helmets", """{"model":"RPHA 11"}""")

        backend.addFeedEntry("group_promotion", """{"title":{"en":"Riders near you"},"group_id":$group}""")
        backend.addFeedEntry("purchase_offer", """{"offer_id":"summer","end_date":"2027-08-01T00:00:00.000Z","image_ratio":2.0}""")
        val events = mutableListOf<UserEvent>()
        env.eventTracker.registerRecorders(listOf(object : EventRecorder { override fun recordEvent(event: UserEvent) = events.add(event) }))

        val main = feedTab()
        // The offer's card has no words for a reader (its badge is cleared, its countdown a view); a tap opens its paywall.
        main.scrollTo { n -> n.config.getOrNull(SemanticsActions.OnClick) != null && n.size.height > 100 && n.all().none { it.text().isNotEmpty() } }!!.click()
        assertTrue(events.toString(), idleUntil { IapShow(IapUserEvent.Companion.SOURCE.feed) in events })
        main.tap("Riders near you", app().getString(R.string.feed_open_group))
        assertTrue(main.opened(com.ixrivik.ui.group.GroupWebActivity::class.java).extras!!.let { e -> e.keySet().any { e.get(it) == group } })
        for (text in listOf("RPHA 11", "Zephyrra ZX 900", "Dolomites Loop", "Meet at the bridge at nine", "Congratulations Gus Other!")) assertTrue(text, main.scrollTo(text) != null)
        // The app reads the challenge a followed rider joined, but draws no card of it (FeedItem has no challenge type).
        val entries = runBlocking { (FeedItemsPagerSupplier(model(NewFeedViewModel::class.java), FeedFilter.ALL)().load(LoadParams.Refresh(null, 50, false)) as LoadResult.Page).data }
        assertEquals("Alps Week", entries.filterIsInstance<FeedChallengeEntry>().single().challenge?.title)

        main.scrollTo("Red Baron")!!.click()
        assertTrue(main.opened(com.ixrivik.ui.bike.BikeActivity::class.java).extras!!.let { e -> e.keySet().any { e.get(it) == bike } })
    }

    @Test
    fun suggestionRowsShowOtherRidersTripsPostingsGroupsChallengesAndBikesAndFollowAndJoinReachTheBackend() {
        val me = SignedIn.me()
        val backend = SignedIn.backend
        val challenge = backend.addChallenge("""{"title":"Coast Challenge","is_worldwide":true}""")
        val rider = SignedIn.Other("Hal")
        val group = rider.call("POST", "users/${rider.id}/groups", """{"title":"Coast Cruisers"}""").get("id").asLong
        val trip = rider.call("POST", "users/${rider.id}/trips", """{"title":"Coast Run","main_section":{"distance":8000}}""").get("id").asLong
        val note = okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM).addFormDataPart("note", "Sunset over the bay").build()
        okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(backend.baseUrl + "postings").header("Authorization", "Token \"${rider.token}\"").post(note).build()).execute().close()
        rider.call("POST", "users/${rider.id}/bikes", """{"nickname":"Blue","photo_large_url":"${backend.baseUrl}files/maps/$trip/square.png"}""")

        val main = feedTab()
        for (text in listOf("Coast Run", "Sunset over the bay")) assertTrue(text, main.scrollTo(text) != null)
        main.tap("Hal Other", app().getString(R.string.Follow))
        assertTrue(idleUntil { rider.call("GET", "users/${rider.id}/followers").getAsJsonArray("data").any { it.asJsonObject.get("id").asLong == me } })
        main.tap("Coast Cruisers", app().getString(R.string.Join))
        assertTrue(idleUntil { rider.call("GET", "groups/$group/members").getAsJsonArray("data").any { it.asJsonObject.get("id").asLong == me } })
        main.tap("Coast Challenge", app().getString(R.string.Join))
        assertTrue(idleUntil { SignedIn.table("challenge_participants").any { it.get("challenge_id").asLong == challenge && it.get("user_id").asLong == me } })
        // The row's card of bike pictures follows its title.
        fun SemanticsNode.next() = parent?.children?.let { row -> row.getOrNull(row.indexOfFirst { it.id == id } + 1) }
        main.scrollTo { it.text() == "Bikes of other riders" && it.next()?.config?.getOrNull(SemanticsActions.OnClick) != null }!!.next()!!.click()
        val images = main.opened(com.ixrivik.ui.bikeimage.BikeImageSuggestionsActivity::class.java).extras!!
        assertTrue(images.keySet().any { images.get(it) == "${backend.baseUrl}users/$me/suggestions/bike_images" })
    }

    @Test
    fun aChallengeJoinTheBackendRefusesIsNotTakenAsJoined() {
        SignedIn.me()
        val challenge = SignedIn.backend.addChallenge("""{"title":"Ridge Week","is_worldwide":true}""")
        val feed = model(NewFeedViewModel::class.java)
        SignedIn.whileRefused(403, "Failed to join challenge $challenge") { feed.joinChallenge(challenge) }
        assertFalse(challenge in env.syncComponent.challengeRepository.getChallengeIdsFlow().value)
    }

    @Test
    fun aLikeTheBackendRefusesIsNotShownAsLiked() {
        SignedIn.me()
        val posting = runBlocking { env.syncComponent.postingRepository.savePosting("Wet roads", null) }
        val feed = model(NewFeedViewModel::class.java)
        SignedIn.whileRefused(500, "Failed to change like of posting ${posting.id}") { feed.togglePostingLike(posting.id, LikeCommentData(false, 0, 0)) }
        assertFalse(feed.likeStates.value[EntityRef.PostingRef(posting.id)]?.likedByMe == true)
    }

    @Test
    fun theGarageChipShowsTheGarageItemsAndTheJournalChipThePostsWhoseLinkOpens() {
        SignedIn.me()
        val rider = SignedIn.Other("Ida")
        runBlocking { env.syncComponent.followerRepository.followUser(rider.id) }
        rider.call("POST", "users/${rider.id}/trips", """{"title":"Valley trip","main_section":{"distance":8000}}""")
        rider.call("POST", "users/${rider.id}/bikes", """{"nickname":"Night Owl"}""")
        rider.call("POST", "users/${rider.id}/helmets", """{"model":"Neotec 3"}""")
        val intercom = rider.call("POST", "users/${rider.id}/intercoms", """{"purchase_year":2025}""").get("id").asLong
        SignedIn.backend.addFeedEntry("post", """{"title":"Ten passes to ride this summer","link":"https://example.org/passes","source":"Journal"}""")

        val main = feedTab()
        main.scrollTo(app().getString(R.string.Garage))!!.click()
        for (text in listOf("Night Owl", "Neotec 3")) assertTrue(text, main.scrollTo(text) != null)
        assertNull(main.scrollTo("Valley trip")); assertNull(main.scrollTo("Ten passes"))
        // The intercom's card: a card of the rider (header to footer) that is neither the bike's nor the helmet's.
        main.scrollTo { n -> n.config.getOrNull(SemanticsActions.OnClick) != null && n.all().map { it.text() }.let { t ->
            "Ida Other" in t && t.any { it.contains("likes") } && t.none { it.contains("Night Owl") || it.contains("Neotec") } } }!!.click()
        assertTrue(main.opened(com.ixrivik.ui.intercom.IntercomActivity::class.java).extras!!.let { e -> e.keySet().any { e.get(it) == intercom } })

        main.scrollTo(app().getString(R.string.Journal))!!.click()
        main.scrollTo("Ten passes to ride this summer")!!.click()
        assertEquals("https://example.org/passes", shadowOf(main).nextStartedActivity.dataString)
        assertNull(main.scrollTo("Night Owl"))
    }

    private fun app() = RuntimeEnvironment.getApplication()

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
    fun aPostingRestoredWithItsOptionsOpenClosesThem() {
        SignedIn.me()
        val posting = runBlocking { env.syncComponent.postingRepository.savePosting("Pass road", null) }
        val intent = PostingDetailActivity.createIntent(RuntimeEnvironment.getApplication(), posting.id)
        val screen = Robolectric.buildActivity(PostingDetailActivity::class.java, intent).setup()
        until { screen.get().findViewById<android.view.View>(R.id.posting_detail_report).hasOnClickListeners() }
        screen.get().findViewById<android.view.View>(R.id.posting_detail_report).performClick()
        until { screen.get().supportFragmentManager.findFragmentByTag("PostingOptions") != null }
        // The app is killed with the options open; the rider comes back to the saved screen.
        val saved = android.os.Bundle().also { screen.pause().stop().saveInstanceState(it) }
        val restored = Robolectric.buildActivity(PostingDetailActivity::class.java, intent).setup(saved).get()
        until { restored.supportFragmentManager.findFragmentByTag("PostingOptions") == null }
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
    fun aPostingsLikeListStillShowsTheLikersAfterTheScreenTurns() {
        SignedIn.me()
        val posting = runBlocking { env.syncComponent.postingRepository.savePosting("Coast road", null) }
        SignedIn.Other("Flo").call("POST", "postings/${posting.id}/likes")
        val screen = Robolectric.buildActivity(PostingDetailActivity::class.java, PostingDetailActivity.createIntent(app(), posting.id)).setup()
        val likes = screen.get().findViewById<TextView>(R.id.item_post_tv_likes_count)
        until { likes.hasOnClickListeners() }
        likes.performClick()
        fun likers() = screen.get().supportFragmentManager.findFragmentByTag("LikeListBottomSheetFragment")?.view?.let(::texts).orEmpty()
        until { "Flo Other" in likers() }
        screen.recreate()
        until { "Flo Other" in likers() }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPostingsPhotoStillShowsInTheViewerAfterTheScreenTurns() {
        SignedIn.me()
        val picture = java.io.File.createTempFile("ride", ".png").also { javax.imageio.ImageIO.write(java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", it) }
        val posting = runBlocking { env.syncComponent.postingRepository.savePosting("Sunset", picture) }
        val screen = Robolectric.buildActivity(PostingDetailActivity::class.java, PostingDetailActivity.createIntent(app(), posting.id)).setup().get()
        val photo = screen.findViewById<android.view.View>(R.id.posting_iv_photo)
        until { photo.hasOnClickListeners() }
        photo.performClick()
        val viewer = Robolectric.buildActivity(com.ixrivik.ui.PhotoViewerActivity::class.java, screen.opened(com.ixrivik.ui.PhotoViewerActivity::class.java)).setup()
        viewer.recreate()
        fun shown() = viewer.get().findViewById<android.widget.ImageView>(R.id.photoDetailIv)?.drawable != null
        // Up to twice idleUntil's 10 s: the first picture of a test run waits for the image loader to start.
        assertTrue(idleUntil(::shown) || idleUntil(::shown))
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
