/*
 * Turns armed map items into geofences: each marker or area key from MapVisibility is looked up in
 * the armed map, and only items with a trigger become TriggerZones. Markers become circles around
 * their position, sized by the trigger's radius.
 */
package com.artemis.shared.model

import com.artemis.shared.geo.LatLon

/** Armed map items → geofences. */
object Triggers {

    /** Hysteresis slack in metres around a fence edge. */
    const val HYSTERESIS_METERS = 15.0

    /** The armed items as geofences. Unarmed items and invalid areas are skipped. */
    fun zones(
        markers: List<MapMarker>,
        areas: List<MapArea>,
        armed: Map<String, Trigger>,
    ): List<TriggerZone> {
        // With nothing armed, no lookup can succeed, so both lists are skipped.
        if (armed.isEmpty()) return emptyList()
        val markerZones = markers.mapNotNull { m ->
            val key = MapVisibility.markerKey(m.id)
            val trigger = armed[key] ?: return@mapNotNull null
            TriggerZone(
                key = key, id = m.id, kind = MapItemKind.MARKER, title = m.title, edge = trigger.edge,
                centre = LatLon(m.latitude, m.longitude), radiusMeters = trigger.radiusMeters)
        }
        val areaZones = areas.mapNotNull { a ->
            val key = MapVisibility.areaKey(a.id)
            val trigger = armed[key] ?: return@mapNotNull null
            // Invalid areas are dropped even when armed.
            if (!a.isValid) return@mapNotNull null
            val base = TriggerZone(key = key, id = a.id, kind = MapItemKind.AREA, title = a.title, edge = trigger.edge)
            // A circle area takes its first point as centre and its own radius, not the trigger's;
            // other shapes become a polygon ring.
            if (a.shape == AreaShape.CIRCLE) base.copy(centre = a.points.first(), radiusMeters = a.radiusMeters) else base.copy(ring = AreaGeometry.ringOf(a))
        }
        // Marker zones come before area zones in the result.
        return markerZones + areaZones
    }
}
