/*
 * Adapts the fragment's exportGpxCheck into a no-argument function that forwards each call.
 */
package com.ixrivik.feature.routeplanner

internal class ExportGpxCheckReference(private val receiver: RoutePlannerFragment) : () -> Unit {
    override fun invoke() {
        receiver.exportGpxCheck()
    }
}
