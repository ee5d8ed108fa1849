/*
 * AreaLayers turns MapArea lists into GeoJSON and keeps two MapLibre sources in a Style up to
 * date, one for saved areas and one for the area being drawn. sync registers a name bitmap for
 * each titled area, then either swaps the areas source data or, on first use, creates the source
 * and its fill, name and outline layers. toGeoJson and sync both use colorOf and nameImageId, so
 * each feature's "pattern" property matches an image that sync has already added. syncDraft
 * creates its layers on its first call and recolours them on every call. areaAt reads back the
 * "id" property that toGeoJson writes.
 */
package com.artemis.app.ui.map

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Typeface
import com.artemis.shared.geo.LatLon
import com.artemis.shared.model.AreaGeometry
import com.artemis.shared.model.MapArea
import com.artemis.shared.model.MapMarker
import com.artemis.shared.model.MarkerType
import kotlin.math.ceil
import org.json.JSONArray
import org.json.JSONObject
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.Style
import org.maplibre.android.style.expressions.Expression.eq
import org.maplibre.android.style.expressions.Expression.geometryType
import org.maplibre.android.style.expressions.Expression.get
import org.maplibre.android.style.expressions.Expression.has
import org.maplibre.android.style.layers.CircleLayer
import org.maplibre.android.style.layers.FillLayer
import org.maplibre.android.style.layers.LineLayer
import org.maplibre.android.style.layers.PropertyFactory.circleColor
import org.maplibre.android.style.layers.PropertyFactory.circleRadius
import org.maplibre.android.style.layers.PropertyFactory.circleStrokeColor
import org.maplibre.android.style.layers.PropertyFactory.circleStrokeWidth
import org.maplibre.android.style.layers.PropertyFactory.fillColor
import org.maplibre.android.style.layers.PropertyFactory.fillOpacity
import org.maplibre.android.style.layers.PropertyFactory.fillPattern
import org.maplibre.android.style.layers.PropertyFactory.lineColor
import org.maplibre.android.style.layers.PropertyFactory.lineDasharray
import org.maplibre.android.style.layers.PropertyFactory.lineWidth
import org.maplibre.android.style.sources.GeoJsonSource

/**
 * Renders map areas as a single GeoJSON source: a translucent fill,
 * an outline and a tiled name pattern in each area's colour, plus a
 * separate source for the area currently being drawn.
 *
 * Names paint through a fill-pattern drawn from a bitmap rather than a
 * symbol layer, and the area layers are added below the point
 * annotations when those exist.
 */
internal object AreaLayers {
    /**
     * These ids are used both when layers are created and when they are looked up later, so the
     * layers are only ever added once per style.
     */
    private const val SOURCE = "artemis-areas"
    private const val FILL = "artemis-areas-fill"
    private const val NAMES = "artemis-areas-name"
    private const val LINE = "artemis-areas-line"

    private const val DRAFT = "artemis-area-draft"
    private const val DRAFT_FILL = "artemis-area-draft-fill"
    private const val DRAFT_LINE = "artemis-area-draft-line"
    private const val DRAFT_VERTICES = "artemis-area-draft-vertices"

    /**
     * When a layer with this id exists, the area layers are inserted beneath it so point
     * annotations stay on top of the areas.
     */
    private const val ANNOTATIONS = "com.mapbox.annotations.points"

    /** The area whose fill is rendered at a screen point, if any. */
    fun areaAt(map: MapLibreMap, point: android.graphics.PointF): String? =
        map.queryRenderedFeatures(point, FILL).firstOrNull()
            ?.getStringProperty("id")

