// Stand-in for org.maplibre.gl:android-sdk (MapLibre Native, native renderer: can't run on a JVM):
// camera updates computed against the map's current camera and view size.
package org.maplibre.android.camera

import org.maplibre.android.geometry.LatLng
import org.maplibre.android.geometry.LatLngBounds

object CameraUpdateFactory {

    @JvmStatic
    fun newCameraPosition(cameraPosition: CameraPosition): CameraUpdate = CameraUpdate { map ->
        // Values left unset (negative) in the builder keep the map's current ones.
        val current = map.cameraPosition
        CameraPosition(
            cameraPosition.target ?: current.target,
            if (cameraPosition.zoom < 0) current.zoom else cameraPosition.zoom,
            if (cameraPosition.tilt < 0) current.tilt else cameraPosition.tilt,
            if (cameraPosition.bearing < 0) current.bearing else cameraPosition.bearing,
            cameraPosition.padding ?: current.padding
        )
    }

    @JvmStatic
    fun newLatLng(latLng: LatLng): CameraUpdate =
        newCameraPosition(CameraPosition.Builder().target(latLng).build())

    @JvmStatic
    fun newLatLngZoom(latLng: LatLng, zoom: Double): CameraUpdate =
        newCameraPosition(CameraPosition.Builder().target(latLng).zoom(zoom).build())

    @JvmStatic
    fun newLatLngBounds(bounds: LatLngBounds, padding: Int): CameraUpdate =
        newLatLngBounds(bounds, padding, padding, padding, padding)

    @JvmStatic
    fun newLatLngBounds(bounds: LatLngBounds, paddingLeft: Int, paddingTop: Int, paddingRight: Int, paddingBottom: Int): CameraUpdate =
        CameraUpdate { map ->
            map.getCameraForLatLngBounds(bounds, intArrayOf(paddingLeft, paddingTop, paddingRight, paddingBottom))
        }

    @JvmStatic
    fun zoomTo(zoom: Double): CameraUpdate = newCameraPosition(CameraPosition.Builder().zoom(zoom).build())

    @JvmStatic
    fun zoomBy(amount: Double): CameraUpdate = CameraUpdate { map ->
        CameraPosition.Builder(map.cameraPosition).zoom(map.cameraPosition.zoom + amount).build()
    }

    @JvmStatic
    fun bearingTo(bearing: Double): CameraUpdate = newCameraPosition(CameraPosition.Builder().bearing(bearing).build())

    @JvmStatic
    fun tiltTo(tilt: Double): CameraUpdate = newCameraPosition(CameraPosition.Builder().tilt(tilt).build())
}
