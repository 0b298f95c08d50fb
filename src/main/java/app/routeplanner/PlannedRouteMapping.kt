/*
 * Converts planned route details into list items that carry a combined distance and duration text,
 * and builds a display label for a search result.
 */
package app.routeplanner

import com.ixrivik.feature.placesearch.PlaceSearchViewModel
import com.ixrivik.riserkit.datasource.model.definition.PlannedRouteDetail

import app.location2.UnitFormatter
import java.util.Locale

fun mapPlannedRoutes(
    planned: List<PlannedRouteDetail>,
    unitFormatter: UnitFormatter
): List<PlannedRouteItem> = planned.toPlannedRouteItems(unitFormatter)

fun PlaceSearchViewModel.SearchResult.locationLabel(): String {
    // An empty or null name falls back to coordinates, so lat 52.52 and lon 13.405 give
    // "52.52000,13.40500".
    return name?.takeIf { it.isNotEmpty() } ?: run {
        // The format uses Locale.US, so the decimal separator is always a point and never clashes
        // with the comma between the two values.
        val tmpLat = String.format(Locale.US, "%.5f", lat)
        val tmpLon = String.format(Locale.US, "%.5f", lon)
        "$tmpLat,$tmpLon"
    }
}

/**
 * A null title becomes an empty string, and the item text joins the formatted distance and
 * duration with " | ".
 */
private fun List<PlannedRouteDetail>.toPlannedRouteItems(unitFormatter: UnitFormatter): List<PlannedRouteItem> =
    map { plannedRoute ->
        PlannedRouteItem(
            id = plannedRoute.id,
            title = plannedRoute.title ?: "",
            distance = "${unitFormatter.formatDistance(plannedRoute.data.distance)} | ${
                unitFormatter.formatHoursMinutes(plannedRoute.data.duration)
            }"
        )
    }
