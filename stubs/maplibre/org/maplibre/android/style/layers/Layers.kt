// Stand-in for the MapLibre Android SDK (a native renderer that can't run here): style layers and
// their properties, kept as given (nothing is drawn).
package org.maplibre.android.style.layers

import org.maplibre.android.style.expressions.Expression

/** One layout or paint property: its style-spec name and a value or an Expression. */
open class PropertyValue<T>(@JvmField val name: String, @JvmField val value: T) {
    val isNull get() = value == null
    val isExpression get() = value is Expression
    val isValue get() = !isNull && !isExpression
    val expression: Expression? get() = value as? Expression

    override fun toString() = "$name: ${value.let { if (it is Array<*>) it.contentToString() else it }}"
}

/** Thrown when a layer id is already in the style, or the layer to go below or above is not. */
class CannotAddLayerException(message: String) : RuntimeException(message)

abstract class Layer internal constructor(val id: String, val sourceId: String) {
    private val values = LinkedHashMap<String, PropertyValue<*>>()

    /** The properties set so far, by style-spec name. */
    val properties: Map<String, PropertyValue<*>> get() = values
    /**
     * Kept on the base class, so every layer here, a raster one included, takes a filter; in the
     * SDK only the vector layer types such as fill, line, circle and symbol declare setFilter and
     * getFilter.
     */
    var filter: Expression? = null
    var minZoom = 0f
    var maxZoom = 24f

    fun setProperties(vararg properties: PropertyValue<*>) = properties.forEach { values[it.name] = it }

    @Suppress("UNCHECKED_CAST")
    val visibility: PropertyValue<String>
        get() = values["visibility"] as? PropertyValue<String> ?: PropertyValue("visibility", Property.VISIBLE)

    override fun toString() = "${javaClass.simpleName}($id, source=$sourceId, filter=$filter, ${values.values})"
}

class FillLayer(id: String, sourceId: String) : Layer(id, sourceId) {
    fun withProperties(vararg properties: PropertyValue<*>): FillLayer = apply { setProperties(*properties) }
    fun withFilter(filter: Expression): FillLayer = apply { this.filter = filter }
}

class LineLayer(id: String, sourceId: String) : Layer(id, sourceId) {
    fun withProperties(vararg properties: PropertyValue<*>): LineLayer = apply { setProperties(*properties) }
    fun withFilter(filter: Expression): LineLayer = apply { this.filter = filter }
}

class CircleLayer(id: String, sourceId: String) : Layer(id, sourceId) {
    fun withProperties(vararg properties: PropertyValue<*>): CircleLayer = apply { setProperties(*properties) }
    fun withFilter(filter: Expression): CircleLayer = apply { this.filter = filter }
}

class SymbolLayer(id: String, sourceId: String) : Layer(id, sourceId) {
    fun withProperties(vararg properties: PropertyValue<*>): SymbolLayer = apply { setProperties(*properties) }
    fun withFilter(filter: Expression): SymbolLayer = apply { this.filter = filter }
}

class RasterLayer(id: String, sourceId: String) : Layer(id, sourceId) {
    fun withProperties(vararg properties: PropertyValue<*>): RasterLayer = apply { setProperties(*properties) }
}

/** Values of the enumerated properties. */
object Property {
    const val VISIBLE = "visible"
    const val NONE = "none"
}

/** Builds the PropertyValues the layers take, named as in the style spec. */
object PropertyFactory {
    @JvmStatic fun visibility(value: String) = PropertyValue("visibility", value)
    @JvmStatic fun fillColor(value: String) = PropertyValue("fill-color", value)
    @JvmStatic fun fillColor(expression: Expression) = PropertyValue("fill-color", expression)
    @JvmStatic fun fillOpacity(value: Float) = PropertyValue("fill-opacity", value)
    @JvmStatic fun fillPattern(expression: Expression) = PropertyValue("fill-pattern", expression)
    @JvmStatic fun lineColor(value: String) = PropertyValue("line-color", value)
    @JvmStatic fun lineColor(expression: Expression) = PropertyValue("line-color", expression)
    @JvmStatic fun lineWidth(value: Float) = PropertyValue("line-width", value)
    @JvmStatic fun lineOpacity(value: Float) = PropertyValue("line-opacity", value)
    @JvmStatic fun lineDasharray(value: Array<Float>) = PropertyValue("line-dasharray", value)
    @JvmStatic fun lineJoin(value: String) = PropertyValue("line-join", value)
    @JvmStatic fun lineCap(value: String) = PropertyValue("line-cap", value)
    @JvmStatic fun circleColor(value: String) = PropertyValue("circle-color", value)
    @JvmStatic fun circleRadius(value: Float) = PropertyValue("circle-radius", value)
    @JvmStatic fun circleStrokeColor(value: String) = PropertyValue("circle-stroke-color", value)
    @JvmStatic fun circleStrokeWidth(value: Float) = PropertyValue("circle-stroke-width", value)
    @JvmStatic fun symbolPlacement(value: String) = PropertyValue("symbol-placement", value)
    @JvmStatic fun iconImage(expression: Expression) = PropertyValue("icon-image", expression)
    @JvmStatic fun iconRotationAlignment(value: String) = PropertyValue("icon-rotation-alignment", value)
    @JvmStatic fun iconAllowOverlap(value: Boolean) = PropertyValue("icon-allow-overlap", value)
}
