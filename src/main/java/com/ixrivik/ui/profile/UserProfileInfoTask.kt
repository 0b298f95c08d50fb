/*
 * Runs the view model's profile info fetch for the user and returns a caught exception, or null.
 */
package com.ixrivik.ui.profile

class UserProfileInfoTask(private val viewModel: ProfileViewModel, private val userId: Long) {

    suspend fun run() : Exception? {
        return try {
            viewModel.fetchUserProfileInfo(userId)
            null
        } catch (ex: java.lang.Exception) {
            ex
        }
    }

}
