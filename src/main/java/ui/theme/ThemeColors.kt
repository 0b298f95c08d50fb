package ui.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.ui.graphics.Color

/** The app's red that RiserTheme uses as primary, for accents drawn outside the scheme. */
val PrimaryAccent = Color(0xFFE2410A)

/** Secondary description text under titles. */
fun ColorScheme.getDescription(): Color = onSurfaceVariant

/** Background of unselected filter chips. */
val ColorScheme.chipBackground: Color
    get() = surfaceVariant
