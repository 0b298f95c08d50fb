/*
 * Exposes the cached user's first name as a flow that looks it up on each collection, emitting
 * nothing without a cached user id and null when the repository call throws.
 */
package com.ixrivik.ui.rating

import androidx.lifecycle.ViewModel
import app.datasource.UserRepository
import app.environment.RiserKitEnvironment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class RatingViewModel(private val userRepository: UserRepository) : ViewModel() {

    private val userNameFlow: Flow<String?> = flow {
        val userId = RiserKitEnvironment.current.cachedUserId ?: return@flow
        val userName = try {
            userRepository.getUser(userId).firstname
        } catch (ignore: Exception) {
            null
        }
        emit(userName)
    }

    val userName: Flow<String?>
        get() = userNameFlow
}
