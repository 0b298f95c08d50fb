/*
 * Builds and drives a per-user heatmap on a MapLibre map: it loads heatmap info for a user, turns
 * its bounding-box text into a BoundingBox, and publishes that with the map style string through a
 * StateFlow. It also builds a heatmap layer over a vector source and lets the color ramp be
 * swapped. The field selectedGradient is shared by setGradient and addHeatmapLayer, so a gradient
 * chosen before the layer is added carries over to it. setGradient only reaches the layer on the
 * map after addHeatmapLayer has replaced the heatmapLayer field.
 */
package com.ixrivik.ui.heatmap

import androidx.lifecycle.ViewModel
import app.datasource.UserRepository
import app.location2.GeoJsonParser
import com.ixrivik.riserkit.model.mapping.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.maplibre.android.maps.Style
import org.maplibre.android.style.expressions.Expression
import org.maplibre.android.style.layers.HeatmapLayer
import org.maplibre.android.style.layers.PropertyFactory
import org.maplibre.android.style.layers.PropertyValue
import org.maplibre.android.style.sources.VectorSource
import org.maplibre.geojson.BoundingBox

class HeatmapViewModel(private val userRepository: UserRepository) : ViewModel() {
    private val geoJsonParser = GeoJsonParser()

    /**
     * Pairs the map style from the repository with the parsed bounds; boundingBox is null whenever
     * the parser returns null.
     */
    data class HeatmapStyleInfoAndBoundingBox(
        val mapStyle: String,
        val boundingBox: BoundingBox?
    )

    /**
     * Starts as null, so collectors see null until the first fetchHeatmapAndReturnBoundingBox call
     * emits.
     */
    private val _state = MutableStateFlow<HeatmapStyleInfoAndBoundingBox?>(null)
    val state = _state.asStateFlow()

    /**
     * Nullable because it comes from a map lookup: an id missing from gradientStyles stores null
     * here, and that null is then passed to setProperties.
     */
    private var selectedGradient: PropertyValue<Expression>? = gradientStyles["coolToWarmGradient"]
    /**
     * This first instance uses layer id "heatmap" and source id "user_heatmap", but no code here
     * adds it to a style; addHeatmapLayer replaces it with a new layer that does get added.
     */
    private var heatmapLayer =
        HeatmapLayer("heatmap", "user_heatmap").apply {
            // The sourceLayer names the layer inside the vector tiles, and here it is the same
            // string as the source id.
            sourceLayer = "user_heatmap"

            // Each point has weight 0.01. Intensity rises linearly from 1 at zoom 0 to 3 at zoom
            // 15, so at zoom 7.5 it is 2. Radius rises from 5 to 20 over the same range, so it is
            // 12.5 at zoom 7.5. Both opacity stops are 1, so opacity is 1 at every zoom.
            setProperties(
                PropertyFactory.heatmapWeight(0.01f),
                PropertyFactory.heatmapIntensity(
                    Expression.interpolate(
                        Expression.linear(), Expression.zoom(),
                        Expression.stop(0f, 1f),
                        Expression.stop(15f, 3f)
                    )
                ),
                selectedGradient,
                PropertyFactory.heatmapRadius(
                    Expression.interpolate(
                        Expression.linear(), Expression.zoom(),
                        Expression.stop(0f, 5f),
                        Expression.stop(15f, 20f)
                    )
                ),
                PropertyFactory.heatmapOpacity(
                    Expression.interpolate(
                        Expression.linear(), Expression.zoom(),
                        Expression.stop(7f, 1f),
                        Expression.stop(15f, 1f)
                    )
                )
            )
        }


    /**
     * Registers a vector source with the id "user_heatmap" that points at styleUrl. It then builds
     * a new layer with the same properties as the field initializer, but with the current
     * selectedGradient, and inserts it into the given style.
     */
    fun addHeatmapLayer(style: Style, styleUrl: String) {
        style.addSource(VectorSource("user_heatmap", styleUrl))
        // The new layer is assigned to the field so that later setGradient calls change the layer
        // that is actually on the map, not the unused initial one.
        heatmapLayer = HeatmapLayer("heatmap", "user_heatmap").apply {
            sourceLayer = "user_heatmap"

            setProperties(
                PropertyFactory.heatmapWeight(0.01f),
                PropertyFactory.heatmapIntensity(
                    Expression.interpolate(
                        Expression.linear(), Expression.zoom(),
                        Expression.stop(0f, 1f),
                        Expression.stop(15f, 3f)
                    )
                ),
                selectedGradient,
                PropertyFactory.heatmapRadius(
                    Expression.interpolate(
                        Expression.linear(), Expression.zoom(),
                        Expression.stop(0f, 5f),
                        Expression.stop(15f, 20f)
                    )
                ),
                PropertyFactory.heatmapOpacity(
                    Expression.interpolate(
                        Expression.linear(), Expression.zoom(),
                        Expression.stop(7f, 1f),
                        Expression.stop(15f, 1f)
                    )
                )
            )
        }
        // The style must already contain a layer with the id "reference-layer". The heatmap is
        // drawn directly beneath it.
        style.addLayerBelow(heatmapLayer, "reference-layer")
    }

