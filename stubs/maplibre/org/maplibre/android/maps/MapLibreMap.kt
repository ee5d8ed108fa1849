// Stand-in for the MapLibre Android SDK (a native renderer that can't run here): the map controller.
// It keeps the style and camera, projects with plain Web Mercator onto the MapView, and answers
// queryRenderedFeatures by hit-testing the GeoJSON of the named layers' sources.
package org.maplibre.android.maps

import android.graphics.PointF
import android.graphics.RectF
import org.maplibre.android.annotations.Marker
import org.maplibre.android.annotations.MarkerOptions
import org.maplibre.android.camera.CameraPosition
import org.maplibre.android.camera.CameraUpdate
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.style.expressions.Expression
import org.maplibre.android.style.layers.CircleLayer
import org.maplibre.android.style.layers.FillLayer
import org.maplibre.android.style.layers.Layer
import org.maplibre.android.style.layers.LineLayer
import org.maplibre.android.style.layers.Property
import org.maplibre.android.style.layers.SymbolLayer
import org.maplibre.android.style.sources.GeoJsonSource
import org.maplibre.android.style.sources.evaluate
import org.maplibre.geojson.Feature
import org.maplibre.geojson.Geometry
import org.maplibre.geojson.GeometryCollection
import org.maplibre.geojson.LineString
import org.maplibre.geojson.MultiLineString
import org.maplibre.geojson.MultiPoint
import org.maplibre.geojson.MultiPolygon
import org.maplibre.geojson.Point
import org.maplibre.geojson.Polygon
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.hypot
import kotlin.math.ln
import kotlin.math.max
import kotlin.math.pow
import kotlin.math.sinh
import kotlin.math.tan

class MapLibreMap internal constructor(private val view: MapView) {
    private var loaded: Style? = null
    private var styleLoads = 0
    private val styleWaiters = mutableListOf<Style.OnStyleLoaded>()
    private val clickListeners = mutableListOf<OnMapClickListener>()
    private val longClickListeners = mutableListOf<OnMapLongClickListener>()
    private val moveListeners = mutableListOf<OnCameraMoveListener>()
    private val markerList = mutableListOf<Marker>()
    private var markerClick: OnMarkerClickListener? = null
    private var nextMarkerId = 0L

    val projection = Projection(view, this)
    var minZoomLevel = 0.0
        private set
    var maxZoomLevel = 25.5
        private set

    var cameraPosition: CameraPosition = CameraPosition.DEFAULT
        set(value) {
            field = CameraPosition(value.target ?: field.target, value.zoom.coerceIn(minZoomLevel, maxZoomLevel), value.tilt, value.bearing)
            moveListeners.toList().forEach { it.onCameraMove() }
        }

    /** The loaded style, null until setStyle has loaded one. */
    val style: Style? get() = loaded

    fun getStyle(onStyleLoaded: Style.OnStyleLoaded) {
        loaded?.let(onStyleLoaded::onStyleLoaded) ?: styleWaiters.add(onStyleLoaded)
    }

    @JvmOverloads
    fun setStyle(builder: Style.Builder, callback: Style.OnStyleLoaded? = null) {
        val load = ++styleLoads
        loaded = null
        // Loading is asynchronous, as in the SDK; only the last style asked for loads.
        view.main.post {
            if (load != styleLoads || view.isDestroyed) return@post
            val style = Style(builder)
            loaded = style
            if (markerList.isNotEmpty()) addAnnotationLayer(style)
            callback?.onStyleLoaded(style)
            styleWaiters.toList().also { styleWaiters.clear() }.forEach { it.onStyleLoaded(style) }
        }
    }

    @JvmOverloads
    fun setStyle(uri: String, callback: Style.OnStyleLoaded? = null) = setStyle(Style.Builder().fromUri(uri), callback)

    fun setMinZoomPreference(minZoom: Double) { minZoomLevel = minZoom }
    fun setMaxZoomPreference(maxZoom: Double) { maxZoomLevel = maxZoom }

    fun moveCamera(update: CameraUpdate) {
        update.getCameraPosition(this)?.let { cameraPosition = it }
    }

    /** Moves at once: the stand-in doesn't animate. */
    @JvmOverloads
    fun animateCamera(update: CameraUpdate, durationMs: Int = 300, callback: CancelableCallback? = null) {
        // durationMs is ignored, callback.onFinish runs before animateCamera returns and onCancel
        // is never called, while the SDK calls back once the animation ends.
        moveCamera(update)
        callback?.onFinish()
    }

    fun animateCamera(update: CameraUpdate, callback: CancelableCallback?) = animateCamera(update, 300, callback)

