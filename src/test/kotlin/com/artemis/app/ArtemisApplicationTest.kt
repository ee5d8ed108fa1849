/*
 * Runs the application under Robolectric and drives it end to end through a simulated radio with
 * peers and, in one test, a stub server with a second operator on its sync socket. Each test
 * pushes packets in from the mesh or the server and then polls through await for the effect on
 * repositories, the peer registry, notifications or in-app alerts, while the main looper is
 * drained. linkRadio has to run before anything that expects mesh traffic. It sets the passkey
 * before configuring the channel and returns only once the manager reports both ArtemisNet and a
 * finished config dump.
 */
package com.artemis.app

import android.Manifest
import android.app.NotificationManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import com.artemis.app.galdevel.GaldevelProto
import com.artemis.app.galdevel.MeshLog
import com.artemis.app.galdevel.toProto
import com.artemis.app.notifications.ArtemisNotifications
import com.artemis.app.service.ArtemisForegroundService
import com.artemis.proto.ArtemisPacket
import com.artemis.proto.ArtemisPosition
import com.artemis.shared.geo.LatLon
import com.artemis.app.net.ArtemisServer
import com.artemis.shared.model.AreaRecord
import com.artemis.shared.model.AreaShape
import com.artemis.shared.model.ChatMessage
import com.artemis.shared.model.MapArea
import com.artemis.shared.model.MapMarker
import com.artemis.shared.model.MapVisibility
import com.artemis.shared.model.MarkerRecord
import com.artemis.shared.model.MarkerType
import com.artemis.shared.model.Trigger
import com.artemis.shared.model.TriggerEdge
import com.artemis.stub.radio.RadioStandIn
import com.artemis.stub.radio.SimulatedRadio
import com.artemis.stub.server.StubServer
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import okio.ByteString.Companion.toByteString
import org.junit.Rule
import org.junit.rules.TemporaryFolder
import kotlinx.coroutines.runBlocking
import org.galdevel.proto.ChannelSettings
import org.galdevel.proto.Config
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowProcess
import java.time.Duration

/** The app as Robolectric starts it from the manifest, against the radio stand-in. */
@RunWith(RobolectricTestRunner::class)
class ArtemisApplicationTest {
    private val app = RuntimeEnvironment.getApplication() as ArtemisApplication
    /**
     * Reads the shadow's posted notifications again on every access, so each check sees the
     * current set.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    /**
     * Runs after every test, including one that fails partway, so each test starts without a
     * running app.
     */
    @After
    fun tearDown() = app.stopArtemis()

