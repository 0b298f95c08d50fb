/*
 * Builds CreationExtras for a view model whose owner is resolved lazily. A producer given by the
 * caller takes priority; otherwise the owner's default extras are used.
 */
package com.ixrivik.ui.statistics

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * The Lazy owner is resolved only when no producer is given, because the producer's result is
 * non-null and the fallback is never reached otherwise.
 */
class BackStackEntryExtrasProvider(
    private val extrasProducer: Function0<CreationExtras>?,
    private val backStackEntry: Lazy<ViewModelStoreOwner>,
) : Function0<CreationExtras> {
    // Falls back to empty extras when the owner provides no default factory
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: if (backStackEntry.value is HasDefaultViewModelProviderFactory) {
        (backStackEntry.value as HasDefaultViewModelProviderFactory).defaultViewModelCreationExtras
    } else {
        CreationExtras.Empty
    }
}
