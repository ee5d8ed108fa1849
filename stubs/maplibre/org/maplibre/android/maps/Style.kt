// Stand-in for the MapLibre Android SDK (a native renderer that can't run here): a loaded style. It
// keeps the sources, layers (in drawing order) and images the style JSON and the app give it.
package org.maplibre.android.maps

import android.graphics.Bitmap
import org.json.JSONArray
import org.json.JSONObject
import org.maplibre.android.style.expressions.Expression
import org.maplibre.android.style.layers.CannotAddLayerException
import org.maplibre.android.style.layers.CircleLayer
import org.maplibre.android.style.layers.FillLayer
import org.maplibre.android.style.layers.Layer
import org.maplibre.android.style.layers.LineLayer
import org.maplibre.android.style.layers.PropertyValue
import org.maplibre.android.style.layers.RasterLayer
import org.maplibre.android.style.layers.SymbolLayer
import org.maplibre.android.style.sources.CannotAddSourceException
import org.maplibre.android.style.sources.GeoJsonSource
import org.maplibre.android.style.sources.Source
import org.maplibre.android.style.sources.UnknownSource

class Style internal constructor(builder: Builder) {
    val json: String = builder.json.orEmpty()
    val uri: String = builder.uri.orEmpty()
    private val sourceMap = LinkedHashMap<String, Source>()
    private val layerList = mutableListOf<Layer>()
    private val images = HashMap<String, Bitmap>()

    val sources: List<Source> get() = sourceMap.values.toList()

    /** Bottom first, as drawn. */
    val layers: List<Layer> get() = layerList.toList()
    /**
     * Always true, even for a style that a later setStyle has replaced; in the SDK it turns false
     * once the map drops that style.
     */
    val isFullyLoaded get() = true

    init {
        if (json.isNotBlank()) parse(JSONObject(json))
        builder.sources.forEach(::addSource)
        builder.layers.forEach(::addLayer)
        images.putAll(builder.images)
    }

    fun addSource(source: Source) {
        if (source.id in sourceMap) throw CannotAddSourceException("Source ${source.id} already exists")
        sourceMap[source.id] = source
    }

    fun getSource(id: String): Source? = sourceMap[id]

    @Suppress("UNCHECKED_CAST")
    fun <T : Source> getSourceAs(id: String): T? = sourceMap[id] as? T

    fun removeSource(id: String): Boolean = sourceMap.remove(id) != null
    fun removeSource(source: Source): Boolean = removeSource(source.id)

    fun addLayer(layer: Layer) = addLayerAt(layer, layerList.size)
    fun addLayerBelow(layer: Layer, below: String) = addLayerAt(layer, indexOf(below))
    fun addLayerAbove(layer: Layer, above: String) = addLayerAt(layer, indexOf(above) + 1)

    fun addLayerAt(layer: Layer, index: Int) {
        if (getLayer(layer.id) != null) throw CannotAddLayerException("Layer ${layer.id} already exists")
        if (index !in 0..layerList.size) throw CannotAddLayerException("Index $index out of range")
        layerList.add(index, layer)
    }

    private fun indexOf(id: String) = layerList.indexOfFirst { it.id == id }
        .also { if (it < 0) throw CannotAddLayerException("Could not find layer $id") }

    fun getLayer(id: String): Layer? = layerList.firstOrNull { it.id == id }

    @Suppress("UNCHECKED_CAST")
    fun <T : Layer> getLayerAs(id: String): T? = getLayer(id) as? T

    fun removeLayer(id: String): Boolean = layerList.removeAll { it.id == id }
    fun removeLayer(layer: Layer): Boolean = removeLayer(layer.id)

    /**
     * sdf is ignored and the bitmap is kept as given, while the SDK registers it as a signed
     * distance field icon when sdf is true.
     */
    @JvmOverloads
    fun addImage(name: String, image: Bitmap, sdf: Boolean = false) { images[name] = image }
    fun getImage(id: String): Bitmap? = images[id]
    fun removeImage(name: String) { images.remove(name) }

    /** Takes the sources and layers of a style JSON (version 8) as their stand-in classes. */
    private fun parse(style: JSONObject) {
        style.optJSONObject("sources")?.let { sources ->
            sources.keys().forEach { id ->
                val s = sources.getJSONObject(id)
                addSource(
                    when (val type = s.optString("type")) {
                        "geojson" -> when (val data = s.opt("data")) {
                            is String -> GeoJsonSource(id).apply { setUri(data) }
                            null -> GeoJsonSource(id)
                            else -> GeoJsonSource(id, data.toString())
                        }
                        else -> UnknownSource(id, type)
                    },
                )
            }
        }
        val layers = style.optJSONArray("layers") ?: return
        for (i in 0 until layers.length()) {
            val l = layers.getJSONObject(i)
            val id = l.getString("id")
            val source = l.optString("source")
            val layer = when (l.optString("type")) {
                "fill" -> FillLayer(id, source)
                "line" -> LineLayer(id, source)
                "circle" -> CircleLayer(id, source)
                "symbol" -> SymbolLayer(id, source)
                "raster" -> RasterLayer(id, source)
                else -> continue
            }
            l.optJSONArray("filter")?.let { layer.filter = expressionOf(it) }
            if (l.has("minzoom")) layer.minZoom = l.getDouble("minzoom").toFloat()
            if (l.has("maxzoom")) layer.maxZoom = l.getDouble("maxzoom").toFloat()
            for (group in listOf("layout", "paint")) {
                val g = l.optJSONObject(group) ?: continue
                g.keys().forEach { layer.setProperties(PropertyValue(it, valueOf(g.get(it)))) }
            }
            addLayer(layer)
        }
    }

    private fun valueOf(v: Any?): Any? = when {
        v is JSONArray && v.opt(0) is String -> expressionOf(v)
        else -> plain(v)
    }

    private fun plain(v: Any?): Any? = when (v) {
        is JSONArray -> Array(v.length()) { plain(v.get(it)) }
        is Number -> v.toFloat()
        JSONObject.NULL -> null
        else -> v
    }

    private fun expressionOf(a: JSONArray): Expression {
        val op = a.getString(0)
        if (op == "literal") return Expression.literal(plain(a.get(1)))
        val args = (1 until a.length()).map { i ->
            val v = a.get(i)
            if (v is JSONArray && v.opt(0) is String) expressionOf(v) else Expression.literal(plain(v))
        }
        return Expression(op, *args.toTypedArray())
    }

    fun interface OnStyleLoaded {
        fun onStyleLoaded(style: Style)
    }

    class Builder {
        var json: String? = null
            private set
        var uri: String? = null
            private set
        internal val sources = mutableListOf<Source>()
        internal val layers = mutableListOf<Layer>()
        internal val images = HashMap<String, Bitmap>()

        fun fromJson(styleJson: String): Builder = apply { json = styleJson }
        fun fromUri(url: String): Builder = apply { uri = url }
        fun withSource(source: Source): Builder = apply { sources += source }
        fun withLayer(layer: Layer): Builder = apply { layers += layer }
        fun withImage(id: String, image: Bitmap): Builder = apply { images[id] = image }
    }
}
