/*
 * Wraps the fragment's openSetting call as a no-argument function object.
 */
package com.ixrivik.feature.routeplanner

internal class OpenSettingReference(private val receiver: RoutePlannerFragment) : () -> Unit {
    override fun invoke() {
        receiver.openSetting()
    }
}
