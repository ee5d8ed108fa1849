/*
 * Runs end-to-end sync through the stub server between several Device installs. Live ops and
 * positions reach only clients on the sender's mission. A client that was offline catches up on
 * what it missed and has its own offline ops pulled from it. online() sets the mission, signs in,
 * starts the sync wiring and waits for the server's first sync answer; from then on the server
 * routes by mission.
 */
package com.artemis.app.net

import com.artemis.proto.ArtemisPosition
import com.artemis.shared.geo.LatLon
import com.artemis.shared.model.MapArea
import com.artemis.shared.model.MapMarker
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LiveSyncTest : StubServerTest() {

    private suspend fun online(name: String, callsign: String, mission: Int) = Device(name).apply {
        settings.setActiveMission(mission)
        session.signIn(url, callsign, "${callsign.lowercase()}-pass").getOrThrow()
        startSync()
        // Waiting on synced means the server knows this install's mission before the test sends
        // anything.
        synced.await { it }
    }

    @Test
    fun opsAndPositionsReachTheMissionOnly() = runBlocking<Unit> {
        val alpha = online("a", "ALPHA", 1)
        val bravo = online("b", "BRAVO", 1)
        // Charlie is on mission 2, so nothing sent on mission 1 should reach it.
        val charlie = online("c", "CHARLIE", 2)

        val marker = alpha.markers.place(MapMarker("m1", 47.1, 8.5, "Cache"))
        MarkerBroadcaster(listOf(alpha.transport)).broadcast(marker)
        val area = alpha.areas.place(MapArea("a1", "Yard", points = listOf(LatLon(47.0, 8.0), LatLon(47.1, 8.0), LatLon(47.0, 8.1))))
        AreaBroadcaster(listOf(alpha.transport)).broadcast(area)
        ChatBroadcaster(listOf(alpha.transport)).broadcast(alpha.chat.send("ALPHA", "on the ridge", emptyList()))
        // Started UNDISPATCHED so that Bravo is subscribed before Alpha sends the position.
        val position = async(start = CoroutineStart.UNDISPATCHED) { bravo.transport.incomingPositions.first() }
        alpha.transport.sendPosition(ArtemisPosition(callsign = "ALPHA", latitude_i = 471000000, author_id = 7, mission_id = 1))

        bravo.markers.markers.await { list -> list.any { it.id == "m1" } }
        bravo.areas.areas.await { list -> list.any { it.id == "a1" } }
        bravo.chat.messages.await { list -> list.any { it.text == "on the ridge" } }
        assertEquals(471000000, withTimeout(15_000) { position.await() }.latitude_i)
        // Gives any stray delivery half a second to reach Charlie before the test checks that
        // nothing arrived.
        delay(500)
        // received logs every op id, chat text and callsign Charlie was handed, so an empty list
        // means nothing crossed missions.
        assertEquals(emptyList<String>(), charlie.received)
    }

    @Test
    fun anOfflineClientCatchesUpAndIsPulledFrom() = runBlocking<Unit> {
        val alpha = online("a", "ALPHA", 1)
        MarkerBroadcaster(listOf(alpha.transport)).broadcast(alpha.markers.place(MapMarker("m1", 47.1, 8.5, "Cache")))
        AreaBroadcaster(listOf(alpha.transport)).broadcast(alpha.areas.place(MapArea("a1", "Yard", points = listOf(LatLon(47.0, 8.0), LatLon(47.1, 8.0), LatLon(47.0, 8.1)))))
        ChatBroadcaster(listOf(alpha.transport)).broadcast(alpha.chat.send("ALPHA", "on the ridge", emptyList()))

        // Bravo placed a marker while offline, and never heard of Alpha's.
        val bravo = Device("b")
        bravo.settings.setActiveMission(1)
        // Placed before sign-in, so this marker exists only in Bravo's database until sync runs.
        bravo.markers.place(MapMarker("m2", 47.2, 8.6, "Camp"))
        bravo.session.signIn(url, "BRAVO", "bravo-pass").getOrThrow()
        // There is no wait on synced here. Each await below allows up to 15 s.
        bravo.startSync()

        bravo.markers.markers.await { list -> list.any { it.id == "m1" } }
        bravo.areas.areas.await { list -> list.any { it.id == "a1" } }
        bravo.chat.messages.await { list -> list.any { it.text == "on the ridge" } }
        // Alpha gets m2 by pulling it from Bravo through the server.
        alpha.markers.markers.await { list -> list.any { it.id == "m2" } }
        // Bravo's own marker must not be sent back to it.
        assertTrue("m2" !in bravo.received)
    }
}
