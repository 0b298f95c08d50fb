/*
 * Loads the user through the repository, passing forceRefresh along; the result is discarded, and
 * a caught exception, or null, is returned.
 */
package com.ixrivik.ui.profile

class UserCallTask(private val viewModel: ProfileViewModel,
                   private val userId: Long,
                   private val forceRefresh: Boolean) {

    suspend fun run(): Exception? {
        return try {
            viewModel.userRepository.getUser(userId, forceRefresh)
            null
        } catch (ex: java.lang.Exception) {
            ex
        }
    }
}
