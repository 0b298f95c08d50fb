/*
 * Reports an empty routes response as an IllegalArgumentException on errorChannel.
 */
package com.ixrivik.ui.routeplanner

class RouteEmptyResponseCollector(
    private val viewModel: RoutePlannerViewModel,
) {
    suspend fun collectEmpty() {
        viewModel.errorChannel.emit(IllegalArgumentException("Empty routes reponse"))
    }
}
