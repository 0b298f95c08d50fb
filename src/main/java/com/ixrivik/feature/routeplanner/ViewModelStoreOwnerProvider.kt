/*
 * Delegates to the wrapped owner supplier, calling it anew on each invocation without caching the
 * result.
 */
package com.ixrivik.feature.routeplanner

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProvider(private val provider: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = provider()
}
