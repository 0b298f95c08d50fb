/*
 * Supplies ViewModel creation extras: the producer's result when both the producer and its result
 * are non-null, otherwise the activity's default extras.
 */
package com.ixrivik.ui.navigation

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class RiserTurnByTurnNavigationActivityCreationExtras(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
