package com.ixrivik.ui.group

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.allViews
import androidx.lifecycle.ViewModel
import app.environment.RiserKitEnvironment
import app.viewmodel.ViewModelFactory
import backend.AppBackend
import backend.BackendStandIn
import backend.composeClick
import backend.composeNodes
import backend.composeShows
import backend.idleUntil
import com.ixrivik.R
import app.datasource.RiserClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.maplibre.android.maps.MapView
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp") // a phone's height: the group header leaves room for the members rows
class GroupsTest {
    companion object {
        @JvmStatic @BeforeClass
        fun backend() = AppBackend.start()
    }

    private inline fun <reified T : ViewModel> viewModel(): T =
        ViewModelFactory(RiserClient.instance, RiserKitEnvironment.current).create(T::class.java)

    private val app = RuntimeEnvironment.getApplication()

    /** A new user named [first], signed in last; gives the user id. */
    private fun rider(first: String) = AppBackend.signUp().also { AppBackend.call("PUT", "users/$it", mapOf("firstname" to first)) }

    private fun group(owner: Long) = AppBackend.call("POST", "users/$owner/groups", mapOf("title" to "Lake Tourers"))!!.get("id").asLong

    /** The group pages a test opened: closed after it, so no Compose frame is left pending when the looper is reset. */
    private val pages = mutableListOf<ActivityController<GroupDetailActivity>>()

    @After
    fun closePages() {
        pages.forEach { it.pause().stop().destroy() }
        idleUntil { true }
    }

    /** The group page as More › Groups opens it, on its Members tab once [member] is listed there. */
    private fun membersTab(groupId: Long, member: String) =
        Robolectric.buildActivity(GroupDetailActivity::class.java, GroupDetailActivity.intent(app, groupId)).setup().also { pages.add(it) }.get().apply {
            assertTrue(idleUntil { composeShows(app.getString(R.string.Members)) })
            composeClick(app.getString(R.string.Members))
            assertTrue(idleUntil { composeShows(member, laidOut = true) })
        }

    private fun groupsAtBackend(userId: Long) =
        AppBackend.call("GET", "users/$userId/groups")!!.getAsJsonArray("items").map { it.asJsonObject.get("title").asString }

    @Test
    fun createdGroupIsListedUnderMineAndAtTheBackend() {
        val userId = AppBackend.signUp()
        val create = viewModel<GroupCreateViewModel>()
        create.onAction(GroupMutationAction.TitleChanged("Alpine Riders"))
        create.onAction(GroupMutationAction.Submit)
        assertTrue(idleUntil { groupsAtBackend(userId) == listOf("Alpine Riders") })

        val overview = viewModel<GroupOverviewViewModel>()
        overview.refresh()
        assertTrue(idleUntil { overview.uiState.value.myGroupsState.groups.any { it.title == "Alpine Riders" } })
    }

    @Test
    @Suppress("UNCHECKED_CAST")
    fun acceptingAGroupInviteMakesTheRiderAMember() {
        val groupId = group(AppBackend.signUp())
        val rider = AppBackend.signUp()
        // The stand-in has no route that sends a group invite, so the invite is put in its list.
        (BackendStandIn::class.java.getDeclaredField("groupInvites").apply { isAccessible = true }
            .get(AppBackend.server) as MutableSet<Pair<Long, Long>>).add(groupId to rider)
        val overview = viewModel<GroupOverviewViewModel>()
        assertTrue(idleUntil { overview.uiState.value.myGroupsState.invites.any { it.id == groupId } })
        overview.onInviteDecision(groupId, GroupOverviewViewModel.InviteAction.Accept)
        assertTrue(idleUntil { groupsAtBackend(rider) == listOf("Lake Tourers") })
    }

    @Test
    fun groupWithAnEmptyNameIsRefused() {
        val userId = AppBackend.signUp()
        val create = viewModel<GroupCreateViewModel>()
        create.onAction(GroupMutationAction.TitleChanged("   "))
        create.onAction(GroupMutationAction.Submit)
        idleUntil { true }
        assertFalse(create.uiState.value.isSubmitting)
        assertTrue(groupsAtBackend(userId).isEmpty())
    }

    @Test
    fun joiningADiscoveredGroupMakesTheUserAMember() {
        val owner = AppBackend.signUp()
        val groupId = AppBackend.call("POST", "users/$owner/groups", mapOf("title" to "Coast Cruisers"))!!.get("id").asLong
        val rider = AppBackend.signUp()

        val detail = viewModel<GroupDetailViewModel>()
        detail.load(groupId)
        detail.onHeaderAction(GroupDetailViewModel.HeaderAction.Join)
        assertTrue(idleUntil { AppBackend.call("GET", "groups/$groupId/status/$rider")!!.get("status").asString == "member" })
        assertEquals(listOf("Coast Cruisers"), groupsAtBackend(rider))
    }

    @Test
    fun aMembersGroupPostingIsSentAndListedAtTheBackend() {
        val owner = AppBackend.signUp()
        val groupId = AppBackend.call("POST", "users/$owner/groups", mapOf("title" to "Valley Loop"))!!.get("id").asLong
        val detail = viewModel<GroupDetailViewModel>()
        detail.load(groupId)
        detail.onComposerAction(GroupDetailViewModel.PostComposerAction.Submit("Meet at the bridge at nine"))
        assertTrue(idleUntil {
            AppBackend.call("GET", "groups/$groupId/postings")!!.getAsJsonArray("data").map { it.asJsonObject.get("note").asString } == listOf("Meet at the bridge at nine")
        })
    }

    @Test
    fun joiningFromTheHeaderListsMeBesideTheOwnerUnderMembers() {
        val groupId = group(rider("Olga"))
        rider("Bo")
        val page = membersTab(groupId, "Olga Rider")
        page.composeClick(app.getString(R.string.Join))
        assertTrue(idleUntil { page.composeShows("Bo Rider", laidOut = true) && page.composeShows("Olga Rider") })
    }

    @Test
    fun aRiderTheOwnerRemovesLeavesTheMembersTab() {
        val bo = rider("Bo")
        val boToken = AppBackend.token
        val groupId = group(rider("Olga"))
        val ownerToken = AppBackend.token
        AppBackend.token = boToken
        AppBackend.call("POST", "groups/$groupId/request")
        AppBackend.token = ownerToken

        val page = membersTab(groupId, "Bo Rider")
        var remove = page.composeNodes().first { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("Remove member") }
        while (remove.config.getOrNull(SemanticsActions.OnClick) == null) remove = remove.parent!!
        remove.config[SemanticsActions.OnClick].action!!.invoke()
        assertTrue(idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        ShadowDialog.getLatestDialog().window!!.decorView.composeClick(app.getString(R.string.Remove))
        assertTrue(idleUntil { !page.composeShows("Bo Rider", laidOut = true) })
        assertEquals("none", AppBackend.call("GET", "groups/$groupId/status/$bo")!!.get("status").asString)
    }

    @Test
    fun thePoiTabsMapIsDestroyedWhenTheRiderGoesToAnotherTab() {
        val page = membersTab(group(rider("Olga")), "Olga Rider")
        page.composeClick(app.getString(R.string.POI))
        var map: MapView? = null
        assertTrue(idleUntil { page.window.decorView.allViews.filterIsInstance<MapView>().firstOrNull()?.also { map = it } != null })
        page.composeClick(app.getString(R.string.Members))
        assertTrue(idleUntil { map!!.isDestroyed })
    }
}
