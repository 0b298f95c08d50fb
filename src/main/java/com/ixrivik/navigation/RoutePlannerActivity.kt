/*
 * Launches the route planner screen with its input packed into intent extras: a trip id, deep-link
 * waypoint, weighting and exclusion strings, or a whole planned route as JSON. Companion functions
 * either start the activity directly or return an intent for the caller to start.
 * getPlannedRouteFromIntent reads the JSON route back from such an intent. The activity only sets
 * its layout and reports a planning cancel event when the user goes back.
 */
package com.ixrivik.navigation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.ixrivik.riserkit.datasource.model.definition.PlannedRouteDetail
import com.ixrivik.riserkit.usertracking.userevents.NavigationPlanningCancel
import timber.log.Timber
import tracking.send

class RoutePlannerActivity : AppCompatActivity() {

    companion object {
        /**
         * These key strings are the only link between the intent builders and whatever reads the
         * extras, so a changed value makes existing readers miss the data.
         */
        private const val TRIP_ID = "tripId"
        private const val DEEP_LINK_WAYPOINTS = "deepLinkWaypoints"
        private const val DEEP_LINK_EXCLUDE = "deepLinkExclude"
        private const val DEEP_LINK_WEIGHTING = "deepLinWeighting"
        private const val PLANNED_ROUTE = "plannedRoute"

        /**
         * Returns null both when the planned route extra is absent and when Gson fails on its
         * JSON, so callers can't tell the two cases apart.
         */
        fun getPlannedRouteFromIntent(intent: Intent): PlannedRouteDetail? {
            val gson = Gson()
            if (intent.hasExtra(PLANNED_ROUTE)) {
                val plannedRouteDetailJson = intent.getStringExtra(PLANNED_ROUTE)
                return try {
                    gson.fromJson(plannedRouteDetailJson, PlannedRouteDetail::class.java)
                } catch (e: Exception) {
                    Timber.e(e, "failed to parse planned route for screen")
                    null
                }
            } else {
                return null
            }
        }

        fun start(context: Context) {
            val starter = Intent(context, RoutePlannerActivity::class.java)
            context.startActivity(starter)
        }

        /**
         * Starts the route planner with the waypoints, weighting and exclusions of a deep link.
         *
         * @param context Context to start the intent with.
         */
        fun startFromDeepLink(
            context: Context,
            wayPoints: String,
            weighting: String?,
            exclude: String?
        ) {
            val starter = Intent(context, RoutePlannerActivity::class.java)
            starter.putExtra(DEEP_LINK_WAYPOINTS, wayPoints)
            // The weighting extra is put even when null, so hasExtra still reports it; exclusions
            // are only added when present.
            starter.putExtra(DEEP_LINK_WEIGHTING, weighting)
            exclude?.let { starter.putExtra(DEEP_LINK_EXCLUDE, it) }
            context.startActivity(starter)
        }

        fun startWithCoordinates(
            context: Context,
            firstCoordinate: Double,
            secondCoordinate: Double
        ) {
            val starter = Intent(context, RoutePlannerActivity::class.java)

            // The coordinates are written in reversed order: first 11.5 and second 48.1 give the
            // waypoint string "48.1,11.5".
            starter.putExtra(DEEP_LINK_WAYPOINTS, "$secondCoordinate,$firstCoordinate")
            context.startActivity(starter)
        }

        /**
         * Builds the intent but doesn't start it; the caller decides how to launch it.
         */
        fun createTripIntent(context: Context, tripId: Long): Intent {
            val starter = Intent(context, RoutePlannerActivity::class.java)
            starter.putExtra(TRIP_ID, tripId)
            return starter
        }

        /**
         * Passes an already known route to the planner as JSON.
         * @return intent for starting the route planner activity.
         */
        fun createPlannedRouteIntent(
            context: Context,
            plannedRouteDetail: PlannedRouteDetail
        ): Intent {
            val gson = Gson()
            // Serialized with a default Gson, matching the default Gson that
            // getPlannedRouteFromIntent uses to parse it back.
            val plannedRouteJson = gson.toJson(plannedRouteDetail)

            val starter = Intent(context, RoutePlannerActivity::class.java)
            starter.putExtra(PLANNED_ROUTE, plannedRouteJson)
            return starter
        }
    }

    override fun onBackPressed() {
        // The cancel event is sent after the default back handling has run.
        super.onBackPressed()
        send(NavigationPlanningCancel)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge display is enabled ahead of super.onCreate and before the layout is set.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_route_planner)
    }
}
