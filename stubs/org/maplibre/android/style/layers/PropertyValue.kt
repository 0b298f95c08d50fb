// Stand-in for org.maplibre.gl:android-sdk (MapLibre Native, native renderer: can't run on a JVM):
// one named layout or paint property of a layer, a plain value or an expression.
package org.maplibre.android.style.layers

import org.maplibre.android.style.expressions.Expression

open class PropertyValue<T>(@JvmField val name: String, @JvmField val value: T?) {

    val isNull: Boolean get() = value == null

    val isExpression: Boolean get() = value is Expression

    val isValue: Boolean get() = value != null && value !is Expression

    val expression: Expression? get() = value as? Expression

    override fun toString(): String = "$name: $value"
}
