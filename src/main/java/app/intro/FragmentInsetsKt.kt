package app.intro

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/** Sets the view's top and bottom margins from the window insets and consumes them. */
fun Fragment.applySystemBarMargins(view: View) {
    // Margins track the system bar insets each time they are dispatched, so the view stays clear
    // of the bars after rotation.
    ViewCompat.setOnApplyWindowInsetsListener(view) { _, windowInsets ->
        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        // Throws if the view's parent does not give it margin layout params.
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = insets.top
        params.bottomMargin = insets.bottom
        view.layoutParams = params
        WindowInsetsCompat.CONSUMED
    }
}
