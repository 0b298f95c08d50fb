package com.ixrivik.ui.profile

import android.content.Intent
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.viewModelScope
import app.datasource.SignedIn
import app.environment.RiserKitEnvironment
import app.viewmodel.ViewModelFactory
import backend.idleUntil
import backend.texts
import com.ixrivik.R
import app.datasource.RiserClient
import com.ixrivik.ui.follower.FindUserActivity
import com.ixrivik.ui.follower.FollowerAdapter
import com.ixrivik.ui.profile.ProfileViewModel.ProfileItem
import com.ixrivik.ui.settings.ProfileSocialEditActivity
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The profile of a user, following, requests, blocking and the social edit, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    companion object {
        @JvmStatic @BeforeClass
        fun backend() { SignedIn.start() }
    }

    private val env get() = RiserKitEnvironment.current
    private val followers get() = env.syncComponent.followerRepository

    private fun until(done: () -> Boolean) {
        repeat(300) { shadowOf(Looper.getMainLooper()).idle(); if (done()) return; Thread.sleep(10) }
        fail("not reached")
    }

    private fun profileOf(userId: Long): Pair<ProfileViewModel, () -> List<ProfileItem>> {
        val model = ViewModelFactory(RiserClient.instance, env).create(ProfileViewModel::class.java)
        var items = emptyList<ProfileItem>()
        model.viewModelScope.launch { model.items.collect { items = it } }
        model.init(userId)
        return model to { items }
    }

    @Test
    fun profileShowsTheNameCountsAndTripsTheBackendHolds() {
        SignedIn.me()
        val rider = SignedIn.Other("Bo")
        SignedIn.Other("Cy").call("POST", "users/${rider.id}/follow")
        rider.call("POST", "users/${rider.id}/trips", SignedIn.tripJson(rider.id, "Lake loop", "2026-05-01T10:00:00.000Z"))
        val (_, items) = profileOf(rider.id)
        until { items().any { it is ProfileItem.TripObject } && items().any { it is ProfileItem.Menu } }
        assertEquals("Bo Other", items().filterIsInstance<ProfileItem.ProfileHeader>().single().name)
        assertEquals("1", items().filterIsInstance<ProfileItem.Menu>().single().followersCount)
        assertEquals("1", items().filterIsInstance<ProfileItem.Statistics>().single().trips)
        assertEquals("Lake loop", items().filterIsInstance<ProfileItem.TripObject>().single().title)
    }

    @Test
    fun aRidersProfileShowsTheSummedDistanceTimeAndClimbOfHisTrips() {
        SignedIn.me()
        val rider = SignedIn.Other("Hal")
        listOf(Triple(12000, 3600, 250), Triple(30000, 5400, 400), Triple(58500, 8100, 600)).forEachIndexed { i, (metres, seconds, climb) ->
            rider.call("POST", "users/${rider.id}/trips", SignedIn.tripJson(rider.id, "Loop $i", "2026-05-0${i + 1}T10:00:00.000Z")
                .replace("\"distance\":12000.0,\"duration\":3600.0", "\"distance\":$metres,\"duration\":$seconds,\"elevation_climb\":$climb"))
        }
        val screen = Robolectric.buildActivity(ProfileActivity::class.java, ProfileActivity.createIntent(RuntimeEnvironment.getApplication(), rider.id)).setup().get()
        val units = env.getUnitFormatter()
        val card = listOf("3", units.formatDistance(100500), units.formatHoursMinutes(17100.0), units.formatLength(1250))
        val list = screen.findViewById<RecyclerView>(R.id.list)
        // The card lies below the first screen: scrolled to, as a user does.
        until { (list.adapter as ProfileAdapter).currentList.indexOfFirst { it is ProfileItem.Statistics }.also { list.scrollToPosition(it) } >= 0 }
        until { texts(screen.window.decorView).containsAll(card) }
    }

    @Test
    fun aProfileRestoredWithTheFollowOptionsOpenClosesThem() {
        SignedIn.me()
        val rider = SignedIn.Other("Ida")
        val intent = ProfileActivity.createIntent(RuntimeEnvironment.getApplication(), rider.id)
        val screen = Robolectric.buildActivity(ProfileActivity::class.java, intent).setup()
        until { screen.get().findViewById<android.view.View>(R.id.item_profile_btn_follow_options)?.isShown == true }
        screen.get().findViewById<android.view.View>(R.id.item_profile_btn_follow_options).performClick()
        until { screen.get().supportFragmentManager.findFragmentByTag("FollowOptionsSheet") != null }
        // The app is killed with the sheet open; the rider comes back to the saved screen.
        val saved = android.os.Bundle().also { screen.pause().stop().saveInstanceState(it) }
        val restored = Robolectric.buildActivity(ProfileActivity::class.java, intent).setup(saved).get()
        until { restored.supportFragmentManager.findFragmentByTag("FollowOptionsSheet") == null }
    }

    @Test
    fun theOwnProfilesMenuClosesAfterARestoreAndItsShareSheetStaysAfterTheScreenTurns() {
        val me = SignedIn.me("Ann")
        val intent = ProfileActivity.createIntent(RuntimeEnvironment.getApplication(), me)
        val screen = Robolectric.buildActivity(ProfileActivity::class.java, intent).setup()
        fun menu(on: ProfileActivity): android.view.View {
            until { on.findViewById<android.view.View>(R.id.item_profile_btn_options)?.isShown == true }
            on.findViewById<android.view.View>(R.id.item_profile_btn_options).performClick()
            until { on.supportFragmentManager.findFragmentByTag("ProfileSettingsSheet")?.view != null }
            return on.supportFragmentManager.findFragmentByTag("ProfileSettingsSheet")!!.requireView()
        }
        menu(screen.get())
        // The app is killed with the menu open; the rider comes back to the saved screen.
        val saved = android.os.Bundle().also { screen.pause().stop().saveInstanceState(it) }
        val restored = Robolectric.buildActivity(ProfileActivity::class.java, intent).setup(saved)
        until { restored.get().supportFragmentManager.findFragmentByTag("ProfileSettingsSheet") == null }
        menu(restored.get()).findViewById<android.view.View>(R.id.profile_options_btn_share).performClick()
        fun shared() = restored.get().supportFragmentManager.findFragmentByTag("ShareProfileSheet")?.view?.let { texts(it) }.orEmpty()
        until { shared().any { it.startsWith("Ann") } }
        restored.recreate()
        until { shared().any { it.startsWith("Ann") } }
    }

    @Test
    fun followingPutsTheUserInTheFollowingListAndCount() = runBlocking {
        val me = SignedIn.me()
        val rider = SignedIn.Other("Di")
        val (model, _) = profileOf(rider.id)
        model.followUser()
        until { runBlocking { followers.getFollowing(me, null, null, 20).data.map { it.id } } == listOf(rider.id) }
        assertEquals(1, env.syncComponent.userRepository.getUser(me, true).followsCount)
    }

    @Test
    fun followingARiderShowsFollowingOnHisProfile() {
        SignedIn.me()
        val rider = SignedIn.Other("Flo")
        val (model, items) = profileOf(rider.id)
        model.followUser()
        until { items().filterIsInstance<ProfileItem.ProfileHeader>().singleOrNull()?.followerAction == ProfileViewModel.FollowerAction.FOLLOWING }
    }

    @Test
    fun privateAccountsFollowIsARequestThatAcceptingTurnsIntoAFollow() = runBlocking {
        val me = SignedIn.me()
        env.syncComponent.userRepository.updateUserAutoFollow(me, false)
        val fan = SignedIn.Other("Ed")
        fan.call("POST", "users/$me/follow")
        assertEquals(listOf(fan.id), followers.getIncomingRequests(me, null, null, 20).data.map { it.id })
        assertTrue(followers.getFollowers(me, null, null, 20).data.isEmpty())

        profileOf(fan.id).first.acceptRequest()
        until { runBlocking { followers.getFollowers(me, null, null, 20).data.map { it.id } } == listOf(fan.id) }
        assertTrue(followers.getIncomingRequests(me, null, null, 20).data.isEmpty())
    }

    @Test
    fun blockingListsTheUserAsBlockedAndHidesThemFromSearch() = runBlocking {
        val me = SignedIn.me()
        val troll = SignedIn.Other("Fi")
        SignedIn.Other("Gus")
        profileOf(troll.id).first.blockUser()
        until { runBlocking { followers.getBlockedUsers(me, null, null, 20).data.map { it.id } } == listOf(troll.id) }

        val search = Robolectric.buildActivity(FindUserActivity::class.java, Intent(RuntimeEnvironment.getApplication(), FindUserActivity::class.java)).setup().get()
        search.onQueryTextChange("Other")
        val found = search.findViewById<RecyclerView>(R.id.friendsnRecyclerView).adapter as FollowerAdapter
        assertTrue(idleUntil { found.snapshot().items.any { it.name == "Gus Other" } })
        assertTrue(found.snapshot().items.none { it.id == troll.id })
    }

    @Test
    fun profileEditStoresEachFieldWhereItWasTypedAndFlagsABadWebsite() {
        val me = SignedIn.me()
        val screen = Robolectric.buildActivity(ProfileSocialEditActivity::class.java,
            ProfileSocialEditActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get()
        fun field(id: Int) = screen.findViewById<android.widget.EditText>(id)
        until { field(R.id.profile_social_media_et_firstname).text.toString() == "Ann" }
        field(R.id.profile_social_media_et_firstname).setText("Anna")
        field(R.id.profile_social_media_et_lastname).setText("Berg")
        field(R.id.profile_social_media_note).setText("Alps every summer")
        field(R.id.profile_social_media_web).setText("not a link")
        shadowOf(screen).clickMenuItem(R.id.save_social)
        until { field(R.id.profile_social_media_web).error != null }
        assertTrue(!screen.isFinishing)

        field(R.id.profile_social_media_web).setText("https://anna.example.org")
        shadowOf(screen).clickMenuItem(R.id.save_social)
        until { screen.isFinishing }
        val stored = runBlocking { env.syncComponent.userRepository.getUser(me, true) }
        assertEquals(listOf("Anna", "Berg", "Alps every summer", "https://anna.example.org"),
            listOf(stored.firstname, stored.lastname, stored.note, stored.websiteUrl))
    }
}