    /**
     * Shows the area being drawn: a polygon once the ring has three
     * points, a line for two, and a dot for every vertex.
     */
    fun syncDraft(style: Style, ring: List<LatLon>, vertices: List<LatLon>, argb: Int) {
        // Masking keeps only the RGB bits, so 0x803D8BD4 becomes "#3D8BD4"; transparency comes
        // from fillOpacity instead of the colour's alpha.
        val color = "#%06X".format(argb and 0xFFFFFF)
        val features = JSONArray()
        if (ring.size >= 3) {
            // Appending the first point closes the ring as GeoJSON polygons require, so three
            // points produce four positions; the extra JSONArray wraps it because polygon
            // coordinates are a list of rings.
            features.put(feature("Polygon", JSONArray().put(coordinates(ring + ring.first()))))
        } else if (ring.size == 2) {
            // A single point, or an empty ring, produces no shape, and only the vertex dots below
            // are drawn.
            features.put(feature("LineString", coordinates(ring)))
        }
        vertices.forEach { point ->
            features.put(feature("Point", JSONArray().put(point.longitude).put(point.latitude)))
        }
        val json = JSONObject()
            .put("type", "FeatureCollection")
            .put("features", features)
            .toString()
        // The first call builds the source and three layers; later calls only replace the data, so
        // layer settings changed here reach only newly created styles.
        val existing = style.getSourceAs<GeoJsonSource>(DRAFT)
        if (existing != null) {
            existing.setGeoJson(json)
        } else {
            style.addSource(GeoJsonSource(DRAFT, json))
            // The filter keeps the fill on the polygon alone, while the unfiltered line layer
            // strokes both the polygon outline and a two-point LineString.
            style.addLayer(
                FillLayer(DRAFT_FILL, DRAFT).withFilter(eq(geometryType(), "Polygon")),
            )
            style.addLayer(
                LineLayer(DRAFT_LINE, DRAFT).withProperties(
                    lineWidth(2f),
                    lineDasharray(arrayOf(2f, 1.5f)),
                ),
            )
            style.addLayer(
                CircleLayer(DRAFT_VERTICES, DRAFT)
                    .withFilter(eq(geometryType(), "Point"))
                    .withProperties(
                        circleRadius(5f),
                        circleStrokeWidth(2f),
                        circleStrokeColor("#FFFFFF"),
                    ),
            )
        }
        // Colours are applied on every call, since the draft colour can change.
        style.getLayer(DRAFT_FILL)?.setProperties(fillColor(color), fillOpacity(0.2f))
        style.getLayer(DRAFT_LINE)?.setProperties(lineColor(color))
        style.getLayer(DRAFT_VERTICES)?.setProperties(circleColor(color))
    }

    /**
     * Each position is written longitude first, then latitude, which is the GeoJSON order.
     */
    private fun coordinates(points: List<LatLon>): JSONArray =
        JSONArray().apply {
            points.forEach { put(JSONArray().put(it.longitude).put(it.latitude)) }
        }

    private fun feature(type: String, coordinates: JSONArray): JSONObject =
        JSONObject()
            .put("type", "Feature")
            .put("geometry", JSONObject().put("type", type).put("coordinates", coordinates))
            .put("properties", JSONObject())

    /**
     * Name images are added before the source data changes, so any pattern that appears in the new
     * features can already be resolved; when labels is false, no images are added and toGeoJson
     * omits the patterns.
     */
    fun sync(style: Style, areas: List<MapArea>, markers: List<MapMarker>, labels: Boolean = true) {
        // Feature properties ride the GeoJSON, so the pattern names
        // must already exist as style images when the source renders.
        val byId = markers.associateBy { it.id }
        areas.forEach { area ->
            if (!labels || area.title.isBlank()) return@forEach
            val color = colorOf(area, byId)
            val image = nameImageId(area.title, color)
            // Images are never removed, and an id that is already registered is skipped, so each
            // distinct title and colour pair is rendered to a bitmap only once.
            if (style.getImage(image) == null) {
                style.addImage(image, nameImage(area.title, color))
            }
        }
        val json = toGeoJson(areas, markers, labels)
        style.getSourceAs<GeoJsonSource>(SOURCE)?.let {
            it.setGeoJson(json)
            // Returning here skips layer creation, because the layers were added together with the
            // source.
            return
        }
        style.addSource(GeoJsonSource(SOURCE, json))
        // Constant opacity over the whole source.
        val fill = FillLayer(FILL, SOURCE).withProperties(
            fillColor(get("color")),
            fillOpacity(0.18f),
        )
        // A filtered fill sibling, not symbol text: only features with
        // a name pattern are painted.
        val name = FillLayer(NAMES, SOURCE).withProperties(
            fillPattern(get("pattern")),
        ).withFilter(has("pattern"))
        val line = LineLayer(LINE, SOURCE).withProperties(
            lineColor(get("color")),
            lineWidth(2f),
        )
        // Each addLayerBelow places its layer directly under the annotations, so in both branches
        // the stack ends up fill, then names, then outline on top.
        listOf(fill, name, line).forEach { layer ->
            if (style.getLayer(ANNOTATIONS) != null) {
                style.addLayerBelow(layer, ANNOTATIONS)
            } else {
                style.addLayer(layer)
            }
        }
    }

    /**
     * The same title and colour always yield the same id, which is what lets sync and toGeoJson
     * agree; a negative hash keeps its minus sign in the hex text.
     */
    private fun nameImageId(title: String, color: String) =
        "artemis-area-name-${(title + "|" + color).hashCode().toString(16)}"

