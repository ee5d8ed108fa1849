/*
 * Checks the catalogs the app reads from the stub server: missions, with a fall back to General
 * when the active mission disappears; radio trackers that only their owner can release; and
 * basemaps that list the tile servers next to the built-in map. Each test signs a Device in,
 * builds the repository on that device's settings, server client and session, and calls refresh to
 * pull from the server.
 */
package com.artemis.app.net

import com.artemis.app.map.Basemap
import com.artemis.app.map.BasemapRepository
import com.artemis.app.missions.MissionRepository
import com.artemis.app.trackers.RadioTracker
import com.artemis.app.trackers.TrackerRepository
import com.artemis.shared.model.Missions
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CatalogTest : StubServerTest() {

    @Test
    fun missionsKeepGeneralAndFallBackWhenTheActiveOneVanishes() = runBlocking<Unit> {
        val phone = Device("a")
        phone.session.signIn(url, "ALPHA", "alpha-pass").getOrThrow()
        val missions = MissionRepository(phone.settings, phone.server, phone.session, scope)
        missions.refresh()
        // General is listed together with the server's missions, by name.
        assertEquals(listOf("General", "Ridge Search", "River Watch"), missions.missions.value.map { it.name })

        // select takes a mission id. In the stub data, id 2 is River Watch.
        missions.select(2)
        assertEquals("River Watch", missions.active.name)

        val data = File(folder.root, "data.json")
        // Every "missionId": 2 in the server data becomes 3, so after the restart mission 2 no
        // longer exists and refresh falls back to General, id 0.
        data.writeText(File("stubs/server/data.json").readText().replace("\"missionId\": 2", "\"missionId\": 3"))
        restartServer(data)
        missions.refresh()
        assertEquals(0, phone.settings.activeMission.value)
        assertEquals(Missions.general, missions.active)
    }

    @Test
    fun trackersAreHandedOffListedAndReleasedByTheirOwnerOnly() = runBlocking<Unit> {
        val alpha = Device("a")
        alpha.session.signIn(url, "ALPHA", "alpha-pass").getOrThrow()
        val trackers = TrackerRepository(alpha.settings, alpha.server, alpha.session, scope)
        // The tracker is compared whole, so every field must come back from the server unchanged.
        val dog = RadioTracker(nodeNum = -565964138, authorId = 7, callsign = "Dog", missionId = 1)
        trackers.handOff(dog)
        trackers.refresh()
        assertEquals(listOf(dog), alpha.session.authorized { alpha.server.trackers(url, it) })

        // Another operator's release is refused (403): dropped, and the fleet still shows the radio.
        val bravo = Device("b")
        bravo.session.signIn(url, "BRAVO", "bravo-pass").getOrThrow()
        val theirs = TrackerRepository(bravo.settings, bravo.server, bravo.session, scope)
        theirs.release(dog.nodeNum)
        theirs.refresh()
        assertEquals(listOf(dog), theirs.trackers.value)
        // getPendingReleases holds releases still to be sent, and it must be empty after the
        // refusal.
        assertEquals(emptySet<Int>(), bravo.settings.getPendingReleases())

        trackers.release(dog.nodeNum)
        trackers.refresh()
        assertEquals(emptyList<RadioTracker>(), trackers.trackers.value)
        // This is checked on the server directly as well as in the repository's cached list.
        assertEquals(emptyList<RadioTracker>(), alpha.session.authorized { alpha.server.trackers(url, it) })
    }

    @Test
    fun basemapsListTheTileServersAndTheBuiltInMap() = runBlocking<Unit> {
        val phone = Device("a")
        phone.session.signIn(url, "ALPHA", "alpha-pass").getOrThrow()
        val basemaps = BasemapRepository(phone.settings, phone.server, phone.session, scope)
        basemaps.refresh()
        assertEquals(listOf("topo", "osm"), basemaps.basemaps.value.map { it.id })
        // Before any selection, the active basemap is the built-in OpenStreetMap.
        assertEquals(Basemap.OpenStreetMap, basemaps.active.value)

        basemaps.select("topo")
        // The selection is applied asynchronously, so the test waits on the active flow before
        // reading maxZoom.
        basemaps.active.await { it.id == "topo" }
        assertEquals(17, basemaps.active.value.maxZoom)
    }
}
