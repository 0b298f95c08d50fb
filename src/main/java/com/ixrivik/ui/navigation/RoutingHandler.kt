/*
 * Connects a MapLibre navigation session to the map display. startNavigation builds the session
 * and registers an outside RoutingEventListener together with this handler, whose onProgressChange
 * feeds each location to the camera helper and the location puck. setupLocationComponent turns the
 * puck on without its own location engine, so positions reach the map only through those progress
 * callbacks. updateRoute draws a route and starts guidance using whatever setupLocationComponent,
 * startNavigation and initRouteOverlay have already created. detachRoutingListener unregisters
 * everything and stops the session, and trackingListener is told whenever the camera's follow mode
 * changes.
 */
package com.ixrivik.ui.navigation

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import org.maplibre.navigation.android.navigation.v5.milestone.MilestoneEventListener
import org.maplibre.android.location.engine.LocationEngine
import org.maplibre.navigation.android.navigation.v5.navigation.NavigationEventListener
import org.maplibre.navigation.android.navigation.ui.v5.route.NavigationMapRoute
import navigation.NavigationCamera
import org.maplibre.android.location.LocationComponent
import org.maplibre.android.location.LocationComponentActivationOptions
import org.maplibre.android.location.OnCameraTrackingChangedListener
import org.maplibre.android.location.OnLocationCameraTransitionListener
import org.maplibre.android.location.modes.CameraMode
import org.maplibre.android.location.modes.RenderMode
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.MapView
import org.maplibre.navigation.android.navigation.v5.models.DirectionsRoute
import org.maplibre.navigation.android.navigation.v5.navigation.MapLibreNavigation
import org.maplibre.navigation.android.navigation.v5.navigation.MapLibreNavigationOptions
import org.maplibre.navigation.android.navigation.v5.routeprogress.ProgressChangeListener
import org.maplibre.navigation.android.navigation.v5.routeprogress.RouteProgress
import navigation2.NavigationNotification
import org.maplibre.navigation.android.navigation.v5.offroute.OffRouteListener

class RoutingHandler : ProgressChangeListener {
    /**
     * Groups the four listener kinds so that one object can be passed to every add call in
     * startNavigation and every remove call in detachRoutingListener.
     */
    interface RoutingEventListener :
        NavigationEventListener,
        ProgressChangeListener,
        OffRouteListener,
        MilestoneEventListener

    /**
     * Gets true while the location component is in GPS tracking mode and false for any other
     * camera mode.
     */
    interface CameraTrackingListener {
        fun followModeChanged(followingUserPosition: Boolean)
    }

    companion object

    /**
     * These stay null until setupLocationComponent, startNavigation or initRouteOverlay sets them,
     * and the methods that use them through ?. do nothing before that.
     */
    private var navigation: MapLibreNavigation? = null
    private var routeOverlay: NavigationMapRoute? = null
    private var locationComponent: LocationComponent? = null
    private var cameraHelper: NavigationCamera? = null

    var trackingListener: CameraTrackingListener? = null

    fun detachRoutingListener(routingEventListener: RoutingEventListener) {
        // The obfuscated calls here (x, z, w, y) are the remove counterparts of the add calls
        // (e, g, c, f) in startNavigation, in the same order; the activity calls this on destroy.
        navigation?.apply {
            removeNavigationEventListener(routingEventListener)
            removeProgressChangeListener(routingEventListener)
            removeOffRouteListener(routingEventListener)
            removeMilestoneEventListener(routingEventListener)
            // Unregisters this handler as well, so onLocationProgress no longer moves the camera
            // and location puck.
            removeProgressChangeListener(this@RoutingHandler)
        }
        // The navigation field still holds the stopped instance afterwards, because it is not set
        // back to null here.
        navigation?.stopNavigation()
    }

