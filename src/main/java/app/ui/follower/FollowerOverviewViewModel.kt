/*
 * Holds a follower overview screen's state as StateFlows: the shown user, its id and the selected
 * item index. loadUserInfo stores the id, fetches the user and publishes it. For the current user,
 * it then fetches again with refresh = true and publishes that result. updateUser repeats the
 * refresh using the stored id. Failed fetches are dropped silently, leaving the previously
 * published value.
 */
package app.ui.follower

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixrivik.riserkit.model.mapping.User
import app.datasource.UserRepository
import app.environment.RiserKitEnvironment
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class FollowerOverviewViewModel(private val userRepository: UserRepository) : ViewModel() {

    /**
     * Set from isCurrentUser, so it is true when the loaded id belongs to the current user.
     */
    var following: Boolean = false
        private set

    private val userState = MutableStateFlow<User?>(null)
    val userFlow: StateFlow<User?> = userState.asStateFlow()

    private val userIdState = MutableStateFlow<Long?>(null)
    val userIdFlow: StateFlow<Long?> = userIdState.asStateFlow()

    private val currentItemState = MutableStateFlow<Int?>(null)
    val currentItemFlow: StateFlow<Int?> = currentItemState.asStateFlow()

    fun loadUserInfo(userId: Long) {
        viewModelScope.launch {
            // The id is published before fetching, so updateUser can use it even if this fetch
            // fails.
            userIdState.emit(userId)
            following = RiserKitEnvironment.current.isCurrentUser(userId)

            val user = try {
                userRepository.getUser(userId)
            } catch (exception: Exception) {
                return@launch
            }
            userState.emit(user)

            // Other users get only the first fetch.
            if (!RiserKitEnvironment.current.isCurrentUser(userId)) return@launch

            // The current user is fetched once more with saveUser and published again
            val u = try {
                userRepository.getUser(userId, refresh = true)
            } catch (e: Exception) {
                return@launch
            }
            userState.emit(u)
        }
    }

    fun updateCurrentItem(index: Int) {
        viewModelScope.launch {
            currentItemState.emit(index)
        }
    }

    fun updateUser() {
        viewModelScope.launch {
            // Does nothing until loadUserInfo has stored an id, and also does nothing for users
            // other than the current one.
            val userId = userIdFlow.value ?: return@launch
            if (!RiserKitEnvironment.current.isCurrentUser(userId)) return@launch

            val user = try {
                userRepository.getUser(userId, refresh = true)
            } catch (exception: Exception) {
                return@launch
            }
            userState.emit(user)
        }
    }
}
