// Stand-in for MapLibre Compose (org.maplibre.compose:maplibre-compose-android; native renderer):
// line and symbol layers that accept their source and paint/layout expressions; nothing is drawn.
package org.maplibre.compose.layers

import androidx.compose.runtime.Composable
import org.maplibre.compose.expressions.Expression
import org.maplibre.compose.sources.Source

@Composable
fun LineLayer(
    id: String,
    source: Source,
    color: Expression<*>? = null,
    width: Expression<*>? = null,
    cap: Expression<*>? = null,
    join: Expression<*>? = null,
) {
}

@Composable
fun SymbolLayer(
    id: String,
    source: Source,
    placement: Expression<*>? = null,
    spacing: Expression<*>? = null,
    iconImage: Expression<*>? = null,
    iconSize: Expression<*>? = null,
    iconColor: Expression<*>? = null,
    iconOffset: Expression<*>? = null,
    iconAllowOverlap: Expression<*>? = null,
    iconIgnorePlacement: Expression<*>? = null,
    textField: Expression<*>? = null,
    textColor: Expression<*>? = null,
    textSize: Expression<*>? = null,
    textOffset: Expression<*>? = null,
) {
}
