// Stand-in for MapLibre Compose (org.maplibre.compose:maplibre-compose-android; native renderer):
// the map's base style, by URI or as JSON.
package org.maplibre.compose.style

sealed interface BaseStyle {
    data class Uri(val uri: String) : BaseStyle
    data class Json(val json: String) : BaseStyle
}
