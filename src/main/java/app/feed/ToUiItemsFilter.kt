/*
 * Predicate that accepts every feed item except FeedItem.Unknown.
 */
package app.feed

class ToUiItemsFilter() {

    suspend operator fun invoke(item: FeedItem): Boolean {
        return item !is FeedItem.Unknown
    }
}
