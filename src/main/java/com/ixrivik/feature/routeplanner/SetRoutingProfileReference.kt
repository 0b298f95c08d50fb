/*
 * Forwards a possibly null View to the fragment's setRoutingProfile on each invocation.
 */
package com.ixrivik.feature.routeplanner

import android.view.View

internal class SetRoutingProfileReference(private val receiver: RoutePlannerFragment) : (View?) -> Unit {
    override fun invoke(p1: View?) {
        receiver.setRoutingProfile(p1)
    }
}
