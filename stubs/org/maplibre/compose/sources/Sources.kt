// Stand-in for MapLibre Compose (org.maplibre.compose:maplibre-compose-android; its renderer is
// MapLibre Native, which can't run on a JVM): GeoJSON sources as plain holders of their data.
package org.maplibre.compose.sources

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import io.github.dellisd.spatialk.geojson.GeoJson

sealed interface GeoJsonData {
    data class Features(val geoJson: GeoJson) : GeoJsonData
    data class Uri(val uri: String) : GeoJsonData
    data class JsonString(val json: String) : GeoJsonData
}

abstract class Source(val id: String)

class GeoJsonSource(id: String, var data: GeoJsonData) : Source(id)

private var sourceCount = 0

@Composable
fun rememberGeoJsonSource(data: GeoJsonData): GeoJsonSource {
    val source = remember { GeoJsonSource("geojson-${sourceCount++}", data) }
    source.data = data
    return source
}
