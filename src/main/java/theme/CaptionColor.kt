package theme

import androidx.compose.material3.ColorScheme
import androidx.compose.ui.graphics.Color

/** The colour of the small captions under values, such as the route planner's roundtrip labels. */
fun ColorScheme.captionColor(): Color = onSurfaceVariant
