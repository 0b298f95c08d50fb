/*
 * Holds the create-group form state and turns it into a group creation call. Screen events arrive
 * through onAction, which edits one MutableStateFlow that the UI reads as uiState. Submit
 * snapshots that state and calls GroupRepository.createGroup in viewModelScope. On success it
 * resets the form and emits the new id on createdGroupIds. Picked photos are cache files, which
 * are deleted when replaced, after a successful upload and in onCleared.
 */
package com.ixrivik.ui.group

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixrivik.riserkit.model.mapping.GroupMutationRequest
import app.datasource.GroupRepository
import app.group.EntryViewModel
import app.group.GroupImageCache
import app.group.GroupMutationUiState
import java.io.File
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Logger2 as Logger

class GroupCreateViewModel(
    private val groupRepository: GroupRepository,
    private val groupId: Long?,
) : ViewModel() {
    private val mutableUiState = MutableStateFlow(createFormState(EntryViewModel.Create))

    val uiState: StateFlow<GroupMutationUiState> = mutableUiState.asStateFlow()

    /**
     * One buffer slot lets tryEmit in submit hand over the new id without suspending; with replay
     * at zero, only a collector active at that moment receives the id.
     */
    private val createdGroupChannel = MutableSharedFlow<Long>(extraBufferCapacity = 1)

    val createdGroupIds: SharedFlow<Long> = createdGroupChannel.asSharedFlow()

    override fun onCleared() {
        GroupImageCache.deleteCacheFile(mutableUiState.value.selectedProfilePhotoPath)
        GroupImageCache.deleteCacheFile(mutableUiState.value.selectedCoverPhotoPath)
        super.onCleared()
    }

    fun onAction(action: GroupMutationAction) {
        when (action) {
            is GroupMutationAction.TitleChanged -> mutableUiState.update {
                // Each edit clears errorMessage, so an earlier failure message disappears as soon
                // as the user changes any input.
                it.copy(title = action.value, errorMessage = null)
            }
            is GroupMutationAction.DescriptionChanged -> mutableUiState.update {
                it.copy(description = action.value, errorMessage = null)
            }
            is GroupMutationAction.PrivacyChanged -> mutableUiState.update {
                it.copy(privacy = action.value, errorMessage = null)
            }
            is GroupMutationAction.ProfilePicked -> {
                // Delete previous profile photo if replacing
                GroupImageCache.deleteCacheFile(mutableUiState.value.selectedProfilePhotoPath)
                mutableUiState.update {
                    it.copy(selectedProfilePhotoPath = action.value, errorMessage = null)
                }
            }
            is GroupMutationAction.CoverPicked -> {
                // Delete previous cover photo if replacing
                GroupImageCache.deleteCacheFile(mutableUiState.value.selectedCoverPhotoPath)
                mutableUiState.update {
                    it.copy(selectedCoverPhotoPath = action.value, errorMessage = null)
                }
            }
            is GroupMutationAction.Error -> mutableUiState.update {
                it.copy(errorMessage = action.value)
            }
            GroupMutationAction.Submit -> submit()
        }
    }

    private fun submit() {
        // The constructor's groupId is what toMutationRequest receives below; if it is null,
        // submit shows an error and never reaches the repository.
        val currentUserId = groupId
        val currentState = mutableUiState.value
        // Taps while a request is in flight are ignored, and an invalid title stops submit
        // silently. viewModelScope dispatches on Main.immediate, so isSubmitting is set before a
        // later tap can reach this check.
        if (currentState.isSubmitting || !currentState.isTitleValid) return

        if (currentUserId == null) {
            mutableUiState.update {
                it.copy(errorMessage = "Missing user context.")
            }
            return
        }

        viewModelScope.launch {
            mutableUiState.update { it.copy(isSubmitting = true, errorMessage = null) }
            try {
                val request: GroupMutationRequest =
                    currentState.toMutationRequest(currentUserId, null)
                val avatarFile = currentState.selectedProfilePhotoPath?.let { File(it) }
                val headerFile = currentState.selectedCoverPhotoPath?.let { File(it) }

                val group = groupRepository.createGroup(
                    request,
                    headerFile,
                    avatarFile,
                )
                // Delete cached photos after successful upload
                GroupImageCache.deleteCacheFile(currentState.selectedProfilePhotoPath)
                GroupImageCache.deleteCacheFile(currentState.selectedCoverPhotoPath)

                // Reset to initial state with Create mode explicitly
                mutableUiState.value = createFormState(EntryViewModel.Create)
                createdGroupChannel.tryEmit(group.id)
            } catch (error: Exception) {
                Logger.e(
                    throwable = error,
                    message = "Failed to create group",
                )
                // Failure clears isSubmitting so Submit works again, and falls back to a fixed
                // text when the exception has no message.
                mutableUiState.update {
                    it.copy(
                        isSubmitting = false,
                        errorMessage = error.message ?: "Unknown error"
                    )
                }
            }
        }
    }

}
