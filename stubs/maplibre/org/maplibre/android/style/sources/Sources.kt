// Stand-in for the MapLibre Android SDK (a native renderer that can't run here): style sources. A
// GeoJsonSource keeps the GeoJSON it is given, parsed with the served org.maplibre.geojson types.
package org.maplibre.android.style.sources

import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import java.net.URI
import org.json.JSONObject
import org.maplibre.android.style.expressions.Expression
import org.maplibre.geojson.Feature
import org.maplibre.geojson.FeatureCollection
import org.maplibre.geojson.Geometry
import org.maplibre.geojson.gson.GeometryGeoJson

abstract class Source(val id: String) {
    override fun toString() = "${javaClass.simpleName}($id)"
}

/** Thrown when a source id is already in the style. */
class CannotAddSourceException(message: String) : RuntimeException(message)

class GeoJsonSource(id: String) : Source(id) {
    /** The features last set, in order. */
    private var features: List<Feature> = emptyList()
    var uri: String? = null
        private set

    constructor(id: String, geoJson: String) : this(id) { setGeoJson(geoJson) }
    constructor(id: String, features: FeatureCollection) : this(id) { setGeoJson(features) }
    constructor(id: String, feature: Feature) : this(id) { setGeoJson(feature) }
    constructor(id: String, geometry: Geometry) : this(id) { setGeoJson(geometry) }
    constructor(id: String, uri: URI) : this(id) { setUri(uri) }

    /** Accepts a FeatureCollection, a Feature or a bare geometry as JSON. */
    fun setGeoJson(json: String) {
        features = when (JSONObject(json).optString("type")) {
            "FeatureCollection" -> FeatureCollection.fromJson(json).features().orEmpty()
            "Feature" -> listOf(Feature.fromJson(json))
            else -> listOf(Feature.fromGeometry(GeometryGeoJson.fromJson(json)))
        }
    }

    fun setGeoJson(features: FeatureCollection) { this.features = features.features().orEmpty() }
    fun setGeoJson(feature: Feature) { features = listOf(feature) }
    fun setGeoJson(geometry: Geometry) { features = listOf(Feature.fromGeometry(geometry)) }

    fun setUri(uri: URI) = setUri(uri.toString())
    fun setUri(uri: String) { this.uri = uri; features = emptyList() }

    /** The source's GeoJSON as it now stands. */
    val json: String get() = FeatureCollection.fromFeatures(features).toJson()

    /** The features that pass [filter] (filters the stand-in can't evaluate pass everything). */
    fun querySourceFeatures(filter: Expression?): List<Feature> =
        features.filter { filter == null || filter.evaluate(it) != false }
}

/** A source of a type the stand-in doesn't model (raster, image, vector, ...), from a style JSON. */
class UnknownSource internal constructor(id: String, val type: String) : Source(id)

/**
 * Evaluates the expression operators the project's filters use (geometry-type, get, has, id, ==, !=,
 * in, !, all, any); anything else gives null.
 */
internal fun Expression.evaluate(feature: Feature): Any? {
    if (this is Expression.ExpressionLiteral) return literal
    val args = arguments.map { { it.evaluate(feature) } }
    return when (operator) {
        "geometry-type" -> feature.geometry()?.type()
        "id" -> feature.id()
        "get" -> (args[0]() as? String)?.let { plain(feature.getProperty(it)) }
        "has" -> (args[0]() as? String)?.let { feature.hasProperty(it) }
        "==" -> same(args[0](), args[1]())
        "!=" -> !same(args[0](), args[1]())
        "!" -> args[0]() != true
        "all" -> args.all { it() == true }
        "any" -> args.any { it() == true }
        "in" -> args[0]().let { needle ->
            when (val haystack = args[1]()) {
                is Array<*> -> haystack.any { same(needle, it) }
                is List<*> -> haystack.any { same(needle, it) }
                is String -> needle is String && haystack.contains(needle)
                else -> null
            }
        }
        else -> null
    }
}

private fun same(a: Any?, b: Any?) = if (a is Number && b is Number) a.toDouble() == b.toDouble() else a == b

private fun plain(element: JsonElement?): Any? = when {
    element == null || element.isJsonNull -> null
    element is JsonPrimitive && element.isBoolean -> element.asBoolean
    element is JsonPrimitive && element.isNumber -> element.asDouble
    element is JsonPrimitive -> element.asString
    else -> element.toString()
}
