/*
 * Shows a MapLibre map previewing routes, waypoints and the user's location, and reports camera
 * and gesture events back to the caller. RoutePreviewMap owns the camera state. Its effects track
 * gesture zoom to ask for fullscreen, pass on camera positions, and animate to given bounds or,
 * once, to the user's location. Inside the map content, the route outline, route line, arrows,
 * waypoints and user marker are added in that order. Taps ask to leave fullscreen, and long
 * presses pass their coordinates out.
 */
package app.routeplanner.compose

import android.graphics.Bitmap
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.UserSettings
import io.github.dellisd.spatialk.geojson.BoundingBox
import io.github.dellisd.spatialk.geojson.Feature
import io.github.dellisd.spatialk.geojson.FeatureCollection
import io.github.dellisd.spatialk.geojson.Point
import io.github.dellisd.spatialk.geojson.Position
import kotlin.time.Duration.Companion.milliseconds
import org.maplibre.compose.camera.CameraMoveReason
import org.maplibre.compose.camera.CameraPosition
import org.maplibre.compose.camera.rememberCameraState
import org.maplibre.compose.expressions.dsl.const
import org.maplibre.compose.expressions.dsl.exponential
import org.maplibre.compose.expressions.dsl.feature
import org.maplibre.compose.expressions.dsl.image
import org.maplibre.compose.expressions.dsl.interpolate
import org.maplibre.compose.expressions.dsl.offset
import org.maplibre.compose.expressions.dsl.zoom
import org.maplibre.compose.expressions.value.LineCap
import org.maplibre.compose.expressions.value.LineJoin
import org.maplibre.compose.expressions.value.SymbolPlacement
import org.maplibre.compose.layers.LineLayer
import org.maplibre.compose.layers.SymbolLayer
import org.maplibre.compose.map.MapOptions
import org.maplibre.compose.map.MaplibreMap
import org.maplibre.compose.map.OrnamentOptions
import org.maplibre.compose.sources.GeoJsonData
import org.maplibre.compose.sources.rememberGeoJsonSource
import org.maplibre.compose.style.BaseStyle
import org.maplibre.compose.util.ClickResult

@Composable
fun RoutePreviewMap(
    routesGeoJson: GeoJsonData,
    waypointGeoJson: GeoJsonData,
    userLocation: Position?,
    fitBounds: BoundingBox?,
    padding: PaddingValues,
    mapType: UserSettings.MapType,
    userLocationIcon: Bitmap?,
    mapCenterChanged: (cameraPosition: CameraPosition) -> Unit,
    onMapLongPress: (lat: Double, lng: Double) -> Unit,
    toggleFullScreenMap: (isFullscreen: Boolean) -> Unit
) {
    val state = rememberCameraState()
    // This is a baseline, not the live zoom: it moves on zooming out, on programmatic moves, or
    // after a zoom-in of at least one level, so small zoom-ins add up against it. Example: with a
    // baseline of 10, a camera zoom of 10.6 changes nothing; a later 11.2 gives a diff of 1.2,
    // requests fullscreen and sets the baseline to 11.2.
    var zoom by remember { mutableDoubleStateOf(state.position.zoom) }
    // Keyed on isCameraMoving, so it runs when movement starts and again when it stops, not on
    // every frame; on the stop run isGesture is false, so only the programmatic branch can update
    // the baseline.
    LaunchedEffect(state.isCameraMoving) {
        val cameraZoom = state.position.zoom
        val isGesture = state.isCameraMoving && state.moveReason == CameraMoveReason.GESTURE
        if (isGesture) {
            val diffZoom = cameraZoom - zoom
            if (diffZoom >= 1.0) {
                toggleFullScreenMap(true)
                // update zoom on zooming in
                zoom = cameraZoom
            } else if (diffZoom < 0) {
                zoom = cameraZoom // update zoom on zooming out
            }
        } else if (state.moveReason == CameraMoveReason.PROGRAMMATIC) {
            zoom = cameraZoom
        }
        // Called on every run of this effect, so the caller hears both the start and the end of
        // each camera movement.
        mapCenterChanged(state.position)
    }

    // A null location gives an empty collection rather than no data, so the user-location source
    // always has a valid FeatureCollection.
    val userLocationFeature = remember(userLocation) {
        userLocation?.let {
            GeoJsonData.Features(FeatureCollection(Feature(Point(it))))
        } ?: GeoJsonData.Features(FeatureCollection(emptyList()))
    }
    // Re-runs whenever the bounds or the padding change; null bounds leave the camera where it is.
    LaunchedEffect(fitBounds, padding) {
        fitBounds?.let {
            state.animateTo(
                boundingBox = it,
                padding = padding
            )
        }
    }

    // Center on user location when it becomes available
    var hasCenteredOnUserLocation by remember { mutableStateOf(false) }
    // The flag is also a key, so setting it restarts the effect, which then does nothing; the
    // camera centres only once while this composable stays in composition, and the 2 ms duration
    // makes the move at zoom 12 nearly instant.
    LaunchedEffect(userLocation, hasCenteredOnUserLocation) {
        if (userLocation != null && !hasCenteredOnUserLocation) {
            state.animateTo(
                CameraPosition(
                    target = userLocation,
                    zoom = 12.0
                ),
                duration = 2.milliseconds
            )
            hasCenteredOnUserLocation = true
        }
    }
    // The style is rebuilt only when the map type changes.
    val baseStyle = remember(mapType) {
        BaseStyle.Uri(mapType.url)
    }

    // Long press passes latitude before longitude, while Position keeps longitude first; both
    // clicks are consumed.
    MaplibreMap(
        baseStyle = baseStyle,
        cameraState = state,
        onMapClick = { _, _ ->
            toggleFullScreenMap(false)
            ClickResult.Consume
        },
        onMapLongClick = { position, _ ->
            onMapLongPress(position.latitude, position.longitude)
            ClickResult.Consume
        },
        options = MapOptions(
            ornamentOptions = OrnamentOptions(
                padding = PaddingValues(top = padding.calculateTopPadding()),
                isLogoEnabled = false,
                isAttributionEnabled = false,
                isCompassEnabled = true,
                compassAlignment = Alignment.TopEnd,
                isScaleBarEnabled = false,
            )
        )
    ) {
        // Layers added later draw above earlier ones.
        RouteStyle(routesGeoJson)
        WaypointStyle(waypointGeoJson)
        // Without an icon no location layer is added, even when userLocationFeature holds a point.
        userLocationIcon?.let {
            UserLocationStyle(userLocationFeature, it)
        }
    }
}

