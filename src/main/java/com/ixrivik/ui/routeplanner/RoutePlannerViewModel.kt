package com.ixrivik.ui.routeplanner

import androidx.lifecycle.ViewModel
import b10.b_2
import com.ixrivik.feature.placesearch.PlaceSearchViewModel
import zv.c_2
import zv.d_2
import zv.l_2
import zv.n_2

class RoutePlannerViewModel : ViewModel() {
    /** A to B through the waypoints, or a roundtrip from the first one. */
    enum class RoutingMode { AB, ROUNDTRIP }

    fun waypointGeoJsonData(
        places: List<PlaceSearchViewModel.SearchResult>,
        routeType: RoutingMode,
    ): b_2.a_2 {
        val filtered =
            when (routeType) {
                RoutingMode.AB -> places
                // Roundtrip lists the start twice, so the first entry is dropped and the remaining
                // start coordinate is marked as the end.
                RoutingMode.ROUNDTRIP -> places.drop(1)
            }
        val waypoints =
            filtered.mapIndexed { index, place ->
                c_2(l_2(n_2(place.lon, place.lat))).apply {
                    // Start is marked green, destination red, waypoints in between carry their number
                    if (index == 0) {
                        f("label", "")
                        f("color", "#00A136")
                    } else if (index == places.lastIndex) {
                        f("label", "")
                        f("color", "#E2410A")
                    } else {
                        // In roundtrip mode the number is one lower than the place's position in
                        // the input list.
                        f("label", "$index")
                        f("color", "#116899")
                    }
                }
            }
        return b_2.a_2(d_2(waypoints))
    }
}
