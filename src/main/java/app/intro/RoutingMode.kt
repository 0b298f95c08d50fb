package app.intro

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.ixrivik.R

/**
 * The route types offered on the onboarding's route step, in chip order: each has its chip icon
 * and label, the path the preview animation draws, and the key its choice is tracked under.
 */
enum class RoutingMode(
    @DrawableRes val iconRes: Int,
    @StringRes val labelRes: Int,
    val pathData: String,
    val trackingKey: String,
) {
    DIRECT(R.drawable.ic_intro_route_direct, R.string.intro_route_direct, "M10,190 L300,10", "direct"),
    CURVY(R.drawable.ic_intro_route_curvy, R.string.intro_route_curvy, "M10,190 C80,190 60,100 150,100 S220,10 300,10", "curvy"),
    SUPER_CURVY(
        R.drawable.ic_intro_route_super_curvy,
        R.string.intro_route_super_curvy,
        "M10,190 C40,120 90,180 110,120 S170,60 190,110 S260,40 300,10",
        "super_curvy",
    ),
}