    fun addOnMapClickListener(listener: OnMapClickListener) { clickListeners += listener }
    fun removeOnMapClickListener(listener: OnMapClickListener) { clickListeners -= listener }
    fun addOnMapLongClickListener(listener: OnMapLongClickListener) { longClickListeners += listener }
    fun removeOnMapLongClickListener(listener: OnMapLongClickListener) { longClickListeners -= listener }
    fun addOnCameraMoveListener(listener: OnCameraMoveListener) { moveListeners += listener }
    fun removeOnCameraMoveListener(listener: OnCameraMoveListener) { moveListeners -= listener }
    fun setOnMarkerClickListener(listener: OnMarkerClickListener?) { markerClick = listener }

    val markers: List<Marker> get() = markerList.toList()

    fun addMarker(options: MarkerOptions): Marker {
        val marker = Marker(options, nextMarkerId++)
        markerList += marker
        loaded?.let(::addAnnotationLayer)
        return marker
    }

    fun removeMarker(marker: Marker) { markerList -= marker }
    fun clear() = markerList.clear()

    /** Markers sit in the SDK's annotation layer, which the project's layers go below. */
    private fun addAnnotationLayer(style: Style) {
        if (style.getLayer(ANNOTATIONS) == null) style.addLayer(SymbolLayer(ANNOTATIONS, "com.mapbox.annotations"))
    }

    /** A tap: a marker within reach takes it, else the click listeners until one consumes it. */
    internal fun onTap(point: PointF) {
        val marker = markerList.minByOrNull { dist(projection.toScreenLocation(it.position), point) }
        if (marker != null && dist(projection.toScreenLocation(marker.position), point) <= POINT_DP * projection.density) {
            markerClick?.onMarkerClick(marker)
            return
        }
        val at = projection.fromScreenLocation(point)
        clickListeners.toList().firstOrNull { it.onMapClick(at) }
    }

    internal fun onLongPress(point: PointF) {
        val at = projection.fromScreenLocation(point)
        longClickListeners.toList().firstOrNull { it.onMapLongClick(at) }
    }

    fun queryRenderedFeatures(coordinates: PointF, vararg layerIds: String): List<Feature> =
        query(coordinates, null, null, layerIds)

    fun queryRenderedFeatures(coordinates: PointF, filter: Expression?, vararg layerIds: String): List<Feature> =
        query(coordinates, null, filter, layerIds)

    fun queryRenderedFeatures(coordinates: RectF, vararg layerIds: String): List<Feature> =
        query(PointF(coordinates.centerX(), coordinates.centerY()), coordinates, null, layerIds)

    fun queryRenderedFeatures(coordinates: RectF, filter: Expression?, vararg layerIds: String): List<Feature> =
        query(PointF(coordinates.centerX(), coordinates.centerY()), coordinates, filter, layerIds)

    /**
     * Features of the shown layers (all, or those named), top layer first: points within ~24 dp of
     * [at], lines within ~12 dp, polygons containing it; a [box] widens the reach to its half size.
     */
    private fun query(at: PointF, box: RectF?, filter: Expression?, layerIds: Array<out String>): List<Feature> {
        val style = loaded ?: return emptyList()
        val zoom = cameraPosition.zoom
        // A box becomes a circle around its centre with a radius of half its larger side: a 100 by
        // 40 px box reaches 50 px in every direction, above and below the box too, whereas the SDK
        // tests the rectangle itself.
        val boxReach = box?.let { max(it.width(), it.height()) / 2 }
        // Only GeoJSON sources are searched, so layers on any other source never yield features
        // here, unlike in the SDK.
        return style.layers.asReversed()
            .filter { layerIds.isEmpty() || it.id in layerIds }
            .filter { it.visibility.value != Property.NONE && zoom >= it.minZoom && zoom < it.maxZoom }
            .flatMap { layer ->
                val source = style.getSource(layer.sourceId) as? GeoJsonSource ?: return@flatMap emptyList()
                source.querySourceFeatures(layer.filter).asReversed()
                    .filter { filter == null || filter.evaluate(it) != false }
                    .filter { f -> f.geometry()?.let { hits(layer, it, at, boxReach) } == true }
            }
    }

    private fun hits(layer: Layer, g: Geometry, at: PointF, boxReach: Float?): Boolean {
        // The reach is a fixed 24 or 12 dp, or the box's half size, whatever the layer's
        // circle-radius, line-width or icon size, while the SDK hit-tests the shapes as drawn.
        val pointReach = boxReach ?: (POINT_DP * projection.density)
        val lineReach = boxReach ?: (LINE_DP * projection.density)
        return when (layer) {
            is FillLayer -> polygons(g).any { contains(it, at) || boxReach != null && it.any { ring -> near(ring, at, boxReach) } }
            is LineLayer -> lines(g).any { near(it, at, lineReach) }
            is CircleLayer -> points(g).any { dist(screen(it), at) <= pointReach }
            is SymbolLayer -> points(g).any { dist(screen(it), at) <= pointReach } || lines(g).any { near(it, at, lineReach) }
            else -> false
        }
    }

