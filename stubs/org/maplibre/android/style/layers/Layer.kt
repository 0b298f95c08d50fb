// Stand-in for org.maplibre.gl:android-sdk (MapLibre Native, native renderer: can't run on a JVM):
// a style layer that keeps the properties it is given, so that they read back.
package org.maplibre.android.style.layers

import org.maplibre.android.style.expressions.Expression

abstract class Layer(val id: String) {
    private val properties = LinkedHashMap<String, PropertyValue<*>>()

    var minZoom: Float = 0f
    var maxZoom: Float = 24f

    // The SDK's Java signature takes platform types; a null value fails there as here.
    fun setProperties(vararg properties: PropertyValue<*>?) {
        for (property in properties) {
            this.properties[requireNotNull(property).name] = property
        }
    }

    @Suppress("UNCHECKED_CAST")
    protected fun <T> getProperty(name: String): PropertyValue<T> =
        (properties[name] ?: PropertyValue<T>(name, null)) as PropertyValue<T>

    val visibility: PropertyValue<String> get() = getProperty("visibility")
}

/** A layer drawn from the features of one source. */
abstract class SourceLayer(id: String, val sourceId: String) : Layer(id) {
    var sourceLayer: String? = null
    var filter: Expression? = null
}

class LineLayer(id: String, sourceId: String) : SourceLayer(id, sourceId) {
    fun withProperties(vararg properties: PropertyValue<*>): LineLayer = apply { setProperties(*properties) }
    val lineColor: PropertyValue<String> get() = getProperty("line-color")
    val lineWidth: PropertyValue<Float> get() = getProperty("line-width")
}

class SymbolLayer(id: String, sourceId: String) : SourceLayer(id, sourceId) {
    fun withProperties(vararg properties: PropertyValue<*>): SymbolLayer = apply { setProperties(*properties) }
    val textField: PropertyValue<Any> get() = getProperty("text-field")
    val iconImage: PropertyValue<String> get() = getProperty("icon-image")
}

class FillLayer(id: String, sourceId: String) : SourceLayer(id, sourceId) {
    fun withProperties(vararg properties: PropertyValue<*>): FillLayer = apply { setProperties(*properties) }
}

class HeatmapLayer(id: String, sourceId: String) : SourceLayer(id, sourceId) {
    fun withProperties(vararg properties: PropertyValue<*>): HeatmapLayer = apply { setProperties(*properties) }
    val heatmapColor: PropertyValue<Expression> get() = getProperty("heatmap-color")
}
