// Stand-in for MapLibre Compose (org.maplibre.compose:maplibre-compose-android; native renderer):
// a style expression, kept as the operator and arguments it was built from.
package org.maplibre.compose.expressions

class Expression<out T>(val operator: String, val arguments: List<Any?> = emptyList()) {
    /** The same expression, taken as whatever type the property it is given to expects. */
    @Suppress("UNCHECKED_CAST")
    fun cast(): Expression<Nothing> = this as Expression<Nothing>
}
