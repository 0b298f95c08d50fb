package ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** The app's red (riser_red_E2410A). */
private val RiserRed = Color(0xFFE2410A)

/**
 * The app's Compose theme: Material 3 with the app's red as primary colour, following the
 * system's dark mode like the views' DayNight theme.
 */
@Composable
fun RiserTheme(content: @Composable () -> Unit) {
    val colors = if (isSystemInDarkTheme()) {
        darkColorScheme(primary = RiserRed)
    } else {
        lightColorScheme(primary = RiserRed)
    }
    MaterialTheme(colorScheme = colors, content = content)
}
