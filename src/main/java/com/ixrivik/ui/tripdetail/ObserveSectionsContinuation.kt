/*
 * Feeds each emitted section list to the adapter, cancelling an unfinished update when a newer
 * list arrives.
 */
package com.ixrivik.ui.tripdetail

import kotlinx.coroutines.flow.collectLatest

suspend fun observeSectionsContinuation(activity: TripActivity) {
    activity.tripViewModel.sections.collectLatest(
        { sections -> sectionsUpdateContinuation(activity, sections) },
    )
}