    fun setupLocationComponent(mapboxMap: MapLibreMap, context: Context) {
        val component = mapboxMap.locationComponent
        cameraHelper = NavigationCamera(mapboxMap, component)
        // Throws if the map style has not loaded yet, so this method has to run after the style is
        // ready.
        val style = mapboxMap.style!!
        val locationComponentOptions =
            LocationComponentActivationOptions.builder(context, style).useDefaultLocationEngine(false).build()
        component.activateLocationComponent(locationComponentOptions)
        component.cameraMode = CameraMode.TRACKING_GPS
        component.renderMode = RenderMode.GPS
        component.isLocationComponentEnabled = true
        component.addOnCameraTrackingChangedListener(
            object : OnCameraTrackingChangedListener {
                override fun onCameraTrackingDismissed() {
                    timber.log.Timber.tag("RoutingHandler").d(" CameraTrackingDismissed")
                }

                override fun onCameraTrackingChanged(mode: Int) {
                    timber.log.Timber.tag("RoutingHandler").d("onCameraTrackingChanged $mode")
                    // A camera mode of TRACKING_GPS reports true, and every other mode reports
                    // false.
                    trackingListener?.followModeChanged(mode == CameraMode.TRACKING_GPS)
                }
            }
        )
        locationComponent = component
    }

    @SuppressLint("MissingPermission")
    fun updateCameraTracking() {
        // When the helper is tracking, the mode switch is animated and the helper re-syncs only
        // once the transition finishes, while a canceled transition triggers nothing.
        if (cameraHelper?.isTracking() == true) {
            locationComponent?.setCameraMode(
                CameraMode.TRACKING_GPS,
                object : OnLocationCameraTransitionListener {
                    override fun onLocationCameraTransitionFinished(mode: Int) {
                        cameraHelper?.updateTracking()
                    }

                    override fun onLocationCameraTransitionCanceled(mode: Int) {
                    }
                }
            )
        } else {
            // If the helper is not tracking, the mode is set directly with no follow-up step.
            locationComponent?.cameraMode = CameraMode.TRACKING_GPS
        }
    }

    fun initRouteOverlay(mapView: MapView, map: MapLibreMap) {
        // Passes whatever navigation exists at this moment, which is still null if startNavigation
        // has not run yet.
        routeOverlay = NavigationMapRoute(navigation, mapView, map)
    }

    fun startNavigation(context: Context, route: DirectionsRoute, routingEventListener: RoutingEventListener, locationEngine: LocationEngine) {
        // Faster-route detection is off and off-route detection is on, using the given off-route
        // threshold and maneuver zone radius values.
        val options =
            MapLibreNavigationOptions.builder()
                .enableFasterRouteDetection(false)
                .offRouteThreshold(80.0)
                .maneuverZoneRadius(40.0)
                .navigationNotification(NavigationNotification(context, route.routeOptions()))
                .enableOffRouteDetection(true)
                .build()

        // The same listener is registered once for each of its four interfaces, and this handler
        // is also added for progress so the map follows every update.
        navigation = MapLibreNavigation(context, options).also {
            it.addNavigationEventListener(routingEventListener)
            it.addProgressChangeListener(routingEventListener)
            it.addOffRouteListener(routingEventListener)
            it.addMilestoneEventListener(routingEventListener)
            it.addProgressChangeListener(this)
            // Location updates for the session come from the engine the caller passes in.
            it.locationEngine = locationEngine
        }
    }

    fun updateMapPadding(topPadding: Int, bottomPadding: Int) {
        timber.log.Timber.tag("RoutingHandler").d("Update map padding map ready = ${cameraHelper != null}")
        // Before setupLocationComponent has run, cameraHelper is null and the padding is dropped,
        // which the log line records.
        cameraHelper?.setPadding(topPadding, bottomPadding)
    }

    fun updateRoute(route: DirectionsRoute) {
        // Draws the route, starts guidance on it and snaps the camera back to GPS tracking, and
        // each step is skipped if its object has not been set up.
        routeOverlay?.addRoute(route)
        navigation?.startNavigation(route)
        locationComponent?.cameraMode = CameraMode.TRACKING_GPS
    }

    override fun onProgressChange(location: Location, routeProgress: RouteProgress) {
        if (location != null) {
            // The camera helper gets each progress update first, and then the puck is moved to the
            // same location because it has no engine of its own.
            routeProgress?.let { cameraHelper?.onRouteProgress(location, it) }
            locationComponent?.forceLocationUpdate(location)
        }
    }
}
