package app.map

import androidx.annotation.DrawableRes
import com.ixrivik.R

/**
 * Markers drawn on maps: the id of their image in the map style, the drawable that image comes
 * from (the user's image is made from the profile photo instead), and their sort key.
 */
enum class RouteMarkerType(val mapId: String, @DrawableRes val resource: Int?, val zIndex: Int) {
    USER("marker.user", null, 10),
    DEFAULT_USER("marker.defaultUser", R.drawable.ic_route_marker_default_user, 9),
    START("marker.start", R.drawable.ic_route_marker_start, 7),
    END("marker.end", R.drawable.ic_route_marker_end, 8),
    MEETING_POINT("marker.meetingPoint", R.drawable.ic_route_marker_meeting_point, 6)
}
