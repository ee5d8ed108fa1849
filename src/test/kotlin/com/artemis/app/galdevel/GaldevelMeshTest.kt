/*
 * Checks the mesh side of GaldevelManager against a simulated peer, Bravo, who is added before
 * each test. It covers sending and receiving Artemis markers, areas, chat and positions; plain
 * radio position beacons moving a known peer; and answering and taking in sync requests and
 * responses. Outgoing packets are read in order with bravo.awaitPacket. Incoming ones are
 * collected from the manager's flows through receive, which subscribes before the triggering send.
 * The live flag separates pushed ops from sync replays.
 */
package com.artemis.app.galdevel

import com.artemis.app.settings.SettingsStore
import com.artemis.proto.ArtemisChat
import com.artemis.proto.ArtemisPacket
import com.artemis.proto.ArtemisPosition
import com.artemis.proto.SyncRequest
import com.artemis.proto.SyncResponse
import com.artemis.proto.VersionVectorEntry
import com.artemis.shared.db.DriverFactory
import com.artemis.shared.db.createDatabase
import com.artemis.shared.geo.LatLon
import com.artemis.shared.model.AreaRecord
import com.artemis.shared.model.AreaShape
import com.artemis.shared.model.MapMarker
import com.artemis.shared.model.MarkerRecord
import com.artemis.shared.model.MarkerType
import com.artemis.shared.repository.MarkerRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import org.galdevel.proto.PortNum
import org.galdevel.proto.Position
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

class GaldevelMeshTest : RadioTest() {
    /**
     * Set in addPeer. JUnit runs RadioTest.startRadio first, so radio already exists at that
     * point.
     */
    private lateinit var bravo: com.artemis.stub.radio.SimulatedRadio.Peer

    /**
     * Bravo's marker, tagged with Bravo's author id and the MISSION that RadioTest supplies to the
     * manager.
     */
    private val marker = MarkerRecord(
        id = "m-1", latitude = 51.5, longitude = -0.125, title = "Bridge", type = MarkerType.UNKNOWN,
        symbolId = "SUGP", reporter = "Bravo", version = 1_700_000_000_000, deleted = false,
        authorId = BRAVO_AUTHOR, seq = 4, hlcLogical = 0, missionId = MISSION,
    )
    private val area = AreaRecord(
        id = "a-1", title = "Camp", type = MarkerType.FRIENDLY, symbolId = "SFGP", shape = AreaShape.POLYGON,
        points = listOf(LatLon(51.5, -0.12), LatLon(51.51, -0.12), LatLon(51.51, -0.13)), radiusMeters = 0.0,
        layer = "", colorArgb = null, markerId = "", reporter = "Bravo", version = 1_700_000_000_000,
        deleted = false, authorId = BRAVO_AUTHOR, seq = 2, hlcLogical = 0, missionId = MISSION,
    )
    private val chat = ArtemisChat(
        author_id = BRAVO_AUTHOR, seq = 9, sender = "Bravo", text = "moving north",
        timestamp = 1_700_000_000_000, mission_id = MISSION,
    )
    private val position = ArtemisPosition(
        callsign = "Bravo", latitude_i = 515_000_000, longitude_i = -1_250_000, altitude = 30,
        source = ArtemisPosition.Source.SOURCE_PHONE, timestamp = 1_700_000_000_000,
        author_id = BRAVO_AUTHOR, mission_id = MISSION,
    )

    @Before
    fun addPeer() {
        bravo = radio.addPeer(BRAVO_NODE, "Bravo", "BRV")
    }

    /** Subscribes before [action] runs, so what [action] causes is not missed. */
    private fun <T> receive(flow: Flow<T>, count: Int = 1, action: () -> Unit): List<T> = await {
        // UNDISPATCHED runs the collector on this thread up to its first suspension, so the flow
        // is subscribed before action() sends anything. From then on it keeps collecting on
        // Dispatchers.Default.
        val got = async(Dispatchers.Default, CoroutineStart.UNDISPATCHED) { flow.take(count).toList() }
        action()
        // take(count) ends collection after count items. If fewer arrive, the test fails on
        // await's timeout.
        got.await()
    }

    @Test
    fun sendsMarkerAreaChatAndPositionToPeers() {
        connect()
        assertTrue(manager.broadcastMarker(marker))
        // Each broadcast is checked against the next packet Bravo heard, so the order of sends
        // matters.
        assertEquals(marker.toProto(), bravo.awaitPacket()!!.marker)
        assertTrue(manager.broadcastArea(area))
        assertEquals(area.toProto(), bravo.awaitPacket()!!.area)
        assertTrue(manager.broadcastChat(chat))
        assertEquals(chat, bravo.awaitPacket()!!.chat)
        assertTrue(manager.broadcastPosition(position))
        assertEquals(position, bravo.awaitPacket()!!.position)
    }

