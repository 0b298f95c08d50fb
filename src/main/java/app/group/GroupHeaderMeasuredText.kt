/*
 * Pairs a note's annotated text with the text layout computed for the header.
 */
package app.group

import androidx.compose.ui.text.AnnotatedString

internal data class GroupHeaderMeasuredText(
    val annotatedNote: AnnotatedString,
    val layout: GroupHeaderTextLayout,
)
