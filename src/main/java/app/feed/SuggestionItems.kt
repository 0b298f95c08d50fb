/*
 * Maps suggestion items and drops any item whose mapper throws. It keeps the order of the
 * surviving items. Each failure is logged and also reported to Crashlytics, wrapped with the
 * item's class name. A failed report is itself only logged, so reporting never interrupts the
 * mapping.
 */
package app.feed

import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

/**
 * Because of mapNotNull, a mapper that returns null also drops the item, with no logging.
 */
internal fun <T, R> mapSuggestionItems(
    items: List<T>,
    mapper: (T) -> R,
): List<R> = items.mapNotNull { item ->
    runCatching { mapper(item) }
        .onFailure { error ->
            val itemType = item?.javaClass?.name ?: "unknown"
            val droppedItemException =
                IllegalStateException(
                    "Dropped malformed suggestion item in NewFeedViewModel; itemType=$itemType",
                    error,
                )
            Timber.e(
                error,
                "Dropping malformed suggestion item in NewFeedViewModel; itemType=%s",
                itemType,
            )
            // Wrapped so that a Crashlytics failure, such as an uninitialised FirebaseApp, cannot
            // escape from the failure handler.
            runCatching {
                FirebaseCrashlytics.getInstance().recordException(droppedItemException)
            }.onFailure { crashlyticsError ->
                Timber.w(
                    crashlyticsError,
                    "Failed to report malformed suggestion item to Crashlytics; itemType=%s",
                    itemType,
                )
            }
        }
        .getOrNull()
}
