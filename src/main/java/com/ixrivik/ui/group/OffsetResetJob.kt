/*
 * Clamps the header offset back into the range from -maxDrag to 0 at once, without animation.
 */
package com.ixrivik.ui.group

import androidx.compose.runtime.MutableFloatState

internal fun OffsetResetJob(maxDrag: Float, headerOffset: MutableFloatState) {
    headerOffset.value = headerOffset.value.coerceIn(-maxDrag, 0f)
}
