/*
 * Chooses CreationExtras for a view model: the explicit producer wins; otherwise the lazily
 * resolved owner's defaults are used, or empty extras if the owner has none.
 */
package com.ixrivik.ui.statistics

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class OwnerCreationExtrasSupplier(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerLazy: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // The owner Lazy is read only on this fallback path, so this class forces the owner only
        // when no producer is given.
        return extrasProducer?.invoke() ?: run {
            val owner = ownerProducer()
            if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelCreationExtras
            } else {
                CreationExtras.Empty
            }
        }
    }

    private val ownerProducer: () -> ViewModelStoreOwner
        get() = { ownerLazy.value }
}
