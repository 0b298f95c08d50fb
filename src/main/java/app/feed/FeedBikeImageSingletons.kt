/*
 * Exposes one shared composable lambda, reachable through the companion's instance, that calls
 * BikeImagesGrid with an empty list and 3.
 */
package app.feed

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

class FeedBikeImageSingletons {
    val bikeImageLambda: @Composable (ColumnScope.() -> Unit) = {
        BikeImagesGrid(emptyList(), 3)
    }

    companion object {
        val instance = FeedBikeImageSingletons()
    }
}
