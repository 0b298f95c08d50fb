package theme

import androidx.compose.ui.graphics.Color

/**
 * The colours of the dark full-screen offer (calvafen): light text on a dark background with the
 * Riser red as accent.
 */
val BackgroundColor = Color(0xFF121212)
val TextColor = Color(0xFFFFFFFF)
val AccentColor = Color(0xFFE2410A)

object ThemeColors {
    val onPrimary = Color(0xFFFFFFFF)
    val onSurfaceVariant = Color(0xFFBDBDBD)
}
