/*
 * Turns the fragment's startNavigation into a no-argument function that forwards each call.
 */
package com.ixrivik.feature.routeplanner

internal class StartNavigationReference(private val receiver: RoutePlannerFragment) : () -> Unit {
    override fun invoke() {
        receiver.startNavigation()
    }
}
