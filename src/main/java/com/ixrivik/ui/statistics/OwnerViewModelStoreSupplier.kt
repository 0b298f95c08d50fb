/*
 * Returns the ViewModelStore of an owner resolved through a Lazy, so the owner is not looked up
 * until the store is first requested.
 */
package com.ixrivik.ui.statistics

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class OwnerViewModelStoreSupplier(
    private val ownerLazy: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerProducer().viewModelStore

    private val ownerProducer: () -> ViewModelStoreOwner
        get() = { ownerLazy.value }
}
