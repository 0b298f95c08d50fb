package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.datasource.GarageBikeRepository
import app.datasource.GroupRepository
import app.datasource.LocalImageRepository
import app.datasource.SessionStore
import app.datasource.UserRepository
import app.format.isServiceOverdue
import app.format.loadProfilePhotoThumb
import com.ixrivik.riserkit.model.mapping.Bike
import com.ixrivik.riserkit.model.mapping.User
import com.ixrivik.riserkit.model.mapping.UserSettings
import com.ixrivik.riserkit.model.mapping.UserType
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import logging.Logger2 as Logger

class MainViewModel(
    private val userRepository: UserRepository,
    private val userLoginManager: SessionStore,
    private val garageBikeRepository: GarageBikeRepository,
    private val groupRepository: GroupRepository,
    private val userSettings: UserSettings,
    val localImageRepository: LocalImageRepository,
) : ViewModel() {

    private val userIdState = MutableStateFlow<Long?>(null)

    val bikeWithService: Flow<Bike?> =
        channelFlow {
            launch {
                // collectLatest cancels the previous user's bike observation whenever the id
                // changes, so a stale user's bikes are never sent after a switch.
                userIdState.collectLatest { userId ->
                    if (userId == null) {
                        // A null id sends null, so the service part of the badge clears while no
                        // user is set.
                        send(null)
                        return@collectLatest
                    }
                    garageBikeRepository.bikesFlow(userId).collectLatest { bikes ->
                        send(bikes.firstOrNull { it.isServiceOverdue() })
                    }
                }
            }
        }

    private val hasGroupInvites: Flow<Boolean> =
        groupRepository.getGroupsFlow().map { it.isNotEmpty() }

    val groupInviteCount: Flow<Int> =
        groupRepository.getGroupsFlow().map { it.count() }

    private val toolsBadgeState = MutableStateFlow(false)

    /**
     * The badge shows if any one source is true; combine emits nothing until all three flows have
     * emitted at least once.
     */
    val showToolsBadge: Flow<Boolean> =
        combine(
            bikeWithService,
            toolsBadgeState,
            hasGroupInvites
        ) { bikeWithService, toolsBadge, groupInvites ->
            bikeWithService != null || toolsBadge || groupInvites
        }

    companion object {
        const val DEFAULT_LIMIT = 8
        private const val NUMBER_OF_TOOL_ITEMS = 2
    }

    val userFlow: Flow<User?> =
        channelFlow {
            launch {
                userIdState.collectLatest { userId ->
                    if (userId == null) {
                        send(null)
                        return@collectLatest
                    }
                    userRepository.observeUser(userId).collectLatest { user ->
                        send(user)
                    }
                }
            }
        }

    /**
     * Pair of the user's profile photo thumbnail and account type; a basic account without photo when there is no user.
     */
    val accountTypeFlow = userFlow.map {
        // With no user the result is a null thumbnail with the basic account type.
        it?.let { u ->
            val thumb = u.loadProfilePhotoThumb(localImageRepository)
            Pair(thumb, u.accountType)
        } ?: Pair(null, UserType.BASIC.key)
    }

    private fun updateData() {
        viewModelScope.launch {
            // Without a user id there is nothing to update, so the call does nothing.
            val userId = userIdState.value ?: return@launch
            try {
                val groupInvites = groupRepository.updateGroupInvites(userId)
                Logger.i("Group invites updated: ${groupInvites.size}")
            } catch (e: Exception) {
                // Rethrown so a cancelled viewModelScope stops this coroutine instead of being
                // logged as a failed invite update.
                if (e is CancellationException) throw e
                Logger.e(e, "Failed to update group invites")
            }
        }
    }

    /** Returns true once if the user has uploaded inappropriate content, clearing the flag. */
    fun consumeInappropriateContentFlag(): Boolean {
        // Reading and clearing together means a second call returns false until the flag is set
        // again.
        if (userSettings.hasUploadedInappropriateContent) {
            userSettings.hasUploadedInappropriateContent = false
            return true
        }
        return false
    }

    fun setUserId(userId: Long, showFollowerIntro: () -> Unit) {
        viewModelScope.launch {
            // The id is set before the badge check and invite update, since both return early
            // while it is null.
            this@MainViewModel.userIdState.value = userId
            checkToolbarBadge()
            updateData()

            try {
                val user = userRepository.fetchAndUpdateUser(userId)
                // A null auto-accept setting means the user has not chosen yet, so the intro is
                // shown.
                val requiresIntro = user.autoAcceptFollowRequests == null
                if (requiresIntro) {
                    Logger.i("Show intro dialog fragment")
                    showFollowerIntro()
                }
            } catch (e: Exception) {
                Logger.e(e, "Failed to check intro dialog")
            }
        }
    }

    fun dismissToolsBadge() {
        // Skips the write and recheck when the badge is already off.
        if (!toolsBadgeState.value) return
        userLoginManager.saveToolsOpenCount(NUMBER_OF_TOOL_ITEMS)
        checkToolbarBadge()
    }

    fun checkToolbarBadge() {
        viewModelScope.launch {
            val toolBadgeList =
                mutableListOf<Boolean>().apply {
                    val toolsCount = userLoginManager.getToolsOpenCount()
                    // The badge stays on until the stored open count reaches 2; dismissToolsBadge
                    // writes exactly that value.
                    if (toolsCount < NUMBER_OF_TOOL_ITEMS) add(true)
                }
            toolsBadgeState.value = toolBadgeList.any { it }

            val userId = userIdState.value ?: return@launch
            try {
                // The fetched bikes are saved locally so observeBikes can re-emit and refresh
                // bikeWithService.
                val bikes = garageBikeRepository.fetchBikes(userId)
                garageBikeRepository.replaceBikes(userId, bikes)
            } catch (e: Exception) {
                Logger.e(e, "Failed to update user bikes for toolbar chekc")
            }
        }
    }
}
