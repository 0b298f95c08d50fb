/*
 * Runs the view model's season goal fetch and returns any caught exception, or null on success.
 */
package com.ixrivik.ui.profile

class SeasonGoalUpdateTask(private val viewModel: ProfileViewModel, private val userId: Long) {

    suspend fun run() : Exception? {
        return try {
            viewModel.fetchSeasonGoal(userId)
            null
        } catch (ex: java.lang.Exception) {
            ex
        }
    }
}
