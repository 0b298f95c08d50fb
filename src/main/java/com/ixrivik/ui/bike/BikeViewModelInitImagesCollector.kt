/*
 * Triggers the view model's update() on each call, without reading the image list it receives.
 */
package com.ixrivik.ui.bike

import com.ixrivik.riserkit.model.mapping.LocalImage

/**
 * Collector for init()
 */
private class BikeViewModelInitImagesCollector(private val viewModel: BikeViewModel) {
    suspend operator fun invoke(images: List<LocalImage>) {
        viewModel.update()
    }
}
