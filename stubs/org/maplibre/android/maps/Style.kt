// Stand-in for org.maplibre.gl:android-sdk (MapLibre Native, native renderer: can't run on a JVM):
// a map style holding the sources, layers and images added to it, by id. The style document at
// its URI is not fetched (there is no renderer to draw it).
package org.maplibre.android.maps

import android.graphics.Bitmap
import org.maplibre.android.style.layers.CannotAddLayerException
import org.maplibre.android.style.layers.Layer
import org.maplibre.android.style.sources.CannotAddSourceException
import org.maplibre.android.style.sources.Source

class Style private constructor(private val builder: Builder) {
    private val sourceList = ArrayList<Source>()
    private val layerList = ArrayList<Layer>()
    private val images = LinkedHashMap<String, Bitmap>()

    var isFullyLoaded = false
        internal set

    val uri: String get() = builder.uri ?: ""

    val json: String get() = builder.json ?: ""

    val sources: List<Source> get() = ArrayList(sourceList)

    val layers: List<Layer> get() = ArrayList(layerList)

    init {
        builder.sources.forEach { addSource(it) }
        builder.layers.forEach { addLayer(it) }
        images.putAll(builder.images)
    }

    /** Throws when a source with this id is in the style already, as the SDK does. */
    fun addSource(source: Source) {
        if (getSource(source.id) != null) {
            throw CannotAddSourceException("Source already exists: ${source.id}")
        }
        sourceList.add(source)
    }

    fun getSource(id: String): Source? = sourceList.firstOrNull { it.id == id }

    @Suppress("UNCHECKED_CAST")
    fun <T : Source> getSourceAs(id: String): T? = getSource(id) as? T

    fun removeSource(id: String): Boolean = sourceList.removeAll { it.id == id }

    fun removeSource(source: Source): Boolean = sourceList.remove(source)

    fun addLayer(layer: Layer) = addLayerAt(layer, layerList.size)

    fun addLayerBelow(layer: Layer, below: String) = addLayerAt(layer, indexOf(below))

    fun addLayerAbove(layer: Layer, above: String) = addLayerAt(layer, minOf(indexOf(above) + 1, layerList.size))

    fun addLayerAt(layer: Layer, index: Int) {
        if (getLayer(layer.id) != null) {
            throw CannotAddLayerException("Layer already exists: ${layer.id}")
        }
        if (index < 0 || index > layerList.size) {
            throw CannotAddLayerException("Index $index out of range for ${layerList.size} layers")
        }
        layerList.add(index, layer)
    }

    // The stand-in loads no style document, so a layer placed beside one of the style's own layers
    // (not added through this class) goes on top.
    private fun indexOf(id: String): Int {
        val index = layerList.indexOfFirst { it.id == id }
        return if (index < 0) layerList.size else index
    }

    fun getLayer(id: String): Layer? = layerList.firstOrNull { it.id == id }

    @Suppress("UNCHECKED_CAST")
    fun <T : Layer> getLayerAs(id: String): T? = getLayer(id) as? T

    fun removeLayer(id: String): Boolean = layerList.removeAll { it.id == id }

    fun removeLayer(layer: Layer): Boolean = layerList.remove(layer)

    @JvmOverloads
    fun addImage(name: String, bitmap: Bitmap, sdf: Boolean = false) {
        images[name] = bitmap
    }

    fun addImages(images: HashMap<String, Bitmap>) = this.images.putAll(images)

    fun getImage(id: String): Bitmap? = images[id]

    fun removeImage(name: String) {
        images.remove(name)
    }

    fun interface OnStyleLoaded {
        fun onStyleLoaded(style: Style)
    }

    class Builder {
        internal var uri: String? = null
        internal var json: String? = null
        internal val sources = ArrayList<Source>()
        internal val layers = ArrayList<Layer>()
        internal val images = LinkedHashMap<String, Bitmap>()

        fun fromUri(uri: String): Builder = apply { this.uri = uri }

        @Deprecated("Use fromUri")
        fun fromUrl(url: String): Builder = fromUri(url)

        fun fromJson(json: String): Builder = apply { this.json = json }

        fun withSource(source: Source): Builder = apply { sources.add(source) }

        fun withLayer(layer: Layer): Builder = apply { layers.add(layer) }

        fun withImage(id: String, image: Bitmap): Builder = apply { images[id] = image }

        fun getUri(): String? = uri

        fun getJson(): String? = json

        internal fun build(): Style = Style(this)
    }
}