/**
 * All three layers read one shared source. At every stop the outline is 3 dp wider than the main
 * line, for example 6 vs 3 at zoom 4 and 21 vs 18 at zoom 22. Both widths use the same exponential
 * curve, so the gap stays 3 dp between stops, which leaves a 1.5 dp white border on each side.
 */
@Composable
private fun RouteStyle(routesGeoJson: GeoJsonData) {
    val source = rememberGeoJsonSource(routesGeoJson)
    // The arrow size grows from 0.3 to 1.0 across zoom 4 to 22. Overlap and ignore-placement are
    // on, so collisions with other symbols do not hide the arrows.
    val arrowIcon = painterResource(R.drawable.ic_map_arrow)
    // outline drawn below the main route line
    LineLayer(
        id = "linelayer-background",
        source = source,
        color = const(Color.White),
        width = interpolate(
            exponential(1.5f),
            zoom(),
            4 to const(6.dp),
            10 to const(7.dp),
            13 to const(9.dp),
            16 to const(13.dp),
            19 to const(17.dp),
            22 to const(21.dp),
        ),
        cap = const(LineCap.Round),
        join = const(LineJoin.Round),
    )
    // Declared after the outline so it is drawn on top of it.
    LineLayer(
        id = "linelayer-main",
        source = source,
        color = const(Color(0xFF3E8DBA)),
        width = interpolate(
            exponential(1.5f),
            zoom(),
            4 to const(3.dp),
            10 to const(4.dp),
            13 to const(6.dp),
            16 to const(10.dp),
            19 to const(14.dp),
            22 to const(18.dp),
        ),
        cap = const(LineCap.Round),
        join = const(LineJoin.Round),
    )
    // direction arrows repeated along the route
    SymbolLayer(
        id = "linelayer-arrow",
        source = source,
        placement = const(SymbolPlacement.Line),
        spacing = const(60.dp),
        iconImage = image(arrowIcon),
        iconSize = interpolate(
            exponential(1.5f),
            zoom(),
            4 to const(0.3f),
            10 to const(0.4f),
            13 to const(0.5f),
            16 to const(0.6f),
            19 to const(0.8f),
            22 to const(1.0f),
        ),
        iconAllowOverlap = const(true),
        iconIgnorePlacement = const(true),
    )
}

/**
 * The pin tint and the text come from each feature's "color" and "label" properties. The icon is
 * raised 5 dp and the label 8 sp, so the text sits over the pin.
 */
@Composable
private fun WaypointStyle(waypointGeoJson: GeoJsonData) {
    val pinIcon = painterResource(R.drawable.ic_map_pin)
    val source = rememberGeoJsonSource(waypointGeoJson)
    // pin tinted by the feature's color, with its label drawn on top
    SymbolLayer(
        id = "waypoints",
        source = source,
        placement = const(SymbolPlacement.Point),
        iconImage = image(pinIcon, DpSize(28.dp, 40.dp), true),
        iconColor = feature["color"].cast(),
        iconOffset = offset(0.dp, (-5).dp),
        iconAllowOverlap = const(true),
        iconIgnorePlacement = const(true),
        textField = feature["label"].cast(),
        textColor = const(Color.White),
        textSize = const(12.sp),
        textOffset = offset(0.sp, (-8).sp),
    )
}

@Composable
private fun UserLocationStyle(userLocationGeoJson: GeoJsonData, icon: Bitmap) {
    // The painter is rebuilt only when a different bitmap arrives, not on every recomposition.
    val painter = remember(icon) { BitmapPainter(icon.asImageBitmap()) }
    val source = rememberGeoJsonSource(userLocationGeoJson)
    // The 40×40 dp icon may overlap other symbols and is never hidden by collision.
    SymbolLayer(
        id = "user-location",
        source = source,
        placement = const(SymbolPlacement.Point),
        iconImage = image(painter, DpSize(40.dp, 40.dp)),
        iconAllowOverlap = const(true),
        iconIgnorePlacement = const(true),
    )
}