    private fun points(g: Geometry): List<Point> = when (g) {
        is Point -> listOf(g)
        is MultiPoint -> g.coordinates()
        is GeometryCollection -> g.geometries().flatMap(::points)
        else -> emptyList()
    }

    private fun lines(g: Geometry): List<List<Point>> = when (g) {
        is LineString -> listOf(g.coordinates())
        is MultiLineString -> g.coordinates()
        is Polygon -> g.coordinates()
        is MultiPolygon -> g.coordinates().flatten()
        is GeometryCollection -> g.geometries().flatMap(::lines)
        else -> emptyList()
    }

    private fun polygons(g: Geometry): List<List<List<Point>>> = when (g) {
        is Polygon -> listOf(g.coordinates())
        is MultiPolygon -> g.coordinates()
        is GeometryCollection -> g.geometries().flatMap(::polygons)
        else -> emptyList()
    }

    private fun screen(p: Point) = projection.toScreenLocation(LatLng(p.latitude(), p.longitude()))

    /** Inside the outer ring and outside every hole (even-odd over all rings). */
    private fun contains(rings: List<List<Point>>, at: PointF): Boolean = rings.count { ring ->
        val s = ring.map(::screen)
        var inside = false
        for (i in s.indices) {
            val a = s[i]
            val b = s[(i + s.size - 1) % s.size]
            if ((a.y > at.y) != (b.y > at.y) && at.x < (b.x - a.x) * (at.y - a.y) / (b.y - a.y) + a.x) inside = !inside
        }
        inside
    } % 2 == 1

    private fun near(line: List<Point>, at: PointF, reach: Float): Boolean {
        val s = line.map(::screen)
        if (s.size == 1) return dist(s[0], at) <= reach
        return s.zipWithNext().any { (a, b) -> segment(a, b, at) <= reach }
    }

    private fun segment(a: PointF, b: PointF, p: PointF): Float {
        val dx = b.x - a.x
        val dy = b.y - a.y
        val len = dx * dx + dy * dy
        val t = if (len == 0f) 0f else (((p.x - a.x) * dx + (p.y - a.y) * dy) / len).coerceIn(0f, 1f)
        return hypot(p.x - (a.x + t * dx), p.y - (a.y + t * dy))
    }

    private fun dist(a: PointF, b: PointF) = hypot(a.x - b.x, a.y - b.y)

    fun interface OnMapClickListener { fun onMapClick(point: LatLng): Boolean }
    fun interface OnMapLongClickListener { fun onMapLongClick(point: LatLng): Boolean }
    fun interface OnMarkerClickListener { fun onMarkerClick(marker: Marker): Boolean }
    fun interface OnCameraMoveListener { fun onCameraMove() }

    interface CancelableCallback {
        fun onCancel()
        fun onFinish()
    }

    private companion object {
        const val ANNOTATIONS = "com.mapbox.annotations.points"
        const val POINT_DP = 24f
        const val LINE_DP = 12f
    }
}

/** Plain Web Mercator (512 px tiles) from the camera's target and zoom onto the MapView; tilt and bearing are ignored. */
class Projection internal constructor(private val view: MapView, private val map: MapLibreMap) {
    internal val width get() = view.width
    internal val height get() = view.height
    internal val density get() = view.resources.displayMetrics.density

    /** The world's width in px at [zoom]. */
    internal fun scale(zoom: Double = map.cameraPosition.zoom) = 512.0 * 2.0.pow(zoom) * density

    fun toScreenLocation(location: LatLng): PointF {
        val c = map.cameraPosition.target ?: LatLng()
        val s = scale()
        return PointF(
            ((x(location.longitude) - x(c.longitude)) * s + width / 2.0).toFloat(),
            ((y(location.latitude) - y(c.latitude)) * s + height / 2.0).toFloat(),
        )
    }

    fun fromScreenLocation(point: PointF): LatLng {
        val c = map.cameraPosition.target ?: LatLng()
        val s = scale()
        return LatLng(lat(y(c.latitude) + (point.y - height / 2.0) / s), lon(x(c.longitude) + (point.x - width / 2.0) / s))
    }

    internal companion object {
        /** Longitude and latitude to world fractions (0..1, from the west and the north) and back. */
        fun x(lon: Double) = (lon + 180) / 360
        fun y(lat: Double) = Math.toRadians(lat.coerceIn(-85.05112878, 85.05112878)).let { (1 - ln(tan(PI / 4 + it / 2)) / PI) / 2 }
        fun lon(x: Double) = x * 360 - 180
        fun lat(y: Double) = Math.toDegrees(atan(sinh(PI * (1 - 2 * y))))
    }
}
