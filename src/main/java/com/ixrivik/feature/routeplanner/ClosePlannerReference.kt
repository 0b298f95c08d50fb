/*
 * Exposes the fragment's closePlanner as a no-argument function, forwarding each invocation
 * unchanged.
 */
package com.ixrivik.feature.routeplanner

internal class ClosePlannerReference(private val receiver: RoutePlannerFragment) : () -> Unit {
    override fun invoke() {
        receiver.closePlanner()
    }
}
