// Stand-in for MapLibre Compose (org.maplibre.compose:maplibre-compose-android; its renderer is
// MapLibre Native, which can't run on a JVM): the camera position and a camera state that moves to
// the positions and bounds it is given.
package org.maplibre.compose.camera

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameMillis
import androidx.compose.ui.unit.dp
import io.github.dellisd.spatialk.geojson.BoundingBox
import io.github.dellisd.spatialk.geojson.Position
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.ln
import kotlin.math.max
import kotlin.math.min
import kotlin.math.tan
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

data class CameraPosition(
    val bearing: Double = 0.0,
    val target: Position = Position(0.0, 0.0),
    val tilt: Double = 0.0,
    val zoom: Double = 1.0,
    val padding: PaddingValues = PaddingValues(0.dp),
)

enum class CameraMoveReason { NONE, GESTURE, PROGRAMMATIC, UNKNOWN }

class CameraState(firstPosition: CameraPosition) {
    var position: CameraPosition by mutableStateOf(firstPosition)
    var isCameraMoving: Boolean by mutableStateOf(false)
        private set
    var moveReason: CameraMoveReason by mutableStateOf(CameraMoveReason.NONE)
        private set

    suspend fun animateTo(finalPosition: CameraPosition, duration: Duration = 300.milliseconds) {
        moveReason = CameraMoveReason.PROGRAMMATIC
        isCameraMoving = true
        // The move lasts its duration on the frame clock of the composition that runs it.
        try {
            position = finalPosition
            val start = withFrameMillis { it }
            while (withFrameMillis { it } - start < duration.inWholeMilliseconds) Unit
        } finally {
            isCameraMoving = false
        }
    }

    /** Centers on the box at the zoom that fits it into a 512-pixel world tile (no view size without a renderer). */
    suspend fun animateTo(
        boundingBox: BoundingBox,
        bearing: Double = 0.0,
        tilt: Double = 0.0,
        padding: PaddingValues = PaddingValues(0.dp),
        duration: Duration = 300.milliseconds,
    ) {
        val sw = boundingBox.southwest
        val ne = boundingBox.northeast
        val center = Position((sw.longitude + ne.longitude) / 2, (sw.latitude + ne.latitude) / 2)
        val lonSpan = max(abs(ne.longitude - sw.longitude) / 360.0, 1e-9)
        val latSpan = max(abs(mercatorY(ne.latitude) - mercatorY(sw.latitude)), 1e-9)
        val zoom = min(log2(1.0 / lonSpan), log2(1.0 / latSpan)).coerceIn(0.0, 22.0)
        animateTo(CameraPosition(bearing, center, tilt, zoom, padding), duration)
    }

    private fun mercatorY(latitude: Double): Double =
        ln(tan(PI / 4 + Math.toRadians(latitude.coerceIn(-85.0, 85.0)) / 2)) / (2 * PI)

    private fun log2(value: Double): Double = ln(value) / ln(2.0)
}

@Composable
fun rememberCameraState(firstPosition: CameraPosition = CameraPosition()): CameraState =
    remember { CameraState(firstPosition) }