    /** Waits for [condition], running the main looper meanwhile (broadcasts, location callbacks). */
    private fun await(what: String, timeoutMs: Long = 10_000, condition: () -> Boolean) {
        // The condition is checked before any idling, so one that is already true returns at once.
        // Otherwise each round drains the main looper and sleeps 20 ms, which gives roughly 500
        // rounds before the default 10 000 ms deadline fails the assertion.
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            assertTrue("timed out: $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** A radio on ArtemisNet for the app's passkey, with one peer in range, linked as the user would. */
    private fun linkRadio(passkey: String = "test-passkey"): Pair<SimulatedRadio, SimulatedRadio.Peer> {
        // The passkey is set first, because the channel key below is derived from the same string.
        app.settingsStore.setPasskey(passkey)
        val radio = RadioStandIn.install(app)
        // LoRa settings use the preset and region that GaldevelProto names as expected.
        radio.lora = Config.LoRaConfig(use_preset = true, modem_preset = GaldevelProto.EXPECTED_PRESET, region = GaldevelProto.EXPECTED_REGION)
        radio.channel = ChannelSettings(name = "ArtemisNet", psk = GaldevelProto.pskFor(passkey))
        val peer = radio.addPeer(0x0B0B0B0B, "Bravo radio", "BRV")
        app.galdevelManager.connect(radio.address)
        // Both flags are required, so nothing is sent before the config dump has finished as well
        // as the radio being on ArtemisNet.
        await("mesh ready") { app.galdevelManager.onArtemisNet.value && app.galdevelManager.configDumpComplete.value }
        return radio to peer
    }

    /**
     * seq defaults to 1, so tests that send several chats from one author pass distinct values.
     */
    private fun chat(author: Int, text: String, seq: Long = 1, sender: String = "BRAVO", recipients: List<Int> = emptyList()) =
        ArtemisPacket(chat = ChatMessage(author, seq, sender, recipients, text, System.currentTimeMillis()).toProto())

    /**
     * The version is the current time plus seq, so of two records built at once the higher seq
     * gets the later version. For example, seq 2 lands 1 ms after seq 1. The mission is 0 unless
     * one is given.
     */
    private fun marker(id: String, lat: Double, seq: Long, mission: Int = 0, author: Int = PEER_AUTHOR) = MarkerRecord(
        id = id, latitude = lat, longitude = 8.0, title = "Post $id", type = MarkerType.HOSTILE, symbolId = "SHGPU",
        reporter = "BRAVO", version = System.currentTimeMillis() + seq, deleted = false, authorId = author, seq = seq,
        hlcLogical = 0, missionId = mission,
    )

    /** Another operator on the server's sync socket. */
    private class Operator(url: String, callsign: String, password: String) {
        // Filled on OkHttp's listener thread and read by the test thread, hence a copy-on-write
        // list.
        val received = java.util.concurrent.CopyOnWriteArrayList<ArtemisPacket>()
        private val http = OkHttpClient()
        // Logs in while the object is constructed and blocks until the server answers; the token
        // then goes into the socket URL's query.
        private val token = runBlocking { ArtemisServer(http).login(url, callsign, password) }.accessToken
        private val socket = http.newWebSocket(
            Request.Builder().url(ArtemisServer.toWebSocketUrl(url, "/api/sync?access_token=$token")).build(),
            object : WebSocketListener() {
                override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
                    // Each binary frame is decoded as one ArtemisPacket.
                    received += ArtemisPacket.ADAPTER.decode(bytes)
                }
            },
        )

        fun send(packet: ArtemisPacket) = socket.send(packet.encode().toByteString())
        // cancel drops the socket at once instead of going through a close handshake.
        fun close() = socket.cancel()
    }

    @get:Rule val folder = TemporaryFolder()

    @Test
    fun opsFromServerAndMeshAreStoredAndRelayed_otherMissionsDropped_serverPositionsShowPeers() {
        val server = StubServer()
        // Port 0 lets the stub server pick a free port, and the port it returns forms the base
        // URL.
        val url = "http://127.0.0.1:${server.start(0, folder.root)}"
        val bravo = Operator(url, "BRAVO", "bravo-pass")
        try {
            val (_, peer) = linkRadio("ridge-team-passkey") // the server's mesh passkey
            // Switching to another passkey takes the radio off ArtemisNet, so the later return can
            // only come from signing in.
            app.settingsStore.setPasskey("another")
            await("off ArtemisNet") { !app.galdevelManager.onArtemisNet.value }
            // Signing in seeds the server's passkey, which puts the linked radio back on ArtemisNet.
            runBlocking { app.serverSession.signIn(url, "ALPHA", "alpha-pass") }.getOrThrow()
            await("server link, ArtemisNet") { app.serverSyncTransport.isReady && app.galdevelManager.onArtemisNet.value }
            // A server position shows as a peer once the server routes the app's mission to it.
            await("server peer") {
                // The position is sent again on every poll until BRAVO appears, so sends made
                // before the server routes the app's mission are followed by more.
                bravo.send(ArtemisPacket(position = ArtemisPosition(
                    callsign = "BRAVO", latitude_i = 470_000_000, longitude_i = 80_000_000,
                    timestamp = System.currentTimeMillis(), author_id = SERVER_AUTHOR, mission_id = 0,
                )))
                app.peerRegistry.peers.value.any { it.callsign == "BRAVO" }
            }
            val toMesh = java.util.concurrent.CopyOnWriteArrayList<ArtemisPacket>()
            // Drains the peer's queue into toMesh on each poll, then searches everything seen so
            // far. A packet taken while waiting for one check is therefore still there for the
            // next.
            fun meshGot(check: (ArtemisPacket) -> Boolean) = await("relayed to the mesh") {
                generateSequence { peer.received.poll() }.forEach { toMesh += it }
                toMesh.any(check)
            }

            // A marker, an area and a chat come from the server. Because meshGot searches all of
            // toMesh, the order in which they reach the mesh doesn't matter.
            bravo.send(ArtemisPacket(marker = marker("s1", 47.0, 1, author = SERVER_AUTHOR).toProto()))
            bravo.send(ArtemisPacket(area = area("a1", 1, SERVER_AUTHOR).toProto()))
            bravo.send(chat(SERVER_AUTHOR, "from server"))
            meshGot { it.marker?.id == "s1" }
            meshGot { it.area?.id == "a1" }
            meshGot { it.chat?.text == "from server" }
            assertTrue(app.markerRepository.markers.value.any { it.id == "s1" })
            assertTrue(app.areaRepository.areas.value.any { it.id == "a1" })
            assertTrue(app.chatRepository.messages.value.any { it.text == "from server" })

            // The mission 7 marker tests the filter: it must be neither relayed to the server nor
            // stored for mission 7.
            peer.send(ArtemisPacket(marker = marker("other", 47.0, 1, mission = 7).toProto()))
            peer.send(ArtemisPacket(marker = marker("m1", 47.0, 2).toProto()))
            peer.send(ArtemisPacket(area = area("a2", 3, PEER_AUTHOR).toProto()))
            peer.send(chat(PEER_AUTHOR, "from mesh", 4))
            // Waits for all three mesh ops on the server side, in any order.
            await("relayed to the server") {
                bravo.received.any { it.marker?.id == "m1" } && bravo.received.any { it.area?.id == "a2" } &&
                    bravo.received.any { it.chat?.text == "from mesh" }
            }
            assertTrue(app.markerRepository.markers.value.any { it.id == "m1" })
            assertTrue(runBlocking { app.markerRepository.opsSince(emptyList(), 7) }.isEmpty())
            // Checked only after m1, which was sent later, has reached the server, so the mission
            // 7 marker has had its chance to be relayed.
            assertFalse(bravo.received.any { it.marker?.id == "other" })
        } finally {
            // Cleanup runs even when an await times out: the socket first, then the app, then the
            // server.
            bravo.close()
            app.stopArtemis()
            server.stop()
        }
    }

    /**
     * Versions follow the same rule as in marker; the circle has one centre point and a 50 m
     * radius.
     */
    private fun area(id: String, seq: Long, author: Int) = AreaRecord(
        id = id, title = "Area $id", type = MarkerType.HOSTILE, symbolId = "GHGPGAG-------X", shape = AreaShape.CIRCLE,
        points = listOf(LatLon(47.0, 8.0)), radiusMeters = 50.0, layer = "", colorArgb = null, markerId = "",
        reporter = "BRAVO", version = System.currentTimeMillis() + seq, deleted = false, authorId = author, seq = seq,
        hlcLogical = 0, missionId = 0,
    )

    @Test
    fun chatNotifiesInAppInForegroundAndBySystemInBackground_notForOwnOrWhenOff() {
        val (_, peer) = linkRadio()
        // No activity has been started yet, so the app is in the background and this chat must
        // raise a system notification and no in-app alert.
        peer.send(chat(PEER_AUTHOR, "background", 1))
        await("system notification") { notifications.any { it.channelId == ArtemisNotifications.CHAT_CHANNEL_ID } }
        assertNull(app.inAppAlerts.current.value)

        // Starting MainActivity brings the app to the foreground, where chats show as in-app
        // alerts instead.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // A group message from a sender heard for the first time: the title names the sender.
        peer.send(chat(0x0D0D, "foreground", 1, "DELTA", listOf(app.settingsStore.getNodeId(), PEER_AUTHOR)))
        await("in-app alert") { app.inAppAlerts.current.value?.text == "foreground" }
        assertEquals("DELTA · BRAVO, DELTA", app.inAppAlerts.current.value?.title)

        // Dismissed first, so the null check at the end shows that neither later chat raised an
        // alert.
        app.inAppAlerts.dismiss(app.inAppAlerts.current.value!!)
        // Sent under the user's own node id and before chats are muted, so only its authorship can
        // keep it silent.
        peer.send(chat(app.settingsStore.getNodeId(), "own", 1))
        app.settingsStore.setNotifyChat(false)
        peer.send(chat(PEER_AUTHOR, "muted", 3))
        // Waiting until both are stored shows they were processed, so a missing alert means
        // suppression and not an alert still pending.
        await("both stored") { app.chatRepository.messages.value.map { it.text }.containsAll(listOf("own", "muted")) }
        assertNull(app.inAppAlerts.current.value)
        // Still only the notification from the background chat.
        assertEquals(1, notifications.count { it.channelId == ArtemisNotifications.CHAT_CHANNEL_ID })
    }

    @Test
    fun othersMarkersNotifyPerSetting_andMeshPositionsUpdatePeers() {
        val (_, peer) = linkRadio()
        peer.send(ArtemisPacket(marker = marker("m1", 47.0, 1).toProto()))
        // In the background, a new marker from another author raises a map notification.
        await("map notification") { notifications.any { it.channelId == ArtemisNotifications.MAP_CHANNEL_ID } }

        Robolectric.buildActivity(MainActivity::class.java).setup()
        // Back in the foreground: the pending background notification is consumed.
        assertFalse(notifications.any { it.channelId == ArtemisNotifications.MAP_CHANNEL_ID })
        // The same id with a new latitude and a higher seq is an update, and in the foreground it
        // shows as an in-app alert naming the reporter.
        peer.send(ArtemisPacket(marker = marker("m1", 47.1, 2).toProto()))
        await("moved alert") { app.inAppAlerts.current.value?.text == "Moved by BRAVO" }

        app.inAppAlerts.dismiss(app.inAppAlerts.current.value!!)
        // With marker notifications off, m2 must be stored silently; the position sent in the same
        // wait shows that mesh positions still reach the peer registry.
        app.settingsStore.setNotifyMarkers(false)
        peer.send(ArtemisPacket(marker = marker("m2", 47.2, 3).toProto()))
        peer.send(ArtemisPacket(position = ArtemisPosition(
            callsign = "BRAVO", latitude_i = 470_000_000, longitude_i = 80_000_000,
            timestamp = System.currentTimeMillis(), author_id = PEER_AUTHOR, mission_id = 0,
        )))
        await("m2 stored and peer shown") {
            app.markerRepository.markers.value.any { it.id == "m2" } && app.peerRegistry.peers.value.any { it.callsign == "BRAVO" }
        }
        assertNull(app.inAppAlerts.current.value)
    }

    @Test
    fun crossingAWaypointRadiusOrAnAreaEdgeNotifies() {
        // Grants location permission and enables the GPS provider; the test then waits for a
        // registered listener before it simulates any fix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locations = shadowOf(app.getSystemService(LocationManager::class.java))
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // One fix at a time (a second past the last: the provider's update interval), delivered on the main
        // looper, then left to the monitor's flows.
        fun moveTo(lat: Double, lon: Double) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            locations.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                latitude = lat; longitude = lon; accuracy = 5f; time = System.currentTimeMillis()
                elapsedRealtimeNanos = android.os.SystemClock.elapsedRealtimeNanos()
            })
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(300)
        }
        runBlocking {
            app.markerRepository.place(MapMarker("wp", 47.0, 8.0, "Waypoint"))
            app.areaRepository.place(MapArea(
                id = "zone", title = "Zone", shape = AreaShape.RECTANGLE,
                points = listOf(LatLon(47.01, 8.01), LatLon(47.01, 8.02), LatLon(47.02, 8.02), LatLon(47.02, 8.01)),
            ))
        }
        // Both triggers fire on either edge: the waypoint uses a 100.0 radius, and the zone uses
        // its rectangle.
        app.settingsStore.setTrigger(0, MapVisibility.markerKey("wp"), Trigger(TriggerEdge.BOTH, 100.0))
        app.settingsStore.setTrigger(0, MapVisibility.areaKey("zone"), Trigger(TriggerEdge.BOTH))
        // Titles of trigger notifications, read from the standard title extra.
        val triggers = { notifications.filter { it.channelId == ArtemisNotifications.TRIGGER_CHANNEL_ID }.map { it.extras.getString("android.title") } }

        await("GPS armed") { locations.getLocationUpdateListeners().isNotEmpty() }
        moveTo(46.99, 8.0) // outside both: the first fix seeds the monitor
        // 0.0001° of latitude is about 11 m, well inside the waypoint's 100.0, so this fix crosses
        // in.
        moveTo(47.0001, 8.0)
        await("waypoint") { triggers().contains("Approaching Waypoint") }
        // 47.015, 8.015 lies within the zone's bounds of 47.01–47.02 and 8.01–8.02, and about 2 km
        // from the waypoint. This one fix both enters the zone and leaves the waypoint.
        moveTo(47.015, 8.015)
        await("area and leaving") { triggers().containsAll(listOf("Entered Zone", "Leaving Waypoint")) }

        // With trigger notifications off, leaving the zone must stay silent. The sleep gives the
        // setting time to be seen before the move.
        app.settingsStore.setNotifyTriggers(false)
        Thread.sleep(200)
        moveTo(47.0, 8.0)
        // Checked right after the move, since there is no positive event to wait for.
        assertFalse(triggers().contains("Left Zone"))
    }

    @Test
    fun foregroundServiceRunsWhileLinked_andItsStopEndsTheApp() {
        val (radio, _) = linkRadio()
        var started: android.content.Intent? = null
        // Polls the started services until the app starts one after linking.
        await("service started") { started = shadowOf(app).nextStartedService; started != null }
        assertEquals(ArtemisForegroundService::class.java.name, started!!.component?.className)
        while (shadowOf(app).nextStoppedService != null) Unit // the stop at start, before any link

        // Creates the service and runs its start command, after which it must have posted a
        // foreground notification.
        val service = Robolectric.buildService(ArtemisForegroundService::class.java, started).create().startCommand(0, 1).get()
        val notification = shadowOf(service).lastForegroundNotification
        assertNotNull(notification)

        // Losing the radio link must stop the service.
        radio.dropLink()
        await("stopped on link loss") { shadowOf(app).nextStoppedService?.component?.className == ArtemisForegroundService::class.java.name }

        // Fires the notification's Stop Artemis action, as a tap would.
        notification.actions.single { it.title == "Stop Artemis" }.actionIntent.send()
        await("shutdown") { app.shutdownRequested.value }
        // Lets 300 ms of main-looper time pass before checking that the process was killed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()))
    }

    @Test
    fun loggingSettingSwitchesMeshLog() {
        app.settingsStore.setLoggingEnabled(true)
        await("on") { MeshLog.enabled.value }
        app.settingsStore.setLoggingEnabled(false)
        await("off") { !MeshLog.enabled.value }
    }

    @Test
    fun oldTombstonesAreCollectedAtStart() {
        // Eight days back: gone is created 1 ms before that and deleted at that moment, while
        // recent is deleted now.
        val old = System.currentTimeMillis() - Duration.ofDays(8).toMillis()
        runBlocking {
            app.markerRepository.applyOp(marker("gone", 47.0, 1).copy(version = old - 1))
            app.markerRepository.applyOp(marker("gone", 47.0, 2).copy(version = old, deleted = true))
            app.markerRepository.applyOp(marker("recent", 47.0, 3).copy(deleted = true))
        }
        // Calling onCreate again stands for a later start of the app.
        app.onCreate() // a later start of the app
        await("old delete op collected") {
            // Expected result: gone's old tombstone is removed, which leaves its earlier live op,
            // and recent's tombstone is kept.
            runBlocking { app.markerRepository.opsSince(emptyList()) }.map { it.id to it.deleted } == listOf("gone" to false, "recent" to true)
        }
    }

    private companion object {
        /**
         * Author ids for the mesh peer and the server-side operator; the tests tell the two
         * sources apart by them.
         */
        const val PEER_AUTHOR = 0x0B0B
        const val SERVER_AUTHOR = 0x0C0C
    }
}
