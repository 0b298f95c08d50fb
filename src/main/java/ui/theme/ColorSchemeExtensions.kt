package ui.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.ui.graphics.Color

/**
 * The colour of dividers and of unselected outlines in the app's Compose screens.
 */
fun ColorScheme.getDivider(): Color = outlineVariant

/**
 * The background of the top app bars of the app's Compose screens.
 */
val ColorScheme.topBarBackground: Color get() = surface
