/*
 * Keeps a MapLibre style showing trigger zone outlines, using one GeoJSON source and one dashed
 * line layer. Each sync call rebuilds a FeatureCollection from all zones, with every zone's ring
 * closed into a LineString. The first call adds the source and the layer. Later calls only replace
 * the source data, so the paint properties are set once. When the annotation points layer exists,
 * the outline layer goes below it, so those points draw on top.
 */
package com.artemis.app.ui.map

import com.artemis.shared.geo.LatLon
import com.artemis.shared.model.AreaGeometry
import com.artemis.shared.model.TriggerZone

import org.json.JSONArray
import org.json.JSONObject
import org.maplibre.android.maps.Style
import org.maplibre.android.style.layers.LineLayer
import org.maplibre.android.style.layers.PropertyFactory
import org.maplibre.android.style.sources.GeoJsonSource

/**
 * Renders trigger zones as dashed outlines, not fills.
 */
object TriggerLayers {
    private const val SOURCE = "artemis-triggers"
    private const val LINE = "artemis-triggers-line"
    private const val ANNOTATIONS = "com.mapbox.annotations.points"

    fun sync(style: Style, zones: List<TriggerZone>) {
        val features = JSONArray()
        for (zone in zones) {
            // A zone with a centre is drawn as a ring generated from radiusMeters; any other zone
            // uses its stored ring.
            val ring = zone.centre?.let { AreaGeometry.circleRing(it, zone.radiusMeters) } ?: zone.ring
            // A line needs at least two points, so smaller rings add no feature.
            if (ring.size < 2) continue
            features.put(
                JSONObject()
                    .put("type", "Feature")
                    .put("geometry", JSONObject()
                        .put("type", "LineString")
                        .put("coordinates", coordinates(ring + ring.first())))
                    .put("properties", JSONObject())
            )
        }
        val geoJson = JSONObject()
            .put("type", "FeatureCollection").put("features", features).toString()

        val existing = style.getSourceAs<GeoJsonSource>(SOURCE)
        // Once the source exists, only its data is replaced and the method returns, so the source
        // and layer are not added a second time.
        if (existing != null) { existing.setGeoJson(geoJson); return }

        style.addSource(GeoJsonSource(SOURCE, geoJson))
        val layer = LineLayer(LINE, SOURCE).withProperties(
            PropertyFactory.lineColor("#F2F2F2"),
            PropertyFactory.lineOpacity(0.85f),
            PropertyFactory.lineWidth(1.5f),
            // [dash, gap]
            PropertyFactory.lineDasharray(arrayOf(3f, 2f)),
        )
        if (style.getLayer(ANNOTATIONS) != null) style.addLayerBelow(layer, ANNOTATIONS)
        else style.addLayer(layer)
    }

    private fun coordinates(points: List<LatLon>): JSONArray =
        JSONArray().also { array -> points.forEach {
            // GeoJSON positions put longitude first, then latitude.
            array.put(JSONArray().put(it.longitude).put(it.latitude))
        } }
}
