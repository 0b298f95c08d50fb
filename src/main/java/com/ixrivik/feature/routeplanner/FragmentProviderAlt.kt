/*
 * Supplies the fragment it was built with each time it is invoked.
 */
package com.ixrivik.feature.routeplanner

import androidx.fragment.app.Fragment

class FragmentProviderAlt(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
