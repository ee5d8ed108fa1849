package com.artemis.app.ui.map

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.Typeface

import com.artemis.shared.model.MapTrack

import kotlin.math.ceil

import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.Style
import org.maplibre.android.style.expressions.Expression
import org.maplibre.android.style.layers.Layer
import org.maplibre.android.style.layers.LineLayer
import org.maplibre.android.style.layers.PropertyFactory
import org.maplibre.android.style.layers.SymbolLayer
import org.maplibre.android.style.sources.GeoJsonSource

/** MapLibre rendering for [MapTrack]s: one GeoJSON source + a line layer + a name
 *  layer, placed below the annotation points. Track ids key the features so taps
 *  resolve to a track via rendered-feature queries. */
object TrackLayers {
    private const val SOURCE = "artemis-tracks"
    private const val LINE = "artemis-tracks-line"
    private const val NAMES = "artemis-tracks-name"
    /**
     * Existing annotation point layer. Track layers go beneath it so markers stay on top.
     */
    private const val ANNOTATIONS = "com.mapbox.annotations.points"

    const val DEFAULT_COLOR = "#F0C419"

    /** The id of the track under [point] (screen px), or null. Query the line
     *  layer with a small touch box; close enough to "you tapped the line". */
    fun trackAt(map: MapLibreMap, point: PointF): String? {
        // The box reaches 12 dp each way (24 dp square), using system display density.
        val slop = 12 * Resources.getSystem().displayMetrics.density
        val box = RectF(point.x - slop, point.y - slop, point.x + slop, point.y + slop)
        // Reads the "id" property written in toGeoJson. When lines overlap, the first hit wins.
        return map.queryRenderedFeatures(box, LINE).firstOrNull()?.getStringProperty("id")
    }

    fun colorOf(track: MapTrack): String =
        track.colorArgb?.let { String.format("#%06X", 0xFFFFFF and it) } ?: DEFAULT_COLOR

    /**
     * Replace the rendered track features. With [labels], each titled track gets a
     * label image registered on the style. The line layer reads each feature's own
     * `color` property. The layers are placed under the annotation points when
     * that layer exists.
     */
    fun sync(style: Style, tracks: List<MapTrack>, labels: Boolean = true) {
        if (labels) {
            for (track in tracks) {
                // Blank titles get no image and no label property, so the name layer filter skips
                // them.
                if (track.title.isBlank()) continue
                // The image id changes with title or colour, so a recolour registers a new image.
                val id = labelImageId(track.title, colorOf(track))
                if (style.getImage(id) == null) style.addImage(id, labelImage(track.title, colorOf(track)))
            }
        }
        // Images are registered before the data is set, so every label id a feature names already
        // exists.
        val data = toGeoJson(tracks, labels)
        // Layers are created only the first time this style has no source. Later calls only swap
        // the data.
        style.getSourceAs<GeoJsonSource>(SOURCE)
            ?.setGeoJson(data)
            ?: run {
                style.addSource(GeoJsonSource(SOURCE, data))
                val line: Layer = LineLayer(LINE, SOURCE).withProperties(
                    PropertyFactory.lineColor(Expression.get("color")),
                    PropertyFactory.lineWidth(3f),
                    PropertyFactory.lineJoin("round"),
                    PropertyFactory.lineCap("round"),
                )
                // One pre-rendered label icon per track, picked by the feature's
                // `label` property.
                val names: Layer = SymbolLayer(NAMES, SOURCE).withFilter(Expression.has("label")).withProperties(
                    PropertyFactory.symbolPlacement("line-center"),
                    PropertyFactory.iconImage(Expression.get("label")),
                    PropertyFactory.iconRotationAlignment("viewport"),
                    PropertyFactory.iconAllowOverlap(true),
                )
                listOf(line, names).forEach { layer ->
                    if (style.getLayer(ANNOTATIONS) != null) style.addLayerBelow(layer, ANNOTATIONS)
                    else style.addLayer(layer)
                }
            }
    }

    private fun toGeoJson(tracks: List<MapTrack>, showNames: Boolean): String {
        val features = org.json.JSONArray()
        for (track in tracks) {
            // A LineString needs at least two positions.
            if (track.points.size < 2) continue
            // Close the ring for the render only — the stored polygon is untouched.
            val ring = buildList {
                addAll(track.points)
                // With just two points, closing would only retrace the same segment.
                if (track.closed && track.points.size > 2) add(track.points.first())
            }
            val coords = org.json.JSONArray()
            // GeoJSON positions are longitude first, then latitude.
            for (p in ring) coords.put(org.json.JSONArray().put(p.longitude).put(p.latitude))
            val color = colorOf(track)
            features.put(
                org.json.JSONObject()
                    .put("type", "Feature")
                    .put("id", track.id)
                    .put("geometry", org.json.JSONObject().put("type", "LineString").put("coordinates", coords))
                    .put(
                        "properties",
                        org.json.JSONObject().put("id", track.id).put("title", track.title).put("color", color)
                            .also { props -> if (showNames && track.title.isNotBlank()) props.put("label", labelImageId(track.title, color)) },
                    ),
            )
        }
        return org.json.JSONObject().put("type", "FeatureCollection").put("features", features).toString()
    }

    private fun labelImageId(title: String, color: String): String =
        "artemis-track-name-" + Integer.toHexString((title + "|" + color).hashCode())

    /** Caption badge: a dark rounded pill with the track's color rule along its
     *  bottom edge. */
    private fun labelImage(title: String, color: String): Bitmap {
        val metrics = Resources.getSystem().displayMetrics
        val dp = metrics.density
        val text = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = 11f * dp
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
            this.color = android.graphics.Color.parseColor("#E4E9EE")
        }
        val padX = 6f * dp
        // Width is the text plus 6 dp each side. It is kept at least 1 because a zero-width bitmap
        // can't be created.
        val w = ceil(text.measureText(title) + padX * 2).toInt().coerceAtLeast(1)
        val h = ceil(19f * dp).toInt()
        // Tags the bitmap with the screen density, since it is drawn in physical pixels.
        val bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply { density = metrics.densityDpi }
        val canvas = android.graphics.Canvas(bmp)
        val bg = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = android.graphics.Color.argb(230, 21, 27, 33) }
        canvas.drawRoundRect(RectF(0f, 0f, w.toFloat(), h.toFloat()), 3f * dp, 3f * dp, bg)
        val rule = Paint().apply { this.color = android.graphics.Color.parseColor(color) }
        // Colour rule 2 dp tall along the bottom edge.
        canvas.drawRect(0f, h - 2f * dp, w.toFloat(), h.toFloat(), rule)
        // Centres the text vertically in the area above the rule.
        canvas.drawText(title, padX, (h - 2f * dp) / 2f - (text.ascent() + text.descent()) / 2f, text)
        return bmp
    }
}
