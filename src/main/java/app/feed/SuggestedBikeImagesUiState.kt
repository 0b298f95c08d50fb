/*
 * Immutable UI state for suggested bike images, their row count and loading flags.
 */
package app.feed

data class SuggestedBikeImagesUiState(
    val images: List<String> = emptyList(),
    val rows: Int = 0,
    val hasMore: Boolean = true,
    val isLoading: Boolean = false,
    val hasLoaded: Boolean = false
)
