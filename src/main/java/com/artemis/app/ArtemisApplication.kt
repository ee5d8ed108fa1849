/*
 * Holds the app's long-lived services as lazy singletons on the Application, so they outlive any
 * Activity. onCreate starts inbound pipelines that take marker, area and chat records from the
 * mesh radio and the server transport. Each record is dropped unless it belongs to the active
 * mission, folded into its repository, and relayed to the other transports when it is new and
 * live. It then starts the server session, repositories, sync coordinators, periodic tombstone
 * compaction and auto-connect. A count of started activities picks in-app alerts or system
 * notifications, and stopArtemis tears everything down in a fixed order before killing the
 * process.
 */
package com.artemis.app

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Process
import androidx.core.content.ContextCompat
import com.artemis.app.location.PhoneLocationProvider
import com.artemis.app.map.BasemapRepository
import com.artemis.app.galdevel.AreaSyncCoordinator
import com.artemis.app.galdevel.ChatSyncCoordinator
import com.artemis.app.galdevel.MeshLog
import com.artemis.app.galdevel.GaldevelAreaTransport
import com.artemis.app.galdevel.GaldevelChatSyncTransport
import com.artemis.app.galdevel.GaldevelSyncTransport
import com.artemis.app.galdevel.PositionBroadcaster
import com.artemis.app.galdevel.SyncCoordinator
import com.artemis.app.galdevel.SyncTiming
import com.artemis.app.missions.MissionRepository
import com.artemis.app.net.AreaBroadcaster
import com.artemis.app.net.ArtemisServer
import com.artemis.app.net.ChatBroadcaster
import com.artemis.app.net.MarkerBroadcaster
import com.artemis.app.net.ServerSession
import com.artemis.app.net.ServerSyncTransport
import com.artemis.app.packages.DataPackageSync
import com.artemis.app.packages.PackageMissions
import com.artemis.app.packages.PackageSources
import com.artemis.app.packages.PackageStore
import com.artemis.app.peers.PeerRegistry
import com.artemis.app.settings.AuthStore
import com.artemis.app.settings.SettingsStore
import com.artemis.app.trackers.TrackerRepository
import com.artemis.shared.db.ArtemisDatabase
import com.artemis.shared.db.DriverFactory
import com.artemis.shared.db.createDatabase
import com.artemis.shared.repository.AreaRepository
import com.artemis.shared.repository.ChatRepository
import com.artemis.shared.repository.MarkerRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import okhttp3.OkHttpClient

/**
 * Application-level dependency container.
 *
 * This manages the lives of core services (Database, Galdevel Manager, Server Sync)
 * independently of the Activity lifecycle.
 */
class ArtemisApplication : Application() {
    /** Foreground refcount maintained by [trackForegroundState]; drives the alert sink choice. */
    @Volatile private var foregroundActivities = 0

    /**
     * The SupervisorJob keeps one failed child coroutine from cancelling its siblings, so one
     * pipeline that throws does not stop the others. The scope is cancelled only in stopArtemis.
     */
    private val appScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * stopArtemis sets this to true and never clears it, and it also reads it to ignore repeated
     * calls. Observers see it only through the read-only shutdownRequested.
     */
    private val _shutdownRequested = MutableStateFlow(false)
    val shutdownRequested: StateFlow<Boolean> = _shutdownRequested.asStateFlow()

    /**
     * True while at least one activity has had onActivityStarted without a matching
     * onActivityStopped.
     */
    private val isForeground: Boolean
        get() = foregroundActivities > 0

    val settingsStore: SettingsStore by lazy {
        SettingsStore(this)
    }
    private val authStore by lazy { AuthStore(this) }

