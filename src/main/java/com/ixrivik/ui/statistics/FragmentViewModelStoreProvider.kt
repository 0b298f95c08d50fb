/*
 * Scopes view models to the hosting activity by returning its store. requireActivity throws if the
 * fragment is unattached.
 */
package com.ixrivik.ui.statistics

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class FragmentViewModelStoreProvider(
    private val fragment: Fragment,
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
