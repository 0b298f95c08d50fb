/*
 * Supplies the view model store of a lazily resolved owner, resolving that owner on the first
 * invoke.
 */
package com.ixrivik.ui.statistics

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class BackStackEntryStoreProvider(
    private val backStackEntry: Lazy<ViewModelStoreOwner>,
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = backStackEntry.value.viewModelStore
}
