/*
 * Forwards a password change for a user id to the user repository as a suspending call.
 */
package app.settings

import androidx.lifecycle.ViewModel
import app.datasource.UserRepository

class UserViewModel(private val userRepository: UserRepository) : ViewModel() {

    suspend fun updateUser(userId: Long, password: String) {
        userRepository.updatePassword(userId, password)
    }
}
