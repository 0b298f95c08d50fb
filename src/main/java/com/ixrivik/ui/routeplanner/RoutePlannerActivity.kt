package com.ixrivik.ui.routeplanner

import android.app.Activity
import android.content.Context
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import ui.throwableMessage
import com.ixrivik.R
import com.ixrivik.riserkit.network.ApiErrorException
import com.ixrivik.riserkit.network.NeedProException
import com.ixrivik.util.NavigationProfile
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger2 as Logger
import pro.ProGate

class RoutePlannerActivity {

    /**
     * Each Reference class binds one viewModel call to a function type. Arguments pass through
     * unchanged and in order.
     */
    private class AddWaypointReference(private val viewModel: RoutePlannerViewModel) : (Double, Double) -> Unit {
        override fun invoke(p1: Double, p2: Double) {
            viewModel.addWaypointAndQueryName(p1, p2)
        }
    }

    private class SetNavigationProfileReference(private val viewModel: RoutePlannerViewModel): (NavigationProfile) -> Unit {
        override fun invoke(p1: NavigationProfile) {
            viewModel.setNavigationProfile(p1)
        }
    }

    private class DeleteWaypointReference(private val viewModel: RoutePlannerViewModel): (String) -> Unit {
        override fun invoke(p1: String) {
            viewModel.deleteWaypoint(p1);
        }
    }

    private class ReorderWaypointReference(private val viewModel: RoutePlannerViewModel): (Int, Int) -> Unit {
        override fun invoke(p1: Int, p2: Int) {
            viewModel.reorderWayPoint(p1, p2)
        }
    }

    private class ReorderDoneReference(private val viewModel: RoutePlannerViewModel): () -> Unit {
        override fun invoke() {
            viewModel.reorderDone()
        }
    }

    private suspend fun loadRouteIntent(activity: Activity?, viewModel: RoutePlannerViewModel, tripName: String) {
        // A null activity passes a null intent to destinationFrom.
        val destination = Companion.destinationFrom(activity?.intent)

        viewModel.initWithData(tripName, destination)
    }

    private class UpdateRoundTripReference(private val viewModel: RoutePlannerViewModel): (Int, RoundTripSettings.Direction) -> Unit {
        override fun invoke(days: Int, dir: RoundTripSettings.Direction) {
            viewModel.updateRoundTripSettings(days, dir)
        }
    }

    private class SaveRouteReference(private val viewModel: RoutePlannerViewModel): (String) -> Unit {
        override fun invoke(url: String) {
            viewModel.saveRoute(url)
        }
    }

    private class SetRoutingModeReference(private val viewModel: RoutePlannerViewModel): (RoutePlannerViewModel.RoutingMode) -> Unit {
        override fun invoke(mode: RoutePlannerViewModel.RoutingMode) {
            viewModel.setRoutingMode(mode)
        }
    }

    private class ToggleExcludeReference(private val viewModel: RoutePlannerViewModel): (RoutePlannerViewModel.ExcludeOption) -> Unit {
        override fun invoke(excludeOption: RoutePlannerViewModel.ExcludeOption) {
            viewModel.toggleSelectedExclude(excludeOption)
        }
    }

    private suspend fun collectRouteErrors(
        viewModel: RoutePlannerViewModel,
        purchaseType: MutableState<PurchaseType>,
        context: Context,
        snackbarHostState: SnackbarHostState
    ) {
        // Suspends until the flow completes or the coroutine is cancelled. Errors are handled one
        // at a time, in emission order.
        viewModel.getErrorFlow().collect(RouteErrorHandler(purchaseType, context, snackbarHostState))
    }

    private class RouteErrorHandler(
        private val purchaseType: MutableState<PurchaseType>,
        private val context: Context,
        private val snackbarHostState: SnackbarHostState
    ) : FlowCollector<Exception> {
        override suspend fun emit(value: Exception) {
            // Every error is logged, including pro gates that show no snackbar.
            Logger.e(value, "Error in navigation planner")
            when(value) {
                is NeedProException -> {
                    // Any gated point not listed here falls back to the supercurvy purchase.
                    val purchase = when(value.gatedPoint) {
                        ProGate.GatedPoint.Gpx ->
                            PurchaseType.Purchase_GPX
                        ProGate.GatedPoint.SuperCurvy ->
                            PurchaseType.Purchase_supercurvy
                        ProGate.GatedPoint.Curvy ->
                            PurchaseType.Purchase_curvy
                        else -> {
                            PurchaseType.Purchase_supercurvy}
                    }
                    // Changing this state value is what notifies observers to show the purchase
                    // flow.
                    purchaseType.value = purchase
                }
                else -> {
                    // Every ApiErrorException, whatever its cause, shows the too-far message.
                    val message: String? = when (value) {
                        is TooFarFromFirstPointException -> {
                                context.getString(R.string.Unfortunately_your_current_position_is_too_far_from_the_route_to_start_it)
                            }
                        is ApiErrorException -> {
                                context.getString(R.string.Without_a_waypoint_in_between_this_is_too_far__Please_plan_this_route_with_waypoints_to_this_destination)
                            }
                        else -> {
                            // Default for other exceptions
                            throwableMessage(value, context)
                        }
                    }
                    // A null message means the error is only logged and no snackbar is shown.
                    if(message == null) return
                    // showSnackbar suspends until the snackbar is dismissed, so the next error
                    // waits until then.
                    snackbarHostState.showSnackbar(
                        message,
                        duration = SnackbarDuration.Long
                    )
                }
            }
        }
    }
}
