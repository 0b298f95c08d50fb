/*
 * Holds a user id set by initUserId in a state flow and exposes userFlow, which relays the
 * repository's user stream for the current id to its collectors.
 */
package jalvenor

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.datasource.UserRepository
import com.ixrivik.riserkit.model.mapping.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class JalvenorViewModel(
    private val userRepository: UserRepository
) : ViewModel() {

    /**
     * Starts at null, so userFlow sends nothing until initUserId runs, and emitting the same id
     * again is ignored by the state flow.
     */
    private val userIdFlow: MutableStateFlow<Long?> = MutableStateFlow(null)

    // Follows the user of the latest id; a new id cancels observing the previous user.
    val userFlow: Flow<User?> = channelFlow {
        launch {
            userIdFlow.collectLatest { userId ->
                if (userId != null) {
                    userRepository.observeUser(userId).collectLatest {
                        // Suspends until the downstream collector accepts the value.
                        send(it)
                    }
                }
            }
        }
    }

    fun initUserId(userId: Long) {
        viewModelScope.launch {
            userIdFlow.emit(userId)
            userRepository.getUser(userId)
        }
    }
}
