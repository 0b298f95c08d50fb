/*
 * Supplies CreationExtras from the given producer, or else from the hosting activity's defaults.
 */
package com.ixrivik.ui.statistics

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class FragmentDefaultExtrasProvider(
    private val extrasProducer: Function0<CreationExtras>?,
    private val fragment: Fragment,
) : Function0<CreationExtras> {
    /**
     * requireActivity throws if the fragment is not attached.
     */
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
}