    /**
     * Returns Unit; the result reaches callers only through state. Exceptions from the repository
     * call are not caught here and propagate to the calling coroutine.
     */
    suspend fun fetchHeatmapAndReturnBoundingBox(userId: Long) {
        val heatmapInfo = userRepository.getHeatmapInfo(userId)
        // The bbox is converted with toString first, so the parser always receives its text form.
        val boundingBoxCoords =
            geoJsonParser.parseBoundingBox(heatmapInfo.bbox.toString())
        // Reads indices 0 to 3 as west, south, east, north, the argument order of
        // BoundingBox.fromLngLats. For example, [-10.0, 40.0, 5.0, 50.0] gives west -10, south 40,
        // east 5, north 50. An array with fewer than four entries throws, and any entries past the
        // fourth are ignored.
        val boundingBox = if (boundingBoxCoords != null) {
            BoundingBox.fromLngLats(
                boundingBoxCoords[0],
                boundingBoxCoords[1],
                boundingBoxCoords[2],
                boundingBoxCoords[3]
            )
        } else null
        // Emitting into a MutableStateFlow does not suspend. Because the payload is a data class,
        // a result equal to the current value is not delivered again to collectors.
        _state.emit(
            HeatmapStyleInfoAndBoundingBox(
                mapStyle = heatmapInfo.map,
                boundingBox = boundingBox
            )
        )
    }

    /**
     * Looks up id in gradientStyles and applies the result to whichever layer heatmapLayer
     * currently holds. Before addHeatmapLayer runs, that is the initial instance, which no code
     * here adds to a style, yet the choice is kept for the next addHeatmapLayer.
     */
    fun setGradient(id: String) {
        selectedGradient = gradientStyles[id]
        heatmapLayer.setProperties(selectedGradient)
    }

    /**
     * Passes the repository's flow straight through; nothing is cached or transformed in this
     * class.
     */
    fun observeUser(userId: Long): Flow<User?> = userRepository.observeUser(userId)

