/*
 * Holds the current feed filter as a StateFlow and publishes two event streams: filter selections
 * and refresh requests. setFilter ignores the filter that is already set. Otherwise it updates the
 * state, emits a selection and then a refresh. refresh() alone requests a reload without touching
 * the filter.
 */
package app.feed

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

class NewFeedFilterState(
    initialFilter: FeedFilter = FeedFilter.ALL,
) {
    private val filterState = MutableStateFlow(initialFilter)
    val filters: StateFlow<FeedFilter> = filterState.asStateFlow()

    /**
     * One extra buffer slot lets tryEmit succeed without suspending while a collector lags by one
     * event. When the buffer is full, tryEmit returns false and the event is lost.
     */
    private val selectionEvents = MutableSharedFlow<NewFeedFilterSelection>(extraBufferCapacity = 1)
    val selections: SharedFlow<NewFeedFilterSelection> = selectionEvents.asSharedFlow()

    private val refreshTrigger = MutableSharedFlow<Unit>(replay = 0, extraBufferCapacity = 1)
    val refreshes: SharedFlow<Unit> = refreshTrigger.asSharedFlow()

    fun refresh() {
        refreshTrigger.tryEmit(Unit)
    }

    fun setFilter(filter: FeedFilter) {
        // Reselecting the same filter emits neither a selection nor a refresh.
        if (filterState.value == filter) {
            return
        }
        filterState.value = filter
        selectionEvents.tryEmit(
            NewFeedFilterSelection(
                filter = filter,
                analyticsFilter = filter.analyticsFilter,
            ),
        )
        refreshTrigger.tryEmit(Unit)
    }
}
