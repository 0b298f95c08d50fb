// Stand-in for MapLibre Compose (org.maplibre.compose:maplibre-compose-android; native renderer):
// the expression builders the app calls.
package org.maplibre.compose.expressions.dsl

import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.TextUnit
import org.maplibre.compose.expressions.Expression

fun <T> const(value: T): Expression<T> = Expression("literal", listOf(value))

fun exponential(base: Float): Expression<Nothing> = Expression("exponential", listOf(base))

fun zoom(): Expression<Number> = Expression("zoom")

fun <T> interpolate(type: Expression<*>, input: Expression<*>, vararg stops: Pair<Number, Expression<T>>): Expression<T> =
    Expression("interpolate", listOf(type, input) + stops.flatMap { listOf(it.first, it.second) })

fun image(painter: Painter, size: DpSize? = null, drawAsSdf: Boolean = false): Expression<Painter> =
    Expression("image", listOf(painter, size, drawAsSdf))

fun offset(x: Dp, y: Dp): Expression<Dp> = Expression("literal", listOf(x, y))

fun offset(x: TextUnit, y: TextUnit): Expression<TextUnit> = Expression("literal", listOf(x, y))

object feature {
    operator fun get(key: String): Expression<Any?> = Expression("get", listOf(key))
}
