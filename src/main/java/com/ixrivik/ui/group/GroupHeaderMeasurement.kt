package com.ixrivik.ui.group

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Heights of the header's title and note at the header's text width. */
data class HeaderMetrics(val titleHeight: Dp, val noteHeight: Dp, val hasOverflow: Boolean)

class HeaderMeasurement(val metrics: HeaderMetrics)

/** Lines of the note shown before the header offers "show more". */
const val HEADER_NOTE_MAX_LINES = 3

/**
 * Measures title and note with the header's text styles at maxWidth less the 16.dp side padding;
 * hasOverflow tells that the note is cut at HEADER_NOTE_MAX_LINES.
 */
@Composable
fun rememberHeaderMeasurement(title: String, note: String, maxWidth: Dp): HeaderMeasurement {
    val measurer = rememberTextMeasurer()
    val density = LocalDensity.current
    val titleStyle = MaterialTheme.typography.headlineSmall
    val noteStyle = MaterialTheme.typography.bodyMedium
    return remember(title, note, maxWidth, density, titleStyle, noteStyle) {
        val width = with(density) { (maxWidth - 32.dp).coerceAtLeast(0.dp).roundToPx() }
        val constraints = Constraints(maxWidth = width)
        val titleResult = measurer.measure(title, titleStyle, constraints = constraints)
        val noteResult = measurer.measure(
            note,
            noteStyle,
            overflow = TextOverflow.Ellipsis,
            maxLines = HEADER_NOTE_MAX_LINES,
            constraints = constraints,
        )
        with(density) {
            HeaderMeasurement(
                HeaderMetrics(
                    titleHeight = titleResult.size.height.toDp(),
                    noteHeight = if (note.isBlank()) 0.dp else noteResult.size.height.toDp(),
                    hasOverflow = noteResult.hasVisualOverflow,
                )
            )
        }
    }
}

/** The collapsed header: the insets, a 56.dp toolbar and the 48.dp tab row. */
fun collapsedHeaderHeight(topInset: Dp): Dp = topInset + 56.dp + 48.dp