    /**
     * One client is shared by the server API and the sync transport. With pingInterval set, OkHttp
     * sends a ping every 30 seconds on web socket and HTTP/2 connections, so a link that has gone
     * silent fails instead of hanging.
     */
    private val httpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .pingInterval(java.time.Duration.ofSeconds(30))
            .build()
    }

    private val artemisServer: ArtemisServer by lazy {
        ArtemisServer(httpClient)
    }

    /** Shared by the server transport, data packages and the mission, basemap and tracker repositories. */
    internal val serverSession: ServerSession by lazy {
        ServerSession(artemisServer, authStore, settingsStore, appScope)
    }

    /** Server transport for marker, area, chat and position traffic. */
    internal val serverSyncTransport: ServerSyncTransport by lazy {
        ServerSyncTransport(
            httpClient,
            serverSession,
            appScope,
        )
    }

    internal val peerRegistry: PeerRegistry by lazy {
        // The node id is passed as a lambda, so the registry reads it each time it needs it rather
        // than once at construction.
        PeerRegistry({ settingsStore.getNodeId() })
    }

    internal val galdevelManager: com.artemis.app.galdevel.GaldevelManager by lazy {
        // The passkey and active mission are passed as lambdas that read their StateFlows' current
        // values on each call, so later changes reach the manager without rebuilding it.
        com.artemis.app.galdevel.GaldevelManager(
            this,
            { settingsStore.passkey.value },
            { settingsStore.activeMission.value },
            peerRegistry,
        )
    }

    private val database: ArtemisDatabase by lazy {
        // Opened on first access, which comes from whichever repository is created first.
        createDatabase(DriverFactory(this))
    }

    // App-scoped so markers outlive any Activity.
    val markerRepository: MarkerRepository by lazy {
        // The node id is read once here, while the active mission is passed as the flow itself.
        // The clock is passed as a lambda that reads System.currentTimeMillis on each call.
        MarkerRepository(
            database,
            appScope,
            Dispatchers.IO,
            settingsStore.getNodeId(),
            settingsStore.activeMission,
            { System.currentTimeMillis() },
        )
    }

    val areaRepository: AreaRepository by lazy {
        AreaRepository(
            database,
            appScope,
            Dispatchers.IO,
            settingsStore.getNodeId(),
            settingsStore.activeMission,
            { System.currentTimeMillis() },
        )
    }

    val chatRepository: ChatRepository by lazy {
        ChatRepository(
            database,
            appScope,
            Dispatchers.IO,
            settingsStore.getNodeId(),
            settingsStore.activeMission,
            { System.currentTimeMillis() },
        )
    }

    /**
     * The package store and sources are both rooted at the app's private filesDir, and so is
     * PackageMissions below.
     */
    internal val packageStore: PackageStore by lazy { PackageStore(filesDir) }

    internal val packageSources: PackageSources by lazy { PackageSources(filesDir) }

    internal val dataPackageSync: DataPackageSync by lazy {
        // When DataPackageSync invokes the trailing lambda, it asks the server-side marker and
        // area coordinators to resync. Referencing those lazy coordinators here creates them if
        // they do not exist yet.
        DataPackageSync(
            packageStore,
            artemisServer,
            serverSession,
            serverSyncTransport,
            markerRepository,
            areaRepository,
            PackageMissions(filesDir),
            packageSources,
            settingsStore.activeMission,
            appScope,
        ) {
            serverSyncCoordinator.resync()
            serverAreaSyncCoordinator.resync()
        }
    }

    internal val basemapRepository: BasemapRepository by lazy {
        BasemapRepository(settingsStore, artemisServer, serverSession, appScope)
    }

    internal val missionRepository: MissionRepository by lazy {
        MissionRepository(settingsStore, artemisServer, serverSession, appScope)
    }

    internal val trackerRepository: TrackerRepository by lazy {
        TrackerRepository(settingsStore, artemisServer, serverSession, appScope)
    }

    private val phoneLocationProvider: PhoneLocationProvider by lazy {
        PhoneLocationProvider(this)
    }

    /** App-scoped in-app alert sink. */
    val inAppAlerts: com.artemis.app.notifications.InAppAlerts =
        com.artemis.app.notifications.InAppAlerts()

    private val mapUpdateNotifier by lazy {
        // The two lambdas hand the notifier the current package author keys and foreground state
        // at each call, so it never holds stale copies.
        com.artemis.app.notifications.MapUpdateNotifier(
            this,
            settingsStore,
            inAppAlerts,
            { packageSources.index.value.packageOfAuthor.keys },
            { isForeground },
        )
    }

    private val triggerMonitor by lazy {
        // The monitor gets both the phone's own location provider and the radio's device location,
        // along with marker and area data.
        com.artemis.app.triggers.TriggerMonitor(
            this,
            settingsStore,
            markerRepository,
            areaRepository,
            phoneLocationProvider,
            galdevelManager.deviceLocation,
            appScope,
        )
    }

    private val positionBroadcaster: PositionBroadcaster by lazy {
        // Positions go out on both the mesh and server transports. meshSyncTransport is declared
        // below, but it is lazy, so it resolves on first access whatever the declaration order.
        PositionBroadcaster(
            listOf(meshSyncTransport, serverSyncTransport),
            galdevelManager,
            phoneLocationProvider,
            settingsStore,
            appScope,
        )
    }

    private val meshSyncTransport: GaldevelSyncTransport by lazy {
        GaldevelSyncTransport(galdevelManager)
    }

    private val syncCoordinator: SyncCoordinator by lazy {
        // Each record type has two coordinators, one per transport. SyncTiming.Mesh and
        // SyncTiming.Server set different timing for each, while both share the same repository.
        SyncCoordinator(meshSyncTransport, markerRepository, settingsStore, appScope, SyncTiming.Mesh)
    }

    private val serverSyncCoordinator: SyncCoordinator by lazy {
        SyncCoordinator(serverSyncTransport, markerRepository, settingsStore, appScope, SyncTiming.Server)
    }

    internal val markerBroadcaster: MarkerBroadcaster by lazy {
        // Holds both marker transports. foldAndRelay passes the transport a record came from along
        // with the record.
        MarkerBroadcaster(listOf(meshSyncTransport, serverSyncTransport))
    }

    private val meshAreaTransport: GaldevelAreaTransport by lazy {
        GaldevelAreaTransport(galdevelManager)
    }

    private val areaSyncCoordinator: AreaSyncCoordinator by lazy {
        AreaSyncCoordinator(meshAreaTransport, areaRepository, settingsStore, appScope, SyncTiming.Mesh)
    }

    private val serverAreaSyncCoordinator: AreaSyncCoordinator by lazy {
        AreaSyncCoordinator(serverSyncTransport, areaRepository, settingsStore, appScope, SyncTiming.Server)
    }

    internal val areaBroadcaster: AreaBroadcaster by lazy {
        AreaBroadcaster(listOf(meshAreaTransport, serverSyncTransport))
    }

    private val meshChatTransport: GaldevelChatSyncTransport by lazy {
        GaldevelChatSyncTransport(galdevelManager)
    }

    private val chatSyncCoordinator: ChatSyncCoordinator by lazy {
        ChatSyncCoordinator(meshChatTransport, chatRepository, settingsStore, appScope, SyncTiming.Mesh)
    }

    private val serverChatSyncCoordinator: ChatSyncCoordinator by lazy {
        ChatSyncCoordinator(serverSyncTransport, chatRepository, settingsStore, appScope, SyncTiming.Server)
    }

    internal val chatBroadcaster: ChatBroadcaster by lazy {
        ChatBroadcaster(listOf(meshChatTransport, serverSyncTransport))
    }

    private companion object {
        /**
         * Tombstones older than 7 days (604,800,000 ms) are compacted every 6 hours (21,600,000
         * ms). The process is killed 250 ms after shutdown starts.
         */
        const val TOMBSTONE_TTL_MS = 7L * 24 * 60 * 60 * 1000
        const val GC_INTERVAL_MS = 6L * 60 * 60 * 1000
        const val SHUTDOWN_GRACE_MS = 250L
    }

    override fun onCreate() {
        super.onCreate()
        // Runs first, so MeshLog follows the user's setting before any other service is created or
        // logs.
        applyLoggingSetting()
        // Channels are ensured before any pipeline below can post a chat notification.
        com.artemis.app.notifications.ArtemisNotifications.ensureChannels(this)
        trackForegroundState()
        appScope.launch {
            // The icon renderer is initialised off the main thread on the Default dispatcher and
            // writes its cache under cacheDir.
            armyc2.c2sd.renderer.MilStdIconRenderer.getInstance()
                .init(this@ArtemisApplication, cacheDir.absolutePath)
        }

        // Inbound pipelines — run forever; app-scoped so they survive Activity death.
        appScope.launch {
            // Marker records from the radio carry a live flag. Only live, new records are relayed
            // onward; see foldAndRelay.
            galdevelManager.incomingMarkerRecords.collect { incoming ->
                foldAndRelay(incoming, meshSyncTransport)
            }
        }

        appScope.launch {
            galdevelManager.incomingChatRecords.collect { incoming ->
                foldAndRelay(incoming, meshChatTransport)
            }
        }

        appScope.launch {
            galdevelManager.incomingAreaRecords.collect { incoming ->
                foldAndRelay(incoming, meshAreaTransport)
            }
        }
        // Area records from the server go through the same fold and relay as mesh areas, with the
        // server transport as their source.
        appScope.launch {
            serverSyncTransport.incomingAreas.collect { incoming ->
                foldAndRelay(incoming, serverSyncTransport)
            }
        }

        // Starting the position broadcaster creates the radio manager, the mesh transport and the
        // server transport through their lazy delegates.
        positionBroadcaster.start()
        triggerMonitor.start()

        appScope.launch {
            // Server marker ops reuse the marker overload of foldAndRelay, with the server
            // transport as the source.
            serverSyncTransport.incomingOps.collect { op ->
                foldAndRelay(op, serverSyncTransport)
            }
        }

        appScope.launch {
            // passkey is read as a StateFlow elsewhere, so collecting it yields the current value
            // at once. The match is recomputed at startup and again after every change.
            settingsStore.passkey.collect {
                galdevelManager.recomputeArtemisNetMatch()
            }
        }

        // The session starts before the mission, basemap and tracker repositories and before the
        // server transport, all of which were built with it.
        serverSession.start()

        missionRepository.start()
        basemapRepository.start()

        trackerRepository.start()
        appScope.launch {
            // Every new tracker list replaces the registry's tracker set.
            trackerRepository.trackers.collect { trackers ->
                peerRegistry.setTrackers(trackers)
            }
        }
        appScope.launch {
            // Each server position is recorded with the active mission as it stands when the
            // position arrives, not when it was sent.
            serverSyncTransport.incomingPositions.collect { position ->
                peerRegistry.record(position, com.artemis.app.peers.PeerOrigin.SERVER, settingsStore.activeMission.value)
            }
        }

        appScope.launch {
            serverSyncTransport.incomingChat.collect { incoming ->
                foldAndRelay(incoming, serverSyncTransport)
            }
        }
        // The transport is started after collectors are launched for all four of its incoming
        // flows.
        serverSyncTransport.start()
        dataPackageSync.start()

        // All six coordinators start: mesh and server for markers, chat and areas.
        syncCoordinator.start()
        serverSyncCoordinator.start()
        chatSyncCoordinator.start()
        serverChatSyncCoordinator.start()
        areaSyncCoordinator.start()
        serverAreaSyncCoordinator.start()

        // Tombstone GC: periodic, so tombstones don't accrue forever.
        appScope.launch {
            // Compaction runs before the first delay, so it also happens at startup. The cutoff is
            // now minus 7 days; at now = 1,000,000,000,000 it is 999,395,200,000. Only markers and
            // areas are compacted. The loop ends only when appScope is cancelled, because delay
            // throws on cancellation.
            while (true) {
                markerRepository.compact(System.currentTimeMillis() - TOMBSTONE_TTL_MS)
                areaRepository.compact(System.currentTimeMillis() - TOMBSTONE_TTL_MS)
                delay(GC_INTERVAL_MS)
            }
        }

        // Runs last, after every pipeline and coordinator has started.
        autoConnect()
    }

    /**
     * The active mission is the data scope: ops at any other idMission are dropped
     * before they can touch a repository.
     */
    private fun dropsForeignMission(missionId: Int): Boolean =
        missionId != settingsStore.activeMission.value

    // ---- Inbound fold → rebroadcast ------------------------------------------------------
    // New ops received live are relayed to the other transports.

    private suspend fun foldAndRelay(
        incoming: com.artemis.app.galdevel.IncomingMarker,
        from: com.artemis.app.galdevel.MarkerSyncTransport,
    ) {
        // The mission check comes before applyOp, so foreign-mission records never reach the
        // repository, the relay or the notifier.
        if (dropsForeignMission(incoming.record.missionId)) return
        val outcome = markerRepository.applyOp(incoming.record)
        // A record is relayed only when the repository reports it as new and it arrived live.
        // Replayed records and ops already held stop here, so the same record is not sent around
        // again.
        if (outcome.isNew && incoming.live) {
            markerBroadcaster.relay(incoming.record, from)
        }
        // The notifier sees every applied marker op, whether new or not and whether live or not,
        // together with its outcome.
        mapUpdateNotifier.onFold(incoming.record, outcome)
    }

    private suspend fun foldAndRelay(
        incoming: com.artemis.app.galdevel.IncomingArea,
        from: com.artemis.app.galdevel.AreaSyncTransport,
    ) {
        if (dropsForeignMission(incoming.record.missionId)) return
        // Unlike markers, area applyOp returns a plain Boolean, and area folds do not notify
        // anyone.
        val isNew = areaRepository.applyOp(incoming.record)
        if (isNew && incoming.live) {
            areaBroadcaster.relay(incoming.record, from)
        }
    }

    private suspend fun foldAndRelay(
        incoming: com.artemis.app.galdevel.IncomingChat,
        from: com.artemis.app.galdevel.ChatSyncTransport,
    ) {
        // Chat is scoped by the message's own missionId.
        if (dropsForeignMission(incoming.message.missionId)) return
        val isNew = chatRepository.applyOp(incoming.message)
        if (isNew && incoming.live) {
            chatBroadcaster.relay(incoming.message, from)
        }
        // Notification depends only on the message being new. Non-live messages that are new still
        // notify, though they are not relayed.
        if (isNew) maybeNotifyChat(incoming.message)
    }

    /** Keeps [MeshLog] in step with the logging setting. */
    private fun applyLoggingSetting() {
        // The current value is applied synchronously, before the collector coroutine is scheduled.
        // This closes the gap in which MeshLog would be in its default state.
        val enabled = settingsStore.settings.value.loggingEnabled
        MeshLog.setEnabled(enabled)
        appScope.launch {
            // distinctUntilChanged ignores changes to other settings, so MeshLog is only touched
            // when loggingEnabled itself flips.
            settingsStore.settings
                .map { it.loggingEnabled }
                .distinctUntilChanged()
                .collect { MeshLog.setEnabled(it) }
        }
    }

    // ---- Auto-connect ---------------------------------------------------------------------

    private fun autoConnect() {
        appScope.launch {
            // CONNECTED or CONFIGURED starts the foreground service, and DISCONNECTED stops it.
            // Any other state leaves the service as it is.
            galdevelManager.connectionState.collect { state ->
                // The service runs while the radio is linked. If we were disconnected (e.g. remote
                // disconnect) while service is running, stop it.
                if (state == com.artemis.app.galdevel.GaldevelManager.ConnectionState.CONNECTED ||
                    state == com.artemis.app.galdevel.GaldevelManager.ConnectionState.CONFIGURED
                ) {
                    com.artemis.app.service.ArtemisForegroundService
                        .start(this@ArtemisApplication)
                } else if (state == com.artemis.app.galdevel.GaldevelManager.ConnectionState.DISCONNECTED) {
                    com.artemis.app.service.ArtemisForegroundService
                        .stop(this@ArtemisApplication)
                }
            }
        }
        // A reconnect is tried only when a device address was saved and the Bluetooth connect
        // permission is held. Without the permission no connect attempt is made.
        val lastDeviceAddress = settingsStore.getLastDeviceAddress()
        if (lastDeviceAddress != null && hasBluetoothConnectPermission()) {
            galdevelManager.connect(lastDeviceAddress)
        }
    }

    /**
     * Full app shutdown.
     *
     * Cleans up the mesh connection, stops server sync, cancels the app-scoped coroutine
     * tree, stops the foreground service and then kills the process after a short delay.
     */
    fun stopArtemis() {
        // Second and later calls return at once, so the teardown steps below run at most once per
        // flag change.
        if (_shutdownRequested.value) return
        _shutdownRequested.value = true

        // 1. Final cleanup for mesh/service
        runCatching { galdevelManager.cleanup() }

        // 2. Stop server sync
        runCatching { serverSyncTransport.stop() }

        // 3. Cancel all app-level coroutines
        runCatching { appScope.cancel() }

        // 4. Stop foreground service
        com.artemis.app.service.ArtemisForegroundService
            .stop(this)

        // 5. Kill the process after a short grace delay
        Handler(Looper.getMainLooper()).postDelayed({
            // Posted to the main looper with a 250 ms delay, giving the service stop a moment to
            // be delivered before the process ends.
            Process.killProcess(Process.myPid())
        }, SHUTDOWN_GRACE_MS)
    }

    /**
     * Notifies about a new chat message that isn't our own, is visible to us and
     * chat notifications are enabled: an in-app alert in the foreground, a system
     * notification otherwise.
     */
    private fun maybeNotifyChat(message: com.artemis.shared.model.ChatMessage) {
        // The node id is used to build the title and the directory, not for the own-message check,
        // which goes through the chat accounts.
        val me = settingsStore.getNodeId()
        val accounts = settingsStore.chatAccounts.value
        // Three early exits: messages from our own accounts, messages not visible to these
        // accounts, and chat notifications turned off.
        if (accounts.isMine(message.authorId)) return
        if (!accounts.isVisible(message)) return
        if (!settingsStore.settings.value.notifyChat) return
        // The repository's snapshot may not hold the announced message yet: add it, so that its
        // sender is named even when it is the first heard from them.
        val directory = com.artemis.shared.model.ChatDirectory.of(
            chatRepository.messages.value + message,
            peerRegistry.peers.value,
            me,
            settingsStore.settings.value.callsign,
            accounts,
        )
        // The thread comes from the accounts and is passed to both sinks.
        val thread = accounts.threadOf(message)
        // With a started activity the alert goes to the in-app sink and links to chat. Otherwise a
        // system notification is posted.
        if (isForeground) {
            inAppAlerts.show(
                com.artemis.app.notifications.InAppAlert(
                    com.artemis.app.notifications.ArtemisNotifications
                        .chatTitle(message, thread, me, directory),
                    message.text,
                    com.artemis.app.notifications.NavRequest.Chat,
                ),
            )
        } else {
            com.artemis.app.notifications.ArtemisNotifications
                .notifyChat(this, message, thread, me, directory)
        }
    }

    private fun trackForegroundState() {
        // Only started and stopped are counted. Resume and pause do not change the foreground
        // state.
        registerActivityLifecycleCallbacks(
            object : ActivityLifecycleCallbacks {
                override fun onActivityStarted(activity: Activity) {
                    // Each start also tells the map update notifier that the app is in the
                    // foreground.
                    foregroundActivities++
                    mapUpdateNotifier.onForeground()
                }

                override fun onActivityStopped(activity: Activity) {
                    // The count never goes below zero, even when a stop arrives with no matching
                    // start.
                    if (foregroundActivities > 0) foregroundActivities--
                }

                override fun onActivityCreated(
                    activity: Activity,
                    savedInstanceState: Bundle?,
                ) {}

                override fun onActivityResumed(activity: Activity) {}

                override fun onActivityPaused(activity: Activity) {}

                override fun onActivitySaveInstanceState(
                    activity: Activity,
                    outState: Bundle,
                ) {}

                override fun onActivityDestroyed(activity: Activity) {}
            },
        )
    }

    private fun hasBluetoothConnectPermission(): Boolean {
        // BLUETOOTH_CONNECT is a runtime permission only on Android 12 (API 31, S) and later.
        // Below that this returns true without a check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return true
        return ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) ==
            PackageManager.PERMISSION_GRANTED
    }
}
