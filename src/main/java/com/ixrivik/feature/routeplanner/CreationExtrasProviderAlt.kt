/*
 * Resolves the CreationExtras used to create a ViewModel, falling back step by step when no
 * explicit extras are given.
 */
package com.ixrivik.feature.routeplanner

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProviderAlt(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val explicitExtras: CreationExtras? = extrasProducer?.invoke()
        // Returning early leaves ownerLazy untouched, so the owner is not resolved when explicit
        // extras exist.
        if (explicitExtras != null) {
            return explicitExtras
        }
        val owner: ViewModelStoreOwner = ownerLazy.value
        // Owners without a default factory get CreationExtras.Empty.
        return if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
    }
}
