package app.ui.avatar

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

// Spacing values; use withAvatarPadding() or paddingOf() for consistent spacing:
// - Edge: 8.dp (start and end)
// - SectionTop: 8.dp (default top)
// - CardBottom: 24.dp (default bottom)
// - Section: 16.dp
val edgePadding: Dp = 8.dp
/**
 * Private, so callers get these values only through paddingOf() or withAvatarPadding().
 */
private val sectionTopPadding: Dp = 8.dp
private val cardBottomPadding: Dp = 24.dp
val sectionSpacing: Dp = 16.dp

/**
 * Start and end are always the edge padding; only top and bottom can be overridden.
 */
fun paddingOf(
    top: Dp = sectionTopPadding,
    bottom: Dp = cardBottomPadding
): PaddingValues = PaddingValues(
    start = edgePadding,
    top = top,
    end = edgePadding,
    bottom = bottom
)

/**
 * Same result as padding(paddingOf()) with the defaults: 8 dp on start, top and end, 24 dp on
 * bottom.
 */
fun Modifier.withAvatarPadding(): Modifier =
    this.padding(
        start = edgePadding,
        top = sectionTopPadding,
        end = edgePadding,
        bottom = cardBottomPadding
    )