    /**
     * Name tile for the fill pattern: the name once in the top row and
     * twice in the bottom row, shifted by half the tile width.
     */
    private fun nameImage(title: String, color: String): Bitmap {
        // These sizes scale with the screen density; at density 2 the text is 24 px, the gap 64 px
        // and each row 56 px tall.
        val metrics = Resources.getSystem().displayMetrics
        val density = metrics.density
        val paint =
            Paint(Paint.ANTI_ALIAS_FLAG).apply {
                textSize = 12f * density
                typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
                letterSpacing = 0.06f
                this.color = Color.parseColor(color)
                // Alpha is set after the colour because assigning color replaces the alpha, and
                // parseColor of "#RRGGBB" is fully opaque; 127 makes the text about half
                // transparent.
                alpha = 127
            }
        val gap = 32f * density
        val tileHeight = 28f * density
        // The width is the text width plus the gap, for example 100 + 64 = 164 px, and it never
        // drops below 1 pixel.
        val width = ceil(paint.measureText(title) + gap).toInt().coerceAtLeast(1)
        // Two rows per tile; the second row is offset so the tiled
        // names stagger.
        val height = ceil(tileHeight * 2).toInt()
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.density = metrics.densityDpi
        val canvas = Canvas(bitmap)
        // ascent is negative and descent positive, so with ascent -22 and descent 6 the baseline
        // is 28 + 8 = 36, which centres the text in a 56 px row.
        val baseline = tileHeight / 2f - (paint.ascent() + paint.descent()) / 2f
        canvas.drawText(title, gap / 2f, baseline, paint)
        // The bottom row starts half a tile to the right; with width 164 its x is 32 + 82 = 114,
        // and the copy at 114 - 164 = -50 supplies the part that would be cut off at the right
        // edge, so the name wraps seamlessly when the tile repeats.
        canvas.drawText(title, gap / 2f + width / 2f, baseline + tileHeight, paint)
        canvas.drawText(title, gap / 2f + width / 2f - width, baseline + tileHeight, paint)
        return bitmap
    }

    private fun colorOf(
        area: MapArea,
        markers: Map<String, MapMarker>,
    ): String {
        // An explicit colour wins; otherwise the bound marker's current
        // affiliation, and failing that the area's own type.
        area.colorArgb?.let { return "#%06X".format(it and 0xFFFFFF) }
        // If markerId has no match in the map, bound is null and the colour falls back to the
        // area's type.
        val bound = markers[area.markerId]
        return colorOfAffiliation(bound?.symbolId?.let(::affiliationOf) ?: area.type)
    }

    /**
     * Symbol ids shorter than two characters, and any character other than uppercase F, H or N,
     * give UNKNOWN rather than throwing; an id whose second character is 'F' resolves to
     * "#3D8BD4".
     */
    private fun affiliationOf(symbolId: String): MarkerType = when (symbolId.getOrNull(1)) {
        'F' -> MarkerType.FRIENDLY
        'H' -> MarkerType.HOSTILE
        'N' -> MarkerType.NEUTRAL
        else -> MarkerType.UNKNOWN
    }

    /**
     * The when is exhaustive, so adding a MarkerType constant means adding a colour here.
     */
    private fun colorOfAffiliation(type: MarkerType): String = when (type) {
        MarkerType.FRIENDLY -> "#3D8BD4"
        MarkerType.HOSTILE -> "#D8453F"
        MarkerType.NEUTRAL -> "#3AA860"
        MarkerType.UNKNOWN -> "#D9A441"
    }

    /**
     * Without markers, every area is coloured from its explicit colour or its own type.
     */
    fun toGeoJson(
        areas: List<MapArea>,
        markers: List<MapMarker> = emptyList(),
        labels: Boolean = true,
    ): String {
        val byId = markers.associateBy { it.id }
        val features = org.json.JSONArray()
        for (area in areas) {
            val ring = AreaGeometry.ringOf(area)
            // Areas whose ring has fewer than three points cannot form a polygon and are left out
            // of the collection entirely.
            if (ring.size < 3) continue
            val color = colorOf(area, byId)
            val coords = org.json.JSONArray()
            (ring + ring.first()).forEach {
                coords.put(
                    org.json.JSONArray().put(it.longitude).put(it.latitude),
                )
            }
            features.put(
                org.json.JSONObject()
                    .put("type", "Feature")
                    .put("id", area.id)
                    .put(
                        "geometry",
                        org.json.JSONObject()
                            .put("type", "Polygon")
                            .put("coordinates", org.json.JSONArray().put(coords)),
                    )
                    .put(
                        "properties",
                        org.json.JSONObject()
                            .put("id", area.id)
                            .put("title", area.title)
                            .put("layer", area.layer)
                            .put("color", color)
                            .also { p ->
                                if (!labels || area.title.isBlank()) return@also
                                // The pattern is added only under the same condition that sync
                                // uses to register the image; if the two conditions diverge, the
                                // names layer would point at an image that does not exist.
                                p.put("pattern", nameImageId(area.title, color))
                            },
                    ),
            )
        }
        return org.json.JSONObject()
            .put("type", "FeatureCollection")
            .put("features", features)
            .toString()
    }
}
