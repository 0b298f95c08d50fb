/*
 * Holds the settings screen's user state. initUser pushes an id into a state flow, and the user
 * flow follows the newest id to stream that user's record from the repository. fetchUser and
 * refreshUser write through the repository, and refreshUser acts on the id set last. logout awaits
 * remote sign-out before any local cleanup.
 */
package app.settings

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.ixrivik.riserkit.model.mapping.User
import com.ixrivik.ui.intro.IntroActivity
import com.ixrivik.ui.rating.RatingScreenChecker

import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CredentialManager
import timber.log.Timber

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

import app.datasource.UserRepository
import app.environment.RiserKitEnvironment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest

class SettingsViewModel(
    private val userRepository: UserRepository,
) : ViewModel() {
    /**
     * Stays null until initUser runs; while it is null, user emits nothing.
     */
    private val userIdFlow = MutableStateFlow<Long?>(null)
    private val mutableErrors: MutableStateFlow<Exception?> = MutableStateFlow(null)

    // Switches to the latest user id and forwards that user's updates
    val user: Flow<User?> = channelFlow {
        launch {
            // collectLatest cancels the previous id's observation when a new id arrives, so only
            // the newest user's updates are sent.
            userIdFlow.collectLatest { userId ->
                userId?.let { userId ->
                    userRepository.observeUser(userId).collectLatest { send(it) }
                }
            }
        }
    }

    fun initUser(userId: Long?) {
        viewModelScope.launch {
            userIdFlow.emit(userId)
        }
    }

    suspend fun fetchUser(userId: Long) {
        userRepository.refreshUser(userId)
    }

    suspend fun logout(context: Context) {
        // If remote logout throws, the credential clearing, intro navigation and preference reset
        // below are skipped.
        logoutRemote()
        CredentialManager.create(context).clearCredentialState(ClearCredentialStateRequest())
        IntroActivity.start(context)
        RatingScreenChecker.clearPreferences(context)
    }

    suspend fun refreshUser(isChecked: Boolean) {
        // Needs a non-null id from initUser first, or the !! throws.
        userRepository.updateUserAutoFollow(id = userIdFlow.value!!, autofollow = isChecked)
    }

    private val errors: MutableStateFlow<Exception?> = mutableErrors

    private suspend fun logoutRemote(): Unit =
        suspendCancellableCoroutine {
            RiserKitEnvironment.current.logout(
                onSuccess = {
                    it.resume(Unit)
                },
                onError = { error ->
                    Timber.e("Logout failed => ${error.localizedMessage}")
                    it.resumeWithException(Exception(error))
                },
            )
        }
}
