/*
 * Adapts any producer into a ViewModelStoreOwner supplier. The cast throws ClassCastException when
 * the produced value is not an owner.
 */
package com.ixrivik.ui.statistics

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProvider(
    private val ownerProducer: Function0<*>,
) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner = ownerProducer.invoke() as ViewModelStoreOwner
}
