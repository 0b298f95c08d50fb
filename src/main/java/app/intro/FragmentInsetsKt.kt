package app.intro

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import e5.i1_2
import e5.l2_2

/** Sets the view's top and bottom margins from the window insets and consumes them. */
fun Fragment.applySystemBarMargins(view: View) {
    // Margins track the system bar insets each time they are dispatched, so the view stays clear
    // of the bars after rotation.
    i1_2.u0(view) { _, windowInsets ->
        val insets = windowInsets.g(l2_2.s_2.i())
        // Throws if the view's parent does not give it margin layout params.
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = insets.b
        params.bottomMargin = insets.d
        view.layoutParams = params
        l2_2.b
    }
}
