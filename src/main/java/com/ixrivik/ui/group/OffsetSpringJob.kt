/*
 * Animates the shared header offset back to 0 over 320 ms with an ease-out curve, writing each
 * frame's value into the state.
 */
package com.ixrivik.ui.group

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableFloatState

internal suspend fun OffsetSpringJob(headerOffset: MutableFloatState) {
    // When the offset is already 0, the function returns at once instead of running an animation
    // that changes nothing.
    if (headerOffset.value != 0f) {
        animate(
            initialValue = headerOffset.value,
            targetValue = 0f,
            animationSpec = tween(320, easing = FastOutSlowInEasing),
        ) { value, _ ->
            headerOffset.value = value
        }
    }
}
