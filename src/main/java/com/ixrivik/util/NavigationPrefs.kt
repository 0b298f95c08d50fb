/*
 * Hands a navigation session to RiserTurnByTurnNavigationActivity, mostly through default
 * SharedPreferences. startNavigation writes the route JSON, destination, routing flag, simulation
 * flag and theme settings, puts the initial camera position in the intent, then starts the
 * activity. getSavedRoute and isAbRouting read the same keys back. openNavigationActivity starts
 * the screen without writing anything, so it relies on what was saved last.
 */
package com.ixrivik.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.preference.PreferenceManager
import app.environment.RiserKitEnvironment
import com.ixrivik.ui.navigation.RiserTurnByTurnNavigationActivity
import org.maplibre.android.camera.CameraPosition
import org.maplibre.geojson.Point
import org.maplibre.navigation.android.navigation.ui.v5.NavigationViewOptions
import org.maplibre.navigation.android.navigation.v5.models.DirectionsRoute

object NavigationPrefs {
    private val LATITUDE_RAW_KEY = "NAVIGATION_VIEW_DESTINATION_LAT_KEY"
    private val LONGITUDE_RAW_KEY = "NAVIGATION_VIEW_DESTINATION_LNG_KEY"
    private val DESTINATION_NAME_KEY = "NAVIGATION_VIEW_DESTINATION_NAME"
    private val IS_AB_ROUTING_KEY = "NAVIGATION_VIEW_IS_AB_ROUTING"

    private fun putThemeOptions(options: NavigationViewOptions, editor: SharedPreferences.Editor) {
        // The theme flag is always written, but each theme id only when it is set, so a missing
        // one keeps whatever value an earlier session stored.
        val hasTheme = options.lightThemeResId() != null || options.darkThemeResId() != null
        editor.putBoolean("navigation_view_theme_preference", hasTheme)
        if (hasTheme) {
            options.lightThemeResId()?.let { editor.putInt("navigation_view_light_theme", it) }
            options.darkThemeResId()?.let { editor.putInt("navigation_view_dark_theme", it) }
        }
    }

    private fun putRouteJson(options: NavigationViewOptions, editor: SharedPreferences.Editor) {
        val routeJson = options.directionsRoute()?.toJson()
        editor.putString("route_json", routeJson)
    }

    private fun putInitialMapPosition(position: CameraPosition?, intent: Intent) {
        if (position != null) {
            intent.putExtra("navigation_view_initial_map_position", position)
        }
    }

    private fun validateAndPutRoute(options: NavigationViewOptions, editor: SharedPreferences.Editor) {
        // A missing route throws before editor.apply and startActivity run, so nothing is saved
        // and no screen opens.
        if (options.directionsRoute() == null) {
            throw RuntimeException("A valid DirectionsRoute or origin and destination must be provided in NavigationViewOptions")
        } else {
            putRouteJson(options, editor)
        }
    }

    /** Whether the ongoing trip navigates a route (the flag TripController.saveNavigationState writes). */
    fun isNavigationActive(context: Context): Boolean =
        RiserKitEnvironment.current.createTrackingService(context).isNavigationEnabled()

    fun isAbRouting(context: Context): Boolean {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        // Returns the routeSimulation argument last given to startNavigation, not
        // options.shouldSimulateRoute, which is stored under navigation_view_simulate_route.
        // Returns false if the key was never written.
        return preferences.getBoolean(IS_AB_ROUTING_KEY, false)
    }

    fun getSavedRoute(context: Context): DirectionsRoute {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        val json = preferences.getString("route_json", "")
        return DirectionsRoute.fromJson(json)
    }

    fun openNavigationActivity(activity: Activity) {
        activity.startActivity(
            Intent(activity, RiserTurnByTurnNavigationActivity::class.java)
        )
    }

    fun startNavigation(
        activity: Activity,
        options: NavigationViewOptions,
        position: CameraPosition?,
        destinationName: String,
        destination: Point,
        routeSimulation: Boolean,
    ) {
        val preferences = PreferenceManager.getDefaultSharedPreferences(activity)
        val editor = preferences.edit()
        val navIntent = Intent(activity, RiserTurnByTurnNavigationActivity::class.java)
        putInitialMapPosition(position, navIntent)
        validateAndPutRoute(options, editor)
        // Each coordinate is stored as the raw bits of its double in a Long, because
        // SharedPreferences has no double type; this keeps full precision.
        editor.putLong(LATITUDE_RAW_KEY, destination.latitude().toRawBits())
        editor.putLong(LONGITUDE_RAW_KEY, destination.longitude().toRawBits())
        editor.putString(DESTINATION_NAME_KEY, destinationName)
        editor.putBoolean(IS_AB_ROUTING_KEY, routeSimulation)
        editor.putBoolean("navigation_view_simulate_route", options.shouldSimulateRoute())
        putThemeOptions(options, editor)
        // apply commits the edits to memory at once and to disk in the background, so the started
        // activity sees them when it reads the same preferences.
        editor.apply()
        activity.startActivity(navIntent)
    }
}
