/*
 * Checks how armed map items become trigger zones and how TriggerTracker turns a moving position
 * into enter and exit events. A polygon area measures signed distance to its ring, negative
 * inside. A marker becomes a circle of its trigger radius. The tracker reports only the edge each
 * zone is armed for.
 */
package com.artemis.shared.model

import com.artemis.shared.geo.LatLon
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class TriggersTest {

    // About 1112 m a side on the equator.
    private val square = MapArea(
        id = "a1", title = "Yard", shape = AreaShape.POLYGON,
        points = listOf(LatLon(0.0, 0.0), LatLon(0.0, 0.01), LatLon(0.01, 0.01), LatLon(0.01, 0.0)),
    )
    private val waypoint = MapMarker(id = "m1", latitude = 1.0, longitude = 1.0, title = "WP")

    /**
     * The waypoint is always passed in, so the armed map alone decides whether it becomes a zone.
     */
    private fun zones(armed: Map<String, Trigger>, areas: List<MapArea> = listOf(square)) =
        Triggers.zones(listOf(waypoint), areas, armed)

    @Test
    fun polygonZoneMeasuresToItsRingSignedByContainment() {
        val zone = zones(mapOf(MapVisibility.areaKey("a1") to Trigger())).single()
        // The centre lies half a side from every edge, 0.005 degrees or about 556 m, and being
        // inside makes the distance negative.
        assertEquals(-556.0, zone.overshootMeters(LatLon(0.005, 0.005)), 1.0)
        // A point 0.001 degrees north of the top edge is about 111.2 m outside.
        assertEquals(111.2, zone.overshootMeters(LatLon(0.011, 0.005)), 1.0)
        // The point is 0.001 degrees past the corner on both axes, so the distance is 111.2 m
        // times the square root of two, 157.3 m.
        assertEquals(157.3, zone.overshootMeters(LatLon(0.011, 0.011)), 1.0) // nearest is the corner
    }

    @Test
    fun markerBecomesACircleAndUnarmedOrInvalidItemsAreSkipped() {
        // Two points cannot form a polygon, so this area is skipped although it is armed. The
        // square is skipped because nothing arms it.
        val broken = square.copy(id = "a2", points = square.points.take(2))
        val armed = mapOf(MapVisibility.markerKey("m1") to Trigger(radiusMeters = 100.0), MapVisibility.areaKey("a2") to Trigger())
        val zone = zones(armed, listOf(square, broken)).single()
        assertEquals(MapItemKind.MARKER, zone.kind)
        // A point 0.002 degrees north of the marker is about 222.4 m away; less the 100 m radius,
        // that leaves 122.4 m outside.
        assertEquals(122.4, zone.overshootMeters(LatLon(1.002, 1.0)), 1.0)
    }

    @Test
    fun trackerFiresOnlyArmedEdgesAndRidesOutEdgeJitter() {
        val enter = zones(mapOf(MapVisibility.areaKey("a1") to Trigger(TriggerEdge.ENTER))).single()
        val exit = enter.copy(key = "exit", edge = TriggerEdge.EXIT)
        val tracker = TriggerTracker()
        // Each call feeds one fix at a longitude inside the square's east-west span and returns
        // each fired zone's edge and direction.
        fun step(lat: Double) = tracker.update(listOf(enter, exit), LatLon(lat, 0.005)).map { it.zone.edge to it.entered }

        assertTrue(step(-0.001).isEmpty()) // first fix only seeds
        // Entering fires only the ENTER-armed zone, and the EXIT copy stays silent.
        assertEquals(listOf(TriggerEdge.ENTER to true), step(0.005))
        assertTrue(step(-0.00005).isEmpty()) // 5.6 m out: still inside
        // About 111 m out is past the jitter margin, so the EXIT zone fires with entered false.
        assertEquals(listOf(TriggerEdge.EXIT to false), step(-0.001))
    }
}
