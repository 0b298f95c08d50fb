// Stand-in for MapLibre Compose (org.maplibre.compose:maplibre-compose-android; native renderer):
// the enumerated values of style expressions.
package org.maplibre.compose.expressions.value

enum class LineCap { Butt, Round, Square }
enum class LineJoin { Bevel, Round, Miter }
enum class SymbolPlacement { Point, Line, LineCenter }
