/*
 * Pairs each GetawayVisibility value with an icon and a string resource for display. Both
 * functions use a when with no else branch, so every value must have a case in each.
 */
package app.notification

import androidx.annotation.StringRes
import app.datasource.GetawayVisibility
import com.ixrivik.R
import graphics.Icon
import icons.AnyoneIcons
import icons.ClosedIcons
import icons.PublicIcons
import icons.SecretIcons
import iconsets.IconSet.Context2

fun GetawayVisibility.icon(): Icon {
    return when (this) {
        // Every branch requests its icon with the same Context2 variant.
        GetawayVisibility.Secret -> SecretIcons.icon(Context2)
        GetawayVisibility.Closed -> ClosedIcons.icon(Context2)
        GetawayVisibility.Anyone -> PublicIcons.icon(Context2)
        GetawayVisibility.Unknown -> AnyoneIcons.icon(Context2) // TODO:: Check this icon
    }
}

@StringRes
fun GetawayVisibility.labelRes(): Int {
    return when (this) {
        GetawayVisibility.Secret -> R.string.Secret
        GetawayVisibility.Closed -> R.string.Closed
        // The Anyone value takes the Public label, matching its PublicIcons icon above.
        GetawayVisibility.Anyone -> R.string.Public
        GetawayVisibility.Unknown -> R.string.Anyone
    }
}
