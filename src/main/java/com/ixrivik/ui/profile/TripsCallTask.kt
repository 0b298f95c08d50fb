/*
 * Asks the view model to update the user's trips; returns the caught exception, or null.
 */
package com.ixrivik.ui.profile

class TripsCallTask(private val viewModel: ProfileViewModel, private val userId: Long) {

    suspend fun run(): Exception? {
        return try {
            viewModel.updateTrips(userId)
            null
        } catch (ex: java.lang.Exception) {
            ex
        }
    }
}
