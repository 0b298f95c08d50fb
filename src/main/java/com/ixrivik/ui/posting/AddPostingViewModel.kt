/*
 * Creates a posting and reports how it went. addPosting starts a coroutine in the view model scope
 * and pushes loading, then success or error, through a state flow that the UI observes. It saves
 * the text with an optional photo file built from photoPath, so photoPath must be set before the
 * call. It also tracks a success or failure event for each attempt. fetchUserInfo, a separate
 * path, loads a user and formats their display name and thumbnail.
 */
package com.ixrivik.ui.posting

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixrivik.riserkit.usertracking.userevents.PostingCreateFail
import com.ixrivik.riserkit.usertracking.userevents.PostingCreateSuccess
import app.datasource.LocalImageRepository
import app.datasource.PostingRepository
import app.datasource.UserRepository
import app.environment.EventTracker2
import app.format.getDisplayName
import app.format.loadProfilePhotoThumb
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.repository.Resource
import timber.log.Timber
import java.io.File

/** View model for adding a posting. */
class PostingViewModel(
    private val postingRepository: PostingRepository,
    private val userRepository: UserRepository,
    private val localImageRepository: LocalImageRepository,
) : ViewModel() {
    /**
     * Null means no upload has been tried yet; each addPosting call moves it to Loading, then
     * Success or Error.
     */
    private val mutableUploadState = MutableStateFlow<Resource<Unit>?>(null)
    val uploadState: StateFlow<Resource<Unit>?>
        get() = mutableUploadState.asStateFlow()

    /** Path of photo to upload to a posting request. */
    var photoPath: String? = null

    /** @param text text of posting to post. */
    fun addPosting(text: String) {
        viewModelScope.launch {
            mutableUploadState.emit(Resource.LoadingResource(null))
            try {
                // A null photoPath saves a text-only posting; the file's existence is not checked
                // here.
                val photo = photoPath?.let { File(it) }
                postingRepository.savePosting(
                    text = text,
                    file = photo,
                )

                // Records whether the text was non-blank and whether a photo was attached, so a
                // photo-only posting tracks (false, true).
                EventTracker2.track(
                    PostingCreateSuccess(
                        text.isNotBlank(),
                        photo != null,
                    ),
                )

                mutableUploadState.emit(Resource.SuccessResource(null))
            } catch (e: Exception) {
                // Any exception from saving or from success tracking ends up here; hadPhoto reads
                // photoPath again at failure time.
                Timber.e(e, "Failed to upload posting (hadPhoto = ${!photoPath.isNullOrBlank()})")

                EventTracker2.track(PostingCreateFail.INSTANCE)

                mutableUploadState.emit(Resource.ErrorResource(e))
            }
        }
    }

    /**
     * Suspends, so callers need a coroutine; failures from getUser propagate to the caller and
     * leave uploadState unchanged.
     */
    suspend fun fetchUserInfo(userId: Long): UserInfo {
        val user = userRepository.getUser(userId)

        val userName = user.getDisplayName()
        val userImage = user.loadProfilePhotoThumb(localImageRepository)

        return UserInfo(userName = userName, userImage = userImage)
    }

    /**
     * @property userImage display string for user image.
     * @property userName formatted friendly name for the user.
     */
    data class UserInfo(val userName: String, val userImage: String?)
}
