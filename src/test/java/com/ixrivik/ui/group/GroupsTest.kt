package com.ixrivik.ui.group

import androidx.lifecycle.ViewModel
import app.environment.RiserKitEnvironment
import app.viewmodel.ViewModelFactory
import backend.AppBackend
import backend.idleUntil
import app.datasource.RiserClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GroupsTest {
    companion object {
        @JvmStatic @BeforeClass
        fun backend() = AppBackend.start()
    }

    private inline fun <reified T : ViewModel> viewModel(): T =
        ViewModelFactory(RiserClient.instance, RiserKitEnvironment.current).create(T::class.java)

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
}
