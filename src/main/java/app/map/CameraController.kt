/*
 * Defines the camera contract a map view implements: padding, bounds fitting, point zoom and style
 * loading. Default methods load the user's chosen map type and send a box either to a fixed zoom
 * or to a padded fit.
 */
package app.map

import com.ixrivik.riserkit.model.mapping.UserSettings
import app.environment.RiserKitEnvironment

interface CameraController<T, L> {
    val paddingLeft: Int
    val paddingTop: Int
    val paddingRight: Int
    val paddingBottom: Int

    fun fitBounds(minLat: Double, minLng: Double, maxLat: Double, maxLng: Double, bottomPadding: Int, duration: Int)

    interface PointFilter {
        fun accepts(latitude: Double, longitude: Double): Boolean
    }

    fun zoomToLocation(latitude: Double, longitude: Double, zoom: Float, animated: Boolean = false, bearing: Float? = null)

    fun basePadding(
        left: Int = paddingLeft,
        top: Int = paddingTop,
        right: Int = paddingRight,
        bottom: Int = paddingBottom
    )

    fun loadDefaultStyle(onReady: () -> Unit) {
        loadStyle(RiserKitEnvironment.current.userSettings.mapType, onReady)
    }

    fun loadStyle(mapType: UserSettings.MapType, onReady: () -> Unit)

    fun zoomToBounds(bounds: BoundingBox2, bottom: Int, duration: Int) {
        // A single-point box has no extent to fit, so it is centred with animation at zoom 13, and
        // the bottom padding and duration are ignored.
        if (bounds.isPoint) {
            zoomToLocation(bounds.minLat, bounds.minLng, 13f, animated = true)
        } else {
            fitBounds(bounds.minLat, bounds.minLng, bounds.maxLat, bounds.maxLng, bottom, duration)
        }
    }

}
