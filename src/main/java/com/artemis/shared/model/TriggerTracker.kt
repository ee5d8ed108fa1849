package com.artemis.shared.model

import com.artemis.shared.geo.LatLon

/**
 * Edge detector for location triggers: evaluates a position against a list of zones and reports
 * the crossings.
 *
 * The first evaluation of a zone only *seeds* its state and fires nothing. Hysteresis: a zone
 * that is outside needs a fix inside the boundary to count as entered, while one that is inside
 * treats anything within [EXIT_SLOP_METERS] of the boundary as still-inside, so GPS jitter at
 * the edge can't ping-pong ENTER/EXIT events.
 */
class TriggerTracker {
    /** zone key → last-known inside/outside. An absent key means "not seeded yet". */
    private val inside = mutableMapOf<String, Boolean>()

    /**
     * A negative or zero overshoot counts as inside. For example, an inside zone stays inside at
     * 10 m out and exits at 20 m, then needs overshoot <= 0 to re-enter.
     */
    fun update(zones: List<TriggerZone>, position: LatLon): List<TriggerEvent> {
        // A zone removed and later re-added is seeded again and fires nothing on its first update.
        inside.keys.retainAll(zones.map { it.key }.toSet())  // deleted zones carry no ghost state
        return zones.mapNotNull { zone ->
            val overshoot = zone.overshootMeters(position)
            val previous = inside[zone.key]
            val now = when (previous) {
                null -> overshoot <= 0.0                                        // seed: no event
                true -> overshoot <= EXIT_SLOP_METERS   // inside: ride out jitter at the edge
                false -> overshoot <= 0.0                                       // outside: strict
            }
            inside[zone.key] = now
            // A null previous means this call only seeded the state, so no event is reported.
            if (previous != null && previous != now && zone.edge.fires(now)) {
                TriggerEvent(zone, entered = now)
            } else null
        }
    }

    /** Forget all state. */
    fun clear() = inside.clear()

    private companion object {
        // How far outside the boundary a zone that was inside still counts as inside.
        const val EXIT_SLOP_METERS = 15.0
    }
}
