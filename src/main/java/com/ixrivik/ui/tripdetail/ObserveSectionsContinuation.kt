package com.ixrivik.ui.tripdetail

import kotlinx.coroutines.flow.collectLatest

suspend fun observeSectionsContinuation(activity: TripActivity) {
    // collectLatest drops a pending sections update when a newer list arrives.
    TripActivity.tripViewModelOf(activity).getSections().collectLatest(
        { sections -> sectionsUpdateContinuation(activity, sections) },
    )
}
