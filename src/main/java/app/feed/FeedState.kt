/*
 * A feed outcome: either an error carrying its exception, or a message resource id.
 */
package app.feed

sealed interface FeedState {
    data class ShowError(val exception: Exception) : FeedState
    class ShowMessage(val messageRes: Int) : FeedState
}