    companion object {
        // The keys are the ids that setGradient accepts. Each value maps heatmap density from 0 to
        // 1 onto six linear color stops. The first stop has alpha 0, so zero density draws
        // nothing. For example, density 0.3 in coolToWarmGradient falls midway between the stops
        // at 0.2 (116,173,209) and 0.4 (171,217,233), which gives about (143.5,195,221).
        val gradientStyles: Map<String, PropertyValue<Expression>> = mapOf(
            "coolToWarmGradient" to PropertyFactory.heatmapColor(
                Expression.interpolate(
                    Expression.linear(), Expression.heatmapDensity(),
                    Expression.stop(0f, Expression.rgba(69, 117, 180, 0)),
                    Expression.stop(0.2f, Expression.rgb(116, 173, 209)),
                    Expression.stop(0.4f, Expression.rgb(171, 217, 233)),
                    Expression.stop(0.6f, Expression.rgb(224, 243, 248)),
                    Expression.stop(0.8f, Expression.rgb(254, 224, 144)),
                    Expression.stop(1f, Expression.rgb(215, 48, 39))
                )
            ),

            "vibrantColorsGradient" to PropertyFactory.heatmapColor(
                Expression.interpolate(
                    Expression.linear(), Expression.heatmapDensity(),
                    Expression.stop(0f, Expression.rgba(255, 255, 178, 0)),
                    Expression.stop(0.2f, Expression.rgb(254, 204, 92)),
                    Expression.stop(0.4f, Expression.rgb(253, 141, 60)),
                    Expression.stop(0.6f, Expression.rgb(240, 59, 32)),
                    Expression.stop(0.8f, Expression.rgb(189, 0, 38)),
                    Expression.stop(1f, Expression.rgb(128, 0, 38))
                )
            ),

            "grayscaleGradient" to PropertyFactory.heatmapColor(
                Expression.interpolate(
                    Expression.linear(), Expression.heatmapDensity(),
                    Expression.stop(0f, Expression.rgba(255, 255, 255, 0)),
                    Expression.stop(0.2f, Expression.rgb(240, 240, 240)),
                    Expression.stop(0.4f, Expression.rgb(200, 200, 200)),
                    Expression.stop(0.6f, Expression.rgb(160, 160, 160)),
                    Expression.stop(0.8f, Expression.rgb(120, 120, 120)),
                    Expression.stop(1f, Expression.rgb(80, 80, 80))
                )
            ),

            "pastelGradient" to PropertyFactory.heatmapColor(
                Expression.interpolate(
                    Expression.linear(), Expression.heatmapDensity(),
                    Expression.stop(0f, Expression.rgba(255, 245, 235, 0)),
                    Expression.stop(0.2f, Expression.rgb(255, 224, 209)),
                    Expression.stop(0.4f, Expression.rgb(255, 193, 158)),
                    Expression.stop(0.6f, Expression.rgb(255, 160, 122)),
                    Expression.stop(0.8f, Expression.rgb(255, 128, 80)),
                    Expression.stop(1f, Expression.rgb(255, 99, 71))
                )
            ),

            "sunsetGradient" to PropertyFactory.heatmapColor(
                Expression.interpolate(
                    Expression.linear(), Expression.heatmapDensity(),
                    Expression.stop(0f, Expression.rgba(255, 204, 153, 0)),
                    Expression.stop(0.2f, Expression.rgb(255, 153, 102)),
                    Expression.stop(0.4f, Expression.rgb(255, 102, 102)),
                    Expression.stop(0.6f, Expression.rgb(204, 51, 102)),
                    Expression.stop(0.8f, Expression.rgb(153, 51, 153)),
                    Expression.stop(1f, Expression.rgb(102, 51, 204))
                )
            ),

            "oceanGradient" to PropertyFactory.heatmapColor(
                Expression.interpolate(
                    Expression.linear(), Expression.heatmapDensity(),
                    Expression.stop(0f, Expression.rgba(0, 51, 102, 0)),
                    Expression.stop(0.2f, Expression.rgb(0, 102, 204)),
                    Expression.stop(0.4f, Expression.rgb(51, 153, 255)),
                    Expression.stop(0.6f, Expression.rgb(102, 204, 255)),
                    Expression.stop(0.8f, Expression.rgb(153, 255, 255)),
                    Expression.stop(1f, Expression.rgb(204, 255, 255))
                )
            ),

            "earthTonesGradient" to PropertyFactory.heatmapColor(
                Expression.interpolate(
                    Expression.linear(), Expression.heatmapDensity(),
                    Expression.stop(0f, Expression.rgba(102, 51, 0, 0)),
                    Expression.stop(0.2f, Expression.rgb(153, 102, 51)),
                    Expression.stop(0.4f, Expression.rgb(153, 153, 102)),
                    Expression.stop(0.6f, Expression.rgb(102, 153, 102)),
                    Expression.stop(0.8f, Expression.rgb(51, 102, 51)),
                    Expression.stop(1f, Expression.rgb(0, 51, 0))
                )
            ),

            "fieryGradient" to PropertyFactory.heatmapColor(
                Expression.interpolate(
                    Expression.linear(), Expression.heatmapDensity(),
                    Expression.stop(0f, Expression.rgba(153, 0, 0, 0)),
                    Expression.stop(0.2f, Expression.rgb(204, 51, 0)),
                    Expression.stop(0.4f, Expression.rgb(255, 102, 0)),
                    Expression.stop(0.6f, Expression.rgb(255, 153, 51)),
                    Expression.stop(0.8f, Expression.rgb(255, 204, 102)),
                    Expression.stop(1f, Expression.rgb(255, 255, 153))
                )
            ),

            "forestGradient" to PropertyFactory.heatmapColor(
                Expression.interpolate(
                    Expression.linear(), Expression.heatmapDensity(),
                    Expression.stop(0f, Expression.rgba(0, 51, 0, 0)),
                    Expression.stop(0.2f, Expression.rgb(0, 102, 51)),
                    Expression.stop(0.4f, Expression.rgb(51, 153, 102)),
                    Expression.stop(0.6f, Expression.rgb(102, 204, 153)),
                    Expression.stop(0.8f, Expression.rgb(153, 255, 204)),
                    Expression.stop(1f, Expression.rgb(204, 255, 153))
                )
            ),

            "monochromeGradient" to PropertyFactory.heatmapColor(
                Expression.interpolate(
                    Expression.linear(), Expression.heatmapDensity(),
                    Expression.stop(0f, Expression.rgba(50, 50, 50, 0)),
                    Expression.stop(0.2f, Expression.rgb(100, 100, 100)),
                    Expression.stop(0.4f, Expression.rgb(150, 150, 150)),
                    Expression.stop(0.6f, Expression.rgb(200, 200, 200)),
                    Expression.stop(0.8f, Expression.rgb(220, 220, 220)),
                    Expression.stop(1f, Expression.rgb(250, 250, 250))
                )
            )
        )
    }
}
