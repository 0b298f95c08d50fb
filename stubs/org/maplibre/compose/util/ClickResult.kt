// Stand-in for MapLibre Compose (org.maplibre.compose:maplibre-compose-android; native renderer):
// what a click handler answers.
package org.maplibre.compose.util

enum class ClickResult(val consumed: Boolean) { Pass(false), Consume(true) }
