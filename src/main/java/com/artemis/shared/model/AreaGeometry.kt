package com.artemis.shared.model

import com.artemis.shared.geo.LatLon
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

/**
 * Pure helpers for area geometry on the wire. Vertices are quantised to a 1e-7
 * degree grid (about 1 cm).
 */
object AreaGeometry {

    /** Wire scaling: degrees are sent as integers at 1e-7 degree resolution (~1 cm). */
    private const val SCALE = 1e7

    /** Quantises a single coordinate (degrees) to the 1e-7-degree wire grid. */
    fun toGrid(degrees: Double): Int = Math.rint(degrees * SCALE).toInt()

    /** Reconstructs a quantised grid value back to degrees. */
    fun fromGrid(grid: Int): Double = grid / SCALE

    /** Snaps a point to the grid — the round-trip its vertices take on the wire. */
    fun snap(point: LatLon): LatLon = LatLon(fromGrid(toGrid(point.latitude)), fromGrid(toGrid(point.longitude)))

    /** Encodes a vertex list as "lat1,lon1;lat2,lon2;…" of 1e-7-degree integers. */
    fun encode(points: List<LatLon>): String =
        points.joinToString(";") { "${toGrid(it.latitude)},${toGrid(it.longitude)}" }

    /** Parses the string form back into vertices; tolerant of an empty or malformed pair. */
    fun decode(text: String): List<LatLon> {
        // Shortcut only: an empty string would split into a single empty pair, which would be
        // dropped anyway.
        if (text.isEmpty()) return emptyList()
        return text.split(";").mapNotNull { pair ->
            val parts = pair.split(",")
            // A pair without exactly one comma is skipped, and the remaining vertices still
            // decode.
            if (parts.size != 2) return@mapNotNull null
            val lat = parts[0].toIntOrNull() ?: return@mapNotNull null
            val lon = parts[1].toIntOrNull() ?: return@mapNotNull null
            LatLon(fromGrid(lat), fromGrid(lon))
        }
    }

    /** Converts vertices to interleaved `[lat, lon, …]` grid integers. */
    fun toFlat(points: List<LatLon>): List<Int> = points.flatMap { listOf(toGrid(it.latitude), toGrid(it.longitude)) }

    /** Rebuilds vertices from an interleaved `[lat, lon, …]` list; drops a trailing unpaired value. */
    fun fromFlat(flat: List<Int>): List<LatLon> = flat.chunked(2).filter { it.size == 2 }.map { LatLon(fromGrid(it[0]), fromGrid(it[1])) }

    /** Encodes a CIRCLE radius (metres) as the wire int: round to nearest cm. */
    fun radiusToCentimetres(metres: Double): Int = Math.rint(metres * 100).toInt()

    /** Decodes the wire radius (centimetres) back to metres. */
    fun radiusFromCentimetres(centimetres: Int): Double = centimetres / 100.0

    /**
     * Builds the vertex ring approximating a geographic circle.
     *
     * [radiusMeters] is converted to latitude degrees via 1° ≈ 111 320 m, and to longitude
     * degrees divided by `cos(latitude)` so the ring stays visually circular. The circle is
     * [segments] points evenly spaced by angle.
     */
    fun circleRing(centre: LatLon, radiusMeters: Double, segments: Int = 64): List<LatLon> {
        val metresPerDegreeLatitude = 111_320.0
        val latitudeDegrees = radiusMeters / metresPerDegreeLatitude
        // Cosine shrinks toward zero near the poles, so the 1e-9 floor keeps the division finite
        // at ±90°. At 60° latitude cos is 0.5, so a 1113.2 m radius spans 0.01° of latitude and
        // 0.02° of longitude.
        val longitudeDegrees = latitudeDegrees / cos(centre.latitude * PI / 180.0).coerceAtLeast(1e-9)
        // The ring is left open: the first point is not repeated at the end. Zero segments yields
        // an empty ring.
        return (0 until segments).map { i ->
            val angle = 2.0 * PI * i / segments
            LatLon(
                latitude = centre.latitude + latitudeDegrees * cos(angle),
                longitude = centre.longitude + longitudeDegrees * sin(angle),
            )
        }
    }

    /**
     * The ring a shape renders: the stored [MapArea.points] for RECTANGLE/POLYGON,
     * and the [MapArea.radiusMeters]-approximated circle around the first point for
     * CIRCLE.
     */
    fun ringOf(area: MapArea): List<LatLon> = when (area.shape) {
        // A CIRCLE with no stored points renders as an empty ring instead of failing.
        AreaShape.CIRCLE -> area.points.firstOrNull()?.let { circleRing(it, area.radiusMeters) }
            ?: emptyList()
        else -> area.points
    }
}
