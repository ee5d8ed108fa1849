/*
 * Base class for the server tests. For each test it runs a StubServer on a free loopback port,
 * with a temporary folder for its files. It also offers Device, a separate app install with its
 * own preferences, database, HTTP client, session and sync transport. All coroutines share one
 * SupervisorJob scope, which is cancelled after each test before the server stops. restartServer
 * reuses the port so clients keep their url.
 */
package com.artemis.app.net

import android.content.Context
import android.content.ContextWrapper
import com.artemis.app.galdevel.AreaSyncCoordinator
import com.artemis.app.galdevel.ChatSyncCoordinator
import com.artemis.app.galdevel.SyncCoordinator
import com.artemis.app.galdevel.SyncTiming
import com.artemis.app.settings.AuthStore
import com.artemis.app.settings.SettingsStore
import com.artemis.shared.db.DriverFactory
import com.artemis.shared.db.createDatabase
import com.artemis.shared.repository.AreaRepository
import com.artemis.shared.repository.ChatRepository
import com.artemis.shared.repository.MarkerRepository
import com.artemis.stub.server.StubServer
import java.io.File
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.rules.TemporaryFolder
import org.robolectric.RuntimeEnvironment

/** The stub server on a free loopback port, and app installs wired as ArtemisApplication wires them. */
abstract class StubServerTest {
    @get:Rule val folder = TemporaryFolder()

    /**
     * Under SupervisorJob, one failing child does not cancel the others.
     */
    protected val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private var stub = StubServer()
    private var port = 0
    /**
     * Read on each use, because port is only known once the server has started.
     */
    protected val url get() = "http://127.0.0.1:$port"

    /**
     * Port 0 lets the server pick a free port, and start returns the one it chose.
     */
    @Before fun startServer() { port = stub.start(0, folder.root) }

    @After fun stopAll() {
        // Coroutines are cancelled first so that nothing is still calling the server while it
        // stops.
        scope.cancel()
        stub.stop()
    }

    /** Stop and start again on the same port: access tokens are lost, stored state stays. */
    protected fun restartServer(data: File = File("stubs/server/data.json")) {
        stub.stop()
        // A new instance on the old port, optionally with different data, so clients' urls stay
        // valid.
        stub = StubServer(data)
        stub.start(port, folder.root)
    }

    /**
     * Fails after 15 s if no value passes check. A StateFlow whose current value already passes
     * returns at once.
     */
    protected suspend fun <T> Flow<T>.await(check: (T) -> Boolean): T = withTimeout(15_000) { first(check) }

    /** One install: its own preferences and database. */
    inner class Device(name: String) {
        /**
         * Every preference and database file gets the install's name as a prefix, so two Devices
         * in one process keep separate storage. getApplicationContext returns the wrapper so the
         * prefix still applies to code that asks for it.
         */
        val context: Context = object : ContextWrapper(RuntimeEnvironment.getApplication()) {
            override fun getApplicationContext(): Context = this
            override fun getSharedPreferences(file: String, mode: Int) = super.getSharedPreferences("$name-$file", mode)
            override fun getDatabasePath(file: String): File = super.getDatabasePath("$name-$file")
        }
        val settings = SettingsStore(context)
        val auth = AuthStore(context)
        val http: OkHttpClient = OkHttpClient.Builder().pingInterval(Duration.ofSeconds(30)).build()
        val server = ArtemisServer(http)
        val session = ServerSession(server, auth, settings, scope)
        val transport = ServerSyncTransport(http, session, scope)

        /**
         * The database and the repositories are only built when first used.
         */
        private val db by lazy { createDatabase(DriverFactory(context)) }
        /**
         * Each repository writes as the install's node id and follows the active mission from
         * settings.
         */
        val markers by lazy { MarkerRepository(db, scope, Dispatchers.IO, settings.getNodeId(), settings.activeMission, { System.currentTimeMillis() }) }
        val areas by lazy { AreaRepository(db, scope, Dispatchers.IO, settings.getNodeId(), settings.activeMission, { System.currentTimeMillis() }) }
        val chat by lazy { ChatRepository(db, scope, Dispatchers.IO, settings.getNodeId(), settings.activeMission, { System.currentTimeMillis() }) }

        /** Ids of every op this install was handed over the link, whatever its mission. */
        val received = java.util.concurrent.CopyOnWriteArrayList<String>()
        /** Set by the server's first marker sync answer: from then on it routes by this install's mission. */
        val synced = MutableStateFlow(false)

        /** ArtemisApplication.onCreate's server half: fold what arrives, run the coordinators, hold the link. */
        fun startSync() {
            // Each collector logs what arrived in received, then folds it into its repository.
            scope.launch { transport.incomingOps.collect { received += it.record.id; markers.applyOp(it.record) } }
            scope.launch { transport.incomingAreas.collect { received += it.record.id; areas.applyOp(it.record) } }
            scope.launch { transport.incomingChat.collect { received += it.message.text; chat.applyOp(it.message) } }
            scope.launch { transport.incomingPositions.collect { received += it.callsign } }
            // first() stops this collector after one response.
            scope.launch { transport.incomingResponses.first(); synced.value = true }
            transport.start()
            // The marker, chat and area coordinators all share the one transport and use server
            // timing.
            SyncCoordinator(transport, markers, settings, scope, SyncTiming.Server).start()
            ChatSyncCoordinator(transport, chat, settings, scope, SyncTiming.Server).start()
            AreaSyncCoordinator(transport, areas, settings, scope, SyncTiming.Server).start()
        }
    }
}
