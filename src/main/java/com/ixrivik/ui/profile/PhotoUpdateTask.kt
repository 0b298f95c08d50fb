/*
 * Saves the photo's local image path for the current user as either the profile or cover picture,
 * then reloads that user. It returns without doing anything if the photo has no local storage or
 * no user id is set.
 */
package com.ixrivik.ui.profile

import com.ixrivik.riserkit.model.mapping.LocalImage
import com.ixrivik.riserkit.model.mapping.Photo
import timber.log.Timber

class PhotoUpdateTask(private val photo: Photo,
                      private val viewModel: ProfileViewModel,
                      private val isProfile: Boolean) {

    suspend fun run() {
        val localStorage = photo.localStorage ?: return
        val userId = viewModel.userIdState.value ?: return
        val photoType = if (isProfile) LocalImage.Companion.PhotoType.PROFILE else LocalImage.Companion.PhotoType.COVER
        try {
            viewModel.localImageRepository.updateLocalPath(userId, localStorage, LocalImage.Companion.TYPE.USER, photoType)
            // The user is fetched only after the path update succeeds; an exception from either
            // call is logged and not rethrown.
            viewModel.userRepository.fetchAndUpdateUser(userId)
        } catch (ex: java.lang.Exception) {
            Timber.e(ex, "Failed to update photo")
        }
    }
}
