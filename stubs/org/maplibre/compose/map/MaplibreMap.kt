// Stand-in for MapLibre Compose (org.maplibre.compose:maplibre-compose-android; its renderer is
// MapLibre Native, which can't run on a JVM): a plain map area (a solid background, no tiles) that
// holds the style, camera state, click handlers and layer content it is given; a tap or long press
// is passed to the handlers at the map position under the finger (Web Mercator, 512 dp world tile,
// north up).
package org.maplibre.compose.map

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.geometry.Offset
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sinh
import androidx.compose.ui.unit.dp
import io.github.dellisd.spatialk.geojson.Position
import org.maplibre.compose.camera.CameraState
import org.maplibre.compose.camera.rememberCameraState
import org.maplibre.compose.style.BaseStyle
import org.maplibre.compose.util.ClickResult

typealias MapClickHandler = (Position, DpOffset) -> ClickResult

data class OrnamentOptions(
    val padding: PaddingValues = PaddingValues(0.dp),
    val isLogoEnabled: Boolean = true,
    val logoAlignment: Alignment = Alignment.BottomStart,
    val isAttributionEnabled: Boolean = true,
    val attributionAlignment: Alignment = Alignment.BottomEnd,
    val isCompassEnabled: Boolean = true,
    val compassAlignment: Alignment = Alignment.TopEnd,
    val isScaleBarEnabled: Boolean = true,
    val scaleBarAlignment: Alignment = Alignment.TopStart,
)

data class MapOptions(val ornamentOptions: OrnamentOptions = OrnamentOptions())

@Composable
fun MaplibreMap(
    modifier: Modifier = Modifier,
    baseStyle: BaseStyle = BaseStyle.Uri("https://demotiles.maplibre.org/style.json"),
    cameraState: CameraState = rememberCameraState(),
    onMapClick: MapClickHandler = { _, _ -> ClickResult.Pass },
    onMapLongClick: MapClickHandler = { _, _ -> ClickResult.Pass },
    options: MapOptions = MapOptions(),
    content: @Composable () -> Unit = {},
) {
    Box(
        modifier.fillMaxSize().background(Color(0xFFE8E4DC)).pointerInput(cameraState) {
            detectTapGestures(
                onTap = { onMapClick(cameraState.positionAt(it, size, density), DpOffset(it.x.toDp(), it.y.toDp())) },
                onLongPress = { onMapLongClick(cameraState.positionAt(it, size, density), DpOffset(it.x.toDp(), it.y.toDp())) },
            )
        },
    ) {
        content()
    }
}

/** The map position at [offset] (pixels from the top left of a map of [size] pixels). */
internal fun CameraState.positionAt(offset: Offset, size: IntSize, density: Float): Position {
    val worldSize = 512.0 * 2.0.pow(position.zoom)
    val sinLat = sin(Math.toRadians(position.target.latitude.coerceIn(-85.0, 85.0)))
    val centerX = (position.target.longitude + 180.0) / 360.0 * worldSize
    val centerY = (0.5 - ln((1 + sinLat) / (1 - sinLat)) / (4 * PI)) * worldSize
    val x = centerX + (offset.x - size.width / 2f) / density
    val y = centerY + (offset.y - size.height / 2f) / density
    val longitude = x / worldSize * 360.0 - 180.0
    val latitude = Math.toDegrees(atan(sinh(PI - 2 * PI * y / worldSize)))
    return Position(longitude, latitude)
}
