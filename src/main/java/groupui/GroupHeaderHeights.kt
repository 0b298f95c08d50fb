package groupui

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Cover image height: half the width, at most 220.dp. */
fun coverHeight(maxWidth: Dp): Dp = minOf(maxWidth / 2, 220.dp)

/**
 * Height of the fully expanded group header: cover, title, the note (with its "show more" line
 * when it overflows), the privacy/avatar row and the tab row.
 */
fun expandedHeaderHeight(maxWidth: Dp, titleHeight: Dp, noteHeight: Dp, hasOverflow: Boolean, hasNote: Boolean): Dp {
    var height = coverHeight(maxWidth) + 16.dp + titleHeight
    if (hasNote) {
        height += 8.dp + noteHeight
        if (hasOverflow) height += 24.dp
    }
    return height + 8.dp + 40.dp + 48.dp
}
