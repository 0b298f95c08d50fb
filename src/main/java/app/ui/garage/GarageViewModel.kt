package app.ui.garage

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.ixrivik.riserkit.model.mapping.User

import app.datasource.UserRepository

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import timber.log.Timber

class GarageViewModel(private val userRepository: UserRepository) : ViewModel() {

    /**
     * Starts as null until the first value from the repository arrives; observers must handle the
     * empty state.
     */
    private val userState = MutableStateFlow<User?>(null)
    val user = userState.asStateFlow()

    fun init(id: Long) {
        viewModelScope.launch {
            // collectLatest never returns while the repository flow stays open, so it runs in its
            // own child coroutine and the fetch below starts alongside it.
            launch { userRepository.observeUser(id).collectLatest { user -> userState.emit(user) } }

            // A failed refresh is only logged; the user already emitted from the repository stays
            // in the state.
            try {
                userRepository.fetchAndUpdateUser(id)
            } catch (e: Exception) {
                Timber.e(e, "Failed to update user")
            }
        }
    }

}
