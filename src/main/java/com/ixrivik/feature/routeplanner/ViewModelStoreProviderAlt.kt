/*
 * Gets the ViewModelStore from the owner held in ownerLazy, reading it afresh on every call.
 */
package com.ixrivik.feature.routeplanner

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProviderAlt(private val ownerLazy: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerLazy.value.viewModelStore
}
