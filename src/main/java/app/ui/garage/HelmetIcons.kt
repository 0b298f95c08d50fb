/*
 * Maps each helmet type to the drawable resource id of its icon.
 */
package app.ui.garage

import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.Helmet

/**
 * The when has no else branch, so a new helmet type fails to compile until it gets an icon here.
 */
fun Helmet.Companion.HelmetType.getHelmetIconRes(): Int {
    return when (this) {
        Helmet.Companion.HelmetType.FULL_FACE -> R.drawable.ic_helmet_full_face
        Helmet.Companion.HelmetType.FLIP_UP -> R.drawable.ic_helmet_flip_up
        Helmet.Companion.HelmetType.OPEN_FACE -> R.drawable.ic_helmet_open_face
        Helmet.Companion.HelmetType.HALF_HELMET -> R.drawable.ic_helmet_half_helmet
        Helmet.Companion.HelmetType.OFF_ROAD -> R.drawable.ic_helmet_off_road
        Helmet.Companion.HelmetType.ADVENTURE -> R.drawable.ic_helmet_adventure
    }
}
