package com.artemis.shared.model

import com.artemis.shared.geo.Geodesy
import com.artemis.shared.geo.LatLon

/** One edge-armed map item as a geofence — a circle `[centre, radiusMeters]` or a polygon
 *  `[ring]`. */
data class TriggerZone(
    val key: String,
    val id: String,
    val kind: MapItemKind,
    val title: String,
    val edge: TriggerEdge,
    val centre: LatLon? = null,      // circular zones
    val radiusMeters: Double = 0.0,
    val ring: List<LatLon> = emptyList(),   // polygon zones
) {
    /**
     * Overshoot past the fence in metres — positive = outside, negative = inside.
     */
    fun overshootMeters(point: LatLon): Double = when (val c = centre) {
        // A null centre marks a polygon zone. Ring distance is unsigned, so containment flips its
        // sign to keep inside negative, matching the circle case.
        null -> {
            val distanceToEdge = Geodesy.distanceToRing(ring, point)
            if (Geodesy.contains(ring, point)) -distanceToEdge else distanceToEdge
        }
        else -> Geodesy.distanceMeters(c, point) - radiusMeters
    }
}
