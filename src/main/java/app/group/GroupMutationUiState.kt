/*
 * Immutable form state for a group entry screen, with defaults that describe an empty form.
 * Screens update it through copy().
 */
package app.group

import app.datasource.GetawayVisibility
import com.ixrivik.ui.group.isBlankTitle

data class GroupMutationUiState(
    val mode: EntryViewModel,
    val title: String = "",
    val description: String = "",
    val privacy: GetawayVisibility = GetawayVisibility.Closed,
    val existingProfilePhotoUrl: String? = null,
    val existingCoverPhotoUrl: String? = null,
    val selectedProfilePhotoPath: String? = null,
    val selectedCoverPhotoPath: String? = null,
    val isSubmitting: Boolean = false,
    val errorMessage: String? = null
) {
    /**
     * Recomputed from title via isBlankTitle on every read, so it always matches the current title
     * after a copy().
     */
    val isTitleValid: Boolean
        get() = isBlankTitle(title)
}
