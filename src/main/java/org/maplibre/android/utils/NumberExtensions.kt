/*
 * Double.isNaN and Double.isInfinite callable on the companion, delegating to Kotlin's member
 * checks.
 */
package org.maplibre.android.utils

internal fun Double.Companion.isNaN(value: Double): Boolean = value.isNaN()

internal fun Double.Companion.isInfinite(value: Double): Boolean = value.isInfinite()
