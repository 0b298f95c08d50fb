/*
 * Replaces the adapter's section list with the newest list from the view model.
 */
package com.ixrivik.ui.tripdetail

import com.ixrivik.riserkit.model.mapping.Section

suspend fun sectionsUpdateContinuation(activity: TripActivity, sections: List<Section>) {
    activity.adapter.sections = sections
}
