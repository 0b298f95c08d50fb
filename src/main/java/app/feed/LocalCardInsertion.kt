/*
 * Holds a feed card together with an integer combinedIndex position.
 */
package app.feed

internal data class LocalCardInsertion(
    val combinedIndex: Int,
    val card: FeedItem,
)
