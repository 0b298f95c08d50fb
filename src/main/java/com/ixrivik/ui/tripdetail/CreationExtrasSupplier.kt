/*
 * Returns the producer's creation extras when a producer is given, or else the activity's
 * defaultViewModelCreationExtras, looked up on each call.
 */
package com.ixrivik.ui.tripdetail

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasSupplier(
    private val extrasProducer: Function0<CreationExtras>?,
    private val componentActivity: ComponentActivity,
) : Function0<CreationExtras> {

    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: componentActivity.defaultViewModelCreationExtras
    }
}
