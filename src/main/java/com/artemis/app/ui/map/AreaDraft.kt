/*
 * Builds an area shape from map taps as an immutable value, so each tap or undo returns a new
 * copy. The shape decides how taps are read: two opposite rectangle corners, a circle centre with
 * a radius set by a later tap, or polygon vertices.
 */
package com.artemis.app.ui.map

import com.artemis.shared.geo.LatLon
import com.artemis.shared.model.AreaGeometry
import com.artemis.shared.model.AreaShape
import kotlin.math.cos
import kotlin.math.hypot

data class AreaDraft(val shape: AreaShape? = null, val taps: List<LatLon> = emptyList(), val radiusMeters: Double = 0.0) {
    val points: List<LatLon>
        get() = when (shape) {
            // Two taps are opposite corners, and the other two corners swap coordinates: (1,2) and
            // (3,4) give (1,2), (1,4), (3,4), (3,1).
            AreaShape.RECTANGLE -> if (taps.size == 2) {
                val first = taps[0]
                val second = taps[1]
                listOf(first, LatLon(first.latitude, second.longitude), second, LatLon(second.latitude, first.longitude))
            } else taps
            AreaShape.CIRCLE -> taps.take(1)
            AreaShape.POLYGON, null -> taps
        }

    val ring: List<LatLon>
        get() = if (shape == AreaShape.CIRCLE) {
            val center = taps.firstOrNull()?.takeIf { radiusMeters > 0 }
            if (center == null) emptyList() else AreaGeometry.circleRing(center, radiusMeters)
        } else points

    val complete: Boolean
        get() = when (shape) {
            AreaShape.RECTANGLE -> taps.size == 2
            AreaShape.CIRCLE -> taps.size == 1 && radiusMeters > 0.0
            AreaShape.POLYGON -> taps.size >= 3
            null -> false
        }

    val acceptsTap: Boolean
        get() = when (shape) {
            AreaShape.RECTANGLE -> taps.size < 2
            AreaShape.POLYGON -> taps.size < MAX_VERTICES
            AreaShape.CIRCLE -> true
            null -> false
        }

    fun tap(point: LatLon): AreaDraft = when {
        // Once a centre exists, each later circle tap only sets the radius to its distance from
        // the centre, so taps never grow past one.
        shape == AreaShape.CIRCLE && taps.isNotEmpty() -> copy(radiusMeters = metresBetween(taps.first(), point))
        acceptsTap -> copy(taps = taps + point)
        else -> this
    }

    fun undo(): AreaDraft = when {
        // Undoing a circle clears the radius first and keeps the centre; the next undo drops the
        // centre.
        shape == AreaShape.CIRCLE && radiusMeters > 0.0 -> copy(radiusMeters = 0.0)
        else -> copy(taps = taps.dropLast(1))
    }

    // Equirectangular approximation of the distance in metres.
    private fun metresBetween(a: LatLon, b: LatLon): Double {
        val dLat = (b.latitude - a.latitude) * METRES_PER_DEGREE_LAT
        // Longitude degrees shrink by cos(latitude), so at 60° one degree spans about 55,660 m.
        val dLon = (b.longitude - a.longitude) * METRES_PER_DEGREE_LAT * cos(Math.toRadians(a.latitude))
        return hypot(dLat, dLon)
    }
}

private const val MAX_VERTICES = 10
internal const val METRES_PER_DEGREE_LAT = 111_320.0