    @Test
    fun receivesPeerMarkerAreaChatAndPosition() {
        connect()
        assertEquals(listOf(IncomingMarker(marker, live = true)),
            receive(manager.incomingMarkerRecords) { bravo.send(ArtemisPacket(marker = marker.toProto())) })
        // The expected area goes through toProto and back, so only the fields the wire form
        // carries have to match.
        assertEquals(listOf(IncomingArea(area.toProto().toRecord(), live = true)),
            receive(manager.incomingAreaRecords) { bravo.send(ArtemisPacket(area = area.toProto())) })
        assertEquals(listOf(IncomingChat(chat.toMessage(), live = true)),
            receive(manager.incomingChatRecords) { bravo.send(ArtemisPacket(chat = chat)) })
        assertEquals(listOf(position),
            receive(manager.incomingPositions) { bravo.send(ArtemisPacket(position = position)) })
        // Once the node is known, its radio's own position beacons move the same peer.
        val beacon = Position(latitude_i = 515_100_000, longitude_i = -1_250_000, time = 1_700_000_100)
        val moved = receive(manager.incomingPositions) {
            bravo.send(PortNum.POSITION_APP, Position.ADAPTER.encode(beacon))
        }.single()
        // The beacon's 515_100_000 replaces Bravo's earlier 515_000_000.
        assertEquals(515_100_000, moved.latitude_i)
        // 515_100_000 shows up as 51.51 in the registry, and Bravo is still a single entry.
        assertEquals(listOf("Bravo" to 51.51), peerRegistry.peers.value.map { it.callsign to it.latitude })
    }

    @Test
    fun peerSyncRequestIsAnsweredWithTheOpsItLacks() {
        // The radio and the passkey must agree before connect; otherwise the manager is not on
        // ArtemisNet and the sync transport is not ready.
        radio.onArtemisNet("alpine-7")
        passkey = "alpine-7"
        val settings = SettingsStore(context).apply { setActiveMission(MISSION) }
        // The coordinator and repository run in this scope of their own, which is cancelled in
        // finally.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        val markers = MarkerRepository(
            createDatabase(DriverFactory(context)), scope, Dispatchers.IO, SELF_AUTHOR, settings.activeMission,
            { System.currentTimeMillis() },
        )
        val held = await {
            listOf(markers.place(MapMarker("m-a", 51.5, -0.1, "A")), markers.place(MapMarker("m-b", 51.6, -0.1, "B")))
        }
        // Settle, jitter and batch gaps are cut to milliseconds so the first sync request goes out
        // soon after connect.
        val timing = SyncTiming(settleMs = 50, requestAttempts = 1, requestRetryMs = 0, jitterMs = 1,
            batchGapMs = 10, minRequestGapMs = 60_000)
        SyncCoordinator(GaldevelSyncTransport(manager), markers, settings, scope, timing).start()
        try {
            connect()
            // Ready on ArtemisNet, the coordinator asks the mesh for what it lacks.
            assertNotNull(generateSequence { bravo.awaitPacket() }.firstNotNullOfOrNull { it.sync_request })
            // Bravo claims to hold our ops up to held[0].seq, so the response must carry held[1]
            // alone.
            val have = listOf(VersionVectorEntry(author_id = SELF_AUTHOR, seq = held[0].seq))
            bravo.send(ArtemisPacket(sync_request = SyncRequest(request_id = 77, requester = "Bravo", have = have, mission_id = MISSION)))
            // firstNotNullOf throws if the packets run out before a sync_response arrives.
            val response = generateSequence { bravo.awaitPacket() }.firstNotNullOf { it.sync_response }
            assertEquals(77, response.request_id)
            assertEquals(listOf(held[1].toProto()), response.ops)
        } finally {
            scope.cancel()
        }
    }

    @Test
    fun syncResponseOpsComeInAsNotLive() {
        connect()
        val replayed = receive(manager.incomingMarkerRecords) {
            // A response with a nonzero request_id replays its ops, and they arrive as not live.
            bravo.send(ArtemisPacket(sync_response = SyncResponse(request_id = 77, ops = listOf(marker.toProto()), mission_id = MISSION)))
        }
        assertEquals(listOf(IncomingMarker(marker, live = false)), replayed)
        val unsolicited = receive(manager.incomingMarkerRecords) {
            // A response with request_id 0 is unsolicited, and its ops arrive as live.
            bravo.send(ArtemisPacket(sync_response = SyncResponse(request_id = 0, ops = listOf(marker.toProto()), mission_id = MISSION)))
        }
        assertEquals(listOf(IncomingMarker(marker, live = true)), unsolicited)
    }

    private companion object {
        /**
         * Bravo's radio node number, used when adding the peer. BRAVO_AUTHOR is the separate
         * author id on Bravo's records.
         */
        const val BRAVO_NODE = 0x0b0b0b0b
        const val BRAVO_AUTHOR = 2002
    }
}
