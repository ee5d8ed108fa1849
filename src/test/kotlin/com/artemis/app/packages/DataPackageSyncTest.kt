/*
 * Checks DataPackageSync against the stub server. A mission's package offer is downloaded, checked
 * against its SHA-256 and imported into markers, areas and tracks. A cut-off download resumes with
 * a Range request. Bytes with the wrong hash are rejected and can be downloaded again. Offers
 * leave when revoked over the socket or missing from a full catalog read, the user can remove a
 * package, and switching missions shows that mission's packages. Each test seeds the server's
 * packages folder, startApp wires the parts as the app does, and the waits observe sync.packages.
 */
package com.artemis.app.packages

import android.app.Application
import com.artemis.app.galdevel.SyncCoordinator
import com.artemis.app.galdevel.SyncTiming
import com.artemis.app.net.ArtemisServer
import com.artemis.app.net.ServerSession
import com.artemis.app.net.ServerSyncTransport
import com.artemis.app.settings.AuthStore
import com.artemis.app.settings.SettingsStore
import com.artemis.shared.db.DriverFactory
import com.artemis.shared.db.createDatabase
import com.artemis.shared.repository.AreaRepository
import com.artemis.shared.repository.MarkerRepository
import com.artemis.stub.server.StubServer
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** DataPackageSync, built as ArtemisApplication builds it, against the stub server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataPackageSyncTest {
    private val app = RuntimeEnvironment.getApplication()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * The server's data folder, deleted after each test. Its packages subfolder holds the files on
     * offer.
     */
    private val dataDir = Files.createTempDirectory("stub-server").toFile()
    private val serverFolder = File(dataDir, "packages")
    private val stub = StubServer(File("stubs/server/data.json"))
    private val ridge = resource("ridge-survey.artemis")
    /**
     * The lowercase hex SHA-256 of the ridge package, which packages are tracked by.
     */
    private val ridgeSha = sha256(ridge)
    /**
     * Range headers the client sent, each with its response status. OkHttp threads write to the
     * list, so every access locks on it.
     */
    private val ranges = mutableListOf<String>()
    private lateinit var settings: SettingsStore
    private lateinit var markers: MarkerRepository
    private lateinit var areas: AreaRepository
    private lateinit var store: PackageStore
    private lateinit var sync: DataPackageSync
    private var port = 0

    @Before
    fun startServer() {
        serverFolder.mkdirs()
        File(serverFolder, "ridge-survey.artemis").writeBytes(ridge) // mission 1 in data.json
        File(serverFolder, "base-notes.artemis").writeBytes(resource("base-notes.artemis")) // no entry: mission 0
        port = stub.start(0, dataDir)
        // Settings are built here, ahead of startApp, so a test can set the active mission first.
        settings = SettingsStore(app)
    }

    @After
    fun stop() {
        scope.cancel()
        stub.stop()
        dataDir.deleteRecursively()
    }

    /**
     * Wires and starts the app's parts as ArtemisApplication.onCreate does. Without [syncRequests]
     * the server never learns the client's mission: it pushes no offers, and only catalog reads count.
     */
    private fun startApp(syncRequests: Boolean = true) {
        val http = OkHttpClient.Builder()
            .pingInterval(java.time.Duration.ofSeconds(30))
            .addNetworkInterceptor { chain ->
                val response = chain.proceed(chain.request())
                // Stored as the header value and the status, for example "bytes=400- 206" for a
                // resume from byte 400 answered with partial content.
                chain.request().header("Range")?.let { synchronized(ranges) { ranges += "$it ${response.code}" } }
                response
            }
            .build()
        val server = ArtemisServer(http)
        val session = ServerSession(server, AuthStore(app), settings, scope)
        val transport = ServerSyncTransport(http, session, scope)
        val database = createDatabase(DriverFactory(app))
        markers = MarkerRepository(database, scope, Dispatchers.IO, settings.getNodeId(), settings.activeMission) { System.currentTimeMillis() }
        areas = AreaRepository(database, scope, Dispatchers.IO, settings.getNodeId(), settings.activeMission) { System.currentTimeMillis() }
        store = PackageStore(app.filesDir)
        sync = DataPackageSync(
            store, server, session, transport, markers, areas, PackageMissions(app.filesDir),
            PackageSources(app.filesDir), settings.activeMission, scope,
        ) {}
        // Sign-in must succeed before the transport and the sync start, since both are built on
        // the session.
        assertTrue(runBlocking { session.signIn("http://127.0.0.1:$port", "ALPHA", "alpha-pass") }.isSuccess)
        transport.start()
        sync.start()
        if (syncRequests) SyncCoordinator(transport, markers, settings, scope, SyncTiming.Server).start()
    }

    /**
     * Polls every 50 ms, for up to 30 s.
     */
    private fun until(what: () -> Boolean) = runBlocking { withTimeout(30_000) { while (!what()) delay(50) } }

    private fun awaitPackages(what: (List<PackageState>) -> Boolean): List<PackageState> =
        runBlocking { withTimeout(30_000) { sync.packages.first(what) } }

    private fun awaitInstalled(sha: String) =
        awaitPackages { list -> list.any { it.sha256 == sha && it.installed != null } }.first { it.sha256 == sha }

    @Test
    fun theActiveMissionsOfferIsDownloadedVerifiedAndImported() {
        settings.setActiveMission(1)
        startApp()
        val progress = mutableListOf<Float>()
        // Unconfined subscribes before launch returns, so the collector sees progress from the
        // start of the download.
        scope.launch(Dispatchers.Unconfined) {
            sync.packages.collect { list -> list.firstOrNull { it.sha256 == ridgeSha }?.progress?.let { progress += it } }
        }
        val ridgeState = awaitInstalled(ridgeSha)
        assertEquals("Ridge survey" to "ALPHA", ridgeState.name to ridgeState.author)
        // On failure the list is printed. At least one progress value must have been seen.
        assertTrue(progress.toString(), progress.isNotEmpty())
        runBlocking {
            withTimeout(10_000) {
                markers.markers.first { list -> list.any { it.id == "ridge-obj-1" } }
                areas.areas.first { list -> list.any { it.id == "ridge-area-1" } }
            }
        }
        // Tracks are read from the installed package itself, not from a repository.
        assertEquals(listOf("ridge-track-1"), PackagedTracks.of(ridgeState.installed!!).map { it.id })
    }

    @Test
    fun aDownloadCutOffResumesWithARange() {
        settings.setActiveMission(1)
        File(app.filesDir, "packages/.staging").mkdirs()
        // The first 400 bytes of the real package are put in staging, as if a download had stopped
        // there.
        File(app.filesDir, "packages/.staging/$ridgeSha.artemis").writeBytes(ridge.copyOf(400))
        startApp()
        awaitInstalled(ridgeSha)
        // Exactly one ranged request was made, from byte 400, and answered 206.
        assertEquals(listOf("bytes=400- 206"), synchronized(ranges) { ranges.toList() })
    }

    @Test
    fun bytesThatMissTheirHashAreRejectedAndRetryDownloadsAgain() {
        settings.setActiveMission(1)
        // A corrupt partial file: the resumed download completes it into bytes of another hash.
        File(app.filesDir, "packages/.staging").mkdirs()
        // 400 zero bytes: the server appends the rest, and the joined file no longer matches
        // ridgeSha.
        File(app.filesDir, "packages/.staging/$ridgeSha.artemis").writeBytes(ByteArray(400))
        // Without sync requests only the catalog read drives downloads, so a single failed entry
        // is expected.
        startApp(syncRequests = false)
        val failed = awaitPackages { list -> list.any { it.error != null } }.single()
        assertTrue(failed.error, failed.error!!.startsWith("package hash mismatch"))
        assertFalse(store.has(ridgeSha))
        // A manual retry must end installed without an error, so the bad staged bytes must not be
        // resumed again.
        sync.download(ridgeSha)
        assertEquals(null, awaitInstalled(ridgeSha).error)
    }

    @Test
    fun anOfferRevokedOverTheSocketLeavesTheMission() {
        settings.setActiveMission(1)
        startApp()
        awaitInstalled(ridgeSha)
        until { sync.lastPollMillis > 0 } // the first catalog read is done: only the socket can tell now
        // Deleting the file withdraws the server's offer.
        File(serverFolder, "ridge-survey.artemis").delete()
        awaitPackages { it.isEmpty() }
    }

    @Test
    fun anOfferMissingFromAFullCatalogReadLeavesTheMission() {
        settings.setActiveMission(1)
        startApp(syncRequests = false)
        awaitInstalled(ridgeSha)
        File(serverFolder, "ridge-survey.artemis").delete()
        // A full catalog read, which no longer lists ridge, must empty packages by the time it
        // returns.
        runBlocking { sync.fetchCatalog(null) }
        assertTrue(sync.packages.value.isEmpty())
    }

    @Test
    fun theUserRemovesAPackage() {
        settings.setActiveMission(1)
        startApp()
        awaitInstalled(ridgeSha)
        sync.remove(ridgeSha)
        awaitPackages { it.isEmpty() }
        // Removing a package also deletes it from the store, not just from the list.
        assertFalse(store.has(ridgeSha))
    }

    @Test
    fun switchingTheMissionShowsThatMissionsPackages() {
        settings.setActiveMission(1)
        startApp()
        awaitInstalled(ridgeSha)
        // After the switch, the list must hold base-notes alone, installed, with ridge gone.
        settings.setActiveMission(0)
        val notes = sha256(resource("base-notes.artemis"))
        val list = awaitPackages { list -> list.map { it.sha256 } == listOf(notes) && list[0].installed != null }
        assertEquals("base-notes", list[0].installed!!.manifest.packageId)
    }

    private fun resource(name: String): ByteArray = javaClass.getResourceAsStream(name)!!.use { it.readBytes() }

    private fun sha256(bytes: ByteArray): String =
        java.security.MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) }
}
