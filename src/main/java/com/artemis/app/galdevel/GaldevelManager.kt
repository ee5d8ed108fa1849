package com.artemis.app.galdevel

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Context
import android.util.Log
import com.artemis.app.galdevel.GaldevelProto.buildAreaSyncRequest
import com.artemis.app.galdevel.GaldevelProto.buildAreaSyncResponse
import com.artemis.app.galdevel.GaldevelProto.buildArtemisArea
import com.artemis.app.galdevel.GaldevelProto.buildArtemisChat
import com.artemis.app.galdevel.GaldevelProto.buildArtemisMarker
import com.artemis.app.galdevel.GaldevelProto.buildArtemisPosition
import com.artemis.app.galdevel.GaldevelProto.buildBeginEdit
import com.artemis.app.galdevel.GaldevelProto.buildChatSyncRequest
import com.artemis.app.galdevel.GaldevelProto.buildChatSyncResponse
import com.artemis.app.galdevel.GaldevelProto.buildCommitEdit
import com.artemis.app.galdevel.GaldevelProto.buildGetSessionKey
import com.artemis.app.galdevel.GaldevelProto.buildSetChannel
import com.artemis.app.galdevel.GaldevelProto.buildSetDeviceConfig
import com.artemis.app.galdevel.GaldevelProto.buildSetLoRaConfig
import com.artemis.app.galdevel.GaldevelProto.buildSetOwner
import com.artemis.app.galdevel.GaldevelProto.buildSetPositionConfig
import com.artemis.app.galdevel.GaldevelProto.buildSyncRequest
import com.artemis.app.galdevel.GaldevelProto.buildSyncResponse
import com.artemis.app.galdevel.GaldevelProto.buildWantConfig
import com.artemis.app.net.LinkActivity
import com.artemis.app.peers.PeerOrigin
import com.artemis.app.peers.PeerRegistry
import com.artemis.app.settings.SettingsStore
import com.artemis.proto.AreaSyncResponse
import com.artemis.proto.ArtemisArea
import com.artemis.proto.ArtemisChat
import com.artemis.proto.ArtemisMarker
import com.artemis.proto.ArtemisPacket
import com.artemis.proto.ArtemisPosition
import com.artemis.proto.ChatSyncResponse
import com.artemis.proto.SyncResponse
import com.artemis.proto.VersionVectorEntry
import com.artemis.shared.model.AreaLimits
import com.artemis.shared.model.AreaRecord
import com.artemis.shared.model.MarkerRecord
import com.artemis.shared.model.UserLocation
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.Volatile
import kotlin.random.Random
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import okio.ByteString
import org.galdevel.proto.AdminMessage
import org.galdevel.proto.Config
import org.galdevel.proto.FromRadio
import org.galdevel.proto.MeshPacket
import org.galdevel.proto.PortNum
import org.galdevel.proto.Position
import org.galdevel.proto.Routing

/**
 * Session orchestrator for the Galdevel radio link, with the radio-level
 * state. Owns the current [GaldevelConnection], the [connectionState]
 * flow, and translation of incoming Galdevel protobufs into simpler
 * emissions for the UI.
 *
 * Protobuf shapes live in [GaldevelProto]; this file holds the
 * high-level methods ([configure]).
 */
class GaldevelManager(
    private val context: Context,
    /**
     * The mission passkey currently configured, if any. Supplies the PSK for
     * the primary-channel match check. Blank until one is set.
     */
    private val passkeyProvider: () -> String = { "" },
    /**
     * The active mission, applied to positions recorded from the mesh.
     */
    private val activeMission: () -> Int = { 0 },
    /**
     * The in-memory peer table fed from every position the mesh delivers.
     */
    private val peerRegistry: PeerRegistry = PeerRegistry(),
) : RadioCallback {

    /** Coarse connection state for the UI. */
    enum class ConnectionState {
        DISCONNECTED,
        CONNECTING,     // BLE connect in progress
        CONNECTED,
        CONFIGURED,
    }

    // SupervisorJob keeps one failing child, such as a reboot watcher, from cancelling the
    // watchdog and the state mirroring.
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /** Link-activity tap: marks every frame sent and received. */
    val activity = LinkActivity(scope)

    /** The BLE address of the current device, null after an explicit
     *  disconnect. */
    @Volatile
    internal var deviceAddress: String? = null

    private var connection: GaldevelConnection? = null
    private var stateJob: Job? = null
    private var configDumpJob: Job? = null

    // Set by disconnect(); gates the auto-reconnect watchdog, so an explicit
    // disconnect stays down while an unexpected drop reconnects on its own.
    @Volatile
    internal var userDisconnected: Boolean = false

    internal val _connectionState = MutableStateFlow(ConnectionState.DISCONNECTED)
    val connectionState: StateFlow<ConnectionState> = _connectionState

    // Set when a pairing attempt fails; cleared on a fresh connect or an
    // explicit disconnect.
    internal val _pairingFailed = MutableStateFlow(false)
    val pairingFailed: StateFlow<Boolean> = _pairingFailed

    // True while the radio's LoRa settings and primary channel match
    // ArtemisNet for the current passkey. Always false when no passkey is
    // configured.
    private val _onArtemisNet = MutableStateFlow(false)
    val onArtemisNet: StateFlow<Boolean> = _onArtemisNet

    // Currently-selected device address, if any.
    private val _currentDevice = MutableStateFlow<String?>(null)
    val currentDevice: StateFlow<String?> = _currentDevice

    // Name the device reports, if any and not blank.
    private val _currentDeviceName = MutableStateFlow<String?>(null)
    val currentDeviceName: StateFlow<String?> = _currentDeviceName

    // Auto-reconnect watchdog: after an unexpected drop, reconnect to the last
    // device unless the user disconnected.
    init {
        scope.launch {
            // collect suspends during the delay, and StateFlow conflates, so states passing by
            // during the back-off are skipped. Only the current value is checked afterwards.
            _connectionState.collect(AutoReconnectCollector(this@GaldevelManager))
        }
    }

    // Last device-info snapshot. Null until the config dump completes.
    private val _deviceInfo = MutableStateFlow<DeviceInfo?>(null)
    val deviceInfo: StateFlow<DeviceInfo?> = _deviceInfo

    // Last known location from the radio's own GPS, parsed out of any
    // NodeInfo carrying our own node number.
    private val _deviceLocation = MutableStateFlow<UserLocation?>(null)
    val deviceLocation: StateFlow<UserLocation?> = _deviceLocation

    // Marker records received from the mesh. `live` is false for ops replayed
    // in a response to a sync request.
    private val _incomingMarkerRecords = MutableSharedFlow<IncomingMarker>(extraBufferCapacity = 128)
    val incomingMarkerRecords: SharedFlow<IncomingMarker> = _incomingMarkerRecords.asSharedFlow()

    // Marker reconciliation traffic. A request event carries the sending node
    // plus the proto so the requester can be answered.
    private val _incomingSyncRequests = MutableSharedFlow<SyncRequestEvent>(extraBufferCapacity = 16)
    val incomingSyncRequests: SharedFlow<SyncRequestEvent> = _incomingSyncRequests.asSharedFlow()

    private val _incomingSyncResponses = MutableSharedFlow<SyncResponse>(extraBufferCapacity = 32)
    val incomingSyncResponses: SharedFlow<SyncResponse> = _incomingSyncResponses.asSharedFlow()

    // Chat messages received from the mesh, with the same `live` flag as
    // markers.
    private val _incomingChatRecords = MutableSharedFlow<IncomingChat>(extraBufferCapacity = 128)
    val incomingChatRecords: SharedFlow<IncomingChat> = _incomingChatRecords.asSharedFlow()

    private val _incomingChatSyncRequests = MutableSharedFlow<ChatSyncRequestEvent>(extraBufferCapacity = 16)
    val incomingChatSyncRequests: SharedFlow<ChatSyncRequestEvent> = _incomingChatSyncRequests.asSharedFlow()

    private val _incomingChatSyncResponses = MutableSharedFlow<ChatSyncResponse>(extraBufferCapacity = 32)
    val incomingChatSyncResponses: SharedFlow<ChatSyncResponse> = _incomingChatSyncResponses.asSharedFlow()

    // Area records and their reconciliation traffic, a mirror of the marker
    // family above.
    private val _incomingAreaRecords = MutableSharedFlow<IncomingArea>(extraBufferCapacity = 128)
    val incomingAreaRecords: SharedFlow<IncomingArea> = _incomingAreaRecords.asSharedFlow()

    // Peer positions the registry accepted, from Artemis packets and radio
    // position beacons.
    private val _incomingPositions = MutableSharedFlow<ArtemisPosition>(extraBufferCapacity = 64)
    val incomingPositions: SharedFlow<ArtemisPosition> = _incomingPositions.asSharedFlow()
    private val _incomingAreaRequests = MutableSharedFlow<AreaSyncRequestEvent>(extraBufferCapacity = 16)
    val incomingAreaRequests: SharedFlow<AreaSyncRequestEvent> = _incomingAreaRequests.asSharedFlow()

    private val _incomingAreaResponses = MutableSharedFlow<AreaSyncResponse>(extraBufferCapacity = 32)
    val incomingAreaResponses: SharedFlow<AreaSyncResponse> = _incomingAreaResponses.asSharedFlow()

    // Mutable scratch state used to assemble a DeviceInfo snapshot as
    // packets arrive; once we see ConfigComplete we emit one consolidated
    // DeviceInfo. Survives within a single connection session.
    @Volatile
    private var myNodeNum: Int? = null
    private var firmware: String = "-"
    private var longName: String = "-"
    private var shortName: String = "-"
    private var hwModel: String = "-"
    private var battery: Int = -1
    private var uptime: Long = -1L
    private var loraRegion: String = "-"
    private var loraPreset: String = "-"
    private var rebroadcastMode: Config.DeviceConfig.RebroadcastMode? = null
    private var primaryChannelName: String = "-"
    private var primaryChannelPsk: ByteString = ByteString.EMPTY
    private val _configDumpComplete = MutableStateFlow(false)
    val configDumpComplete: StateFlow<Boolean> = _configDumpComplete

    internal var configRequested = false
    // Remembers the radio's address for the auto-connect at app start.
    internal val settingsStore by lazy { SettingsStore(context) }
    // Config-dump watchdog. Every non-packet frame bumps [lastFrameAt]; during
    // short silences the watchdog nudges a read, after [CONFIG_DUMP_IDLE_MS] of
    // silence it re-sends want_config, up to [CONFIG_DUMP_ATTEMPTS] total, then
    // tears down the link to force a clean re-dump after reconnecting.
    @Volatile private var lastFrameAt = 0L
    private val configComplete: Boolean get() = _configDumpComplete.value

    // Request id of the most recent session-key request, used to match the
    // radio's admin reply.
    @Volatile private var sessionKeyRequestId = 0

    // Completed by the session-key reply; set only while a request is waiting.
    @Volatile private var pendingSessionKey: CompletableDeferred<ByteString>? = null

    // Outstanding commands awaiting a mesh-level Routing ACK, keyed by the
    // request_id we stamped on the ToRadio. Completed with whether the
    // routing reply reported no error.
    private val pendingAcks = ConcurrentHashMap<Int, CompletableDeferred<Boolean>>()

    // Never zero; wraps back to 1. Starts at a random value.
    private var packetId: Int = Random.nextInt(1, Int.MAX_VALUE)
    private fun nextPacketId(): Int {
        // Ids wrap from Int.MAX_VALUE to 1, for example MAX_VALUE-1 → MAX_VALUE → 1. They
        // therefore never reach 0, which is the request_id a reply carries when it is not
        // answering anything. That keeps replies without a request id from matching a pending ACK
        // or session-key wait.
        packetId = if (packetId == Int.MAX_VALUE) 1 else packetId + 1
        return packetId
    }

    fun connect(address: String) {
        // With no Bluetooth adapter, connect returns without logging or changing state.
        val adapter = context.getSystemService(BluetoothManager::class.java)?.adapter ?: return
        val device: BluetoothDevice = try {
            adapter.getRemoteDevice(address)
        } catch (e: IllegalArgumentException) {
            Log.w(TAG, "Invalid device address: $address", e)
            return
        }
        // A missing Bluetooth permission surfaces as a SecurityException from
        // connect(device).
        try {
            connect(device)
        } catch (e: SecurityException) {
            Log.w(TAG, "Missing Bluetooth permission for connect", e)
            teardown()
        }
    }

    fun connect(device: BluetoothDevice) {
        MeshLog.i("Connecting to ${device.address}")
        // Reset link AND decoded config state so the Dashboard doesn't show
        // stale fields (old device, old region) while the new GATT is coming up.
        teardown()
        // teardown emits DISCONNECTED while deviceAddress still holds the old address. The
        // watchdog's recheck then sees CONNECTING, or a different address, and does nothing.
        resetState()
        userDisconnected = false
        _pairingFailed.value = false
        deviceAddress = device.address
        _currentDevice.value = device.address
        // Reading the name needs Bluetooth permission. Without it, the name is treated as unknown
        // rather than failing the connect.
        _currentDeviceName.value = try {
            device.name?.takeIf { it.isNotBlank() }
        } catch (e: SecurityException) { null }
        _connectionState.value = ConnectionState.CONNECTING
        val conn = GaldevelConnection(context, device, this).also { connection = it }
        conn.connect()

        // Mirror the link state; once the link is ready, pull the config dump.
        stateJob = scope.launch {
            collectConnectionState(conn, this@GaldevelManager)
        }
    }

    // Drop the link without touching userDisconnected, so the reconnect
    // watchdog stays armed. Also used when the config dump stalls.
    private fun teardown() {
        stateJob?.cancel()
        stateJob = null
        configDumpJob?.cancel()
        configDumpJob = null
        connection?.disconnect()
        connection = null
        // Session reset: the ArtemisNet match drops immediately.
        _onArtemisNet.value = false
        _connectionState.value = ConnectionState.DISCONNECTED
    }

    // Explicit, user-initiated disconnect: forget the device and keep the
    // watchdog from reconnecting.
    fun disconnect() {
        // The flag is set before teardown emits DISCONNECTED, so the watchdog sees it on that
        // emission and does not schedule a reconnect.
        userDisconnected = true
        _pairingFailed.value = false
        deviceAddress = null
        _currentDevice.value = null
        _currentDeviceName.value = null
        teardown()
    }

    // App teardown: drop the link and stop the scope itself.
    fun cleanup() {
        disconnect()
        // After the scope is cancelled, launches on it never run, so the watchdog, state mirroring
        // and dump loop all stop for good. A later connect() would have no state job.
        scope.cancel()
    }

    fun requestConfig() {
        // want_config is only sent once the link is ready.
        if (_connectionState.value != ConnectionState.CONFIGURED) return
        connection?.sendToRadio(buildWantConfig())
    }


    internal fun startConfigDump(conn: GaldevelConnection) {
        configDumpJob?.cancel()
        configDumpJob = scope.launch {
            var attempt = 0
            while (isActive && !configComplete &&
                _connectionState.value == ConnectionState.CONFIGURED
            ) {
                attempt++
                lastFrameAt = System.currentTimeMillis()
                MeshLog.i("Requesting config dump (attempt $attempt/$CONFIG_DUMP_ATTEMPTS)")
                conn.sendToRadio(buildWantConfig())
                while (isActive && !configComplete &&
                    _connectionState.value == ConnectionState.CONFIGURED
                ) {
                    val idle = System.currentTimeMillis() - lastFrameAt
                    if (idle >= CONFIG_DUMP_IDLE_MS) break
                    // Briefly quiet: nudge a read in case a notification was missed.
                    if (idle >= CONFIG_DUMP_NUDGE_MS) conn.kickRead()
                    delay(CONFIG_DUMP_POLL_MS)
                }
                if (configComplete) return@launch
                if (attempt >= CONFIG_DUMP_ATTEMPTS) break
                MeshLog.w("Config dump stalled, re-requesting")
            }
            // Teardown only happens while still CONFIGURED. If the link already dropped on its
            // own, the state-mirroring job has cancelled this loop or the reconnect watchdog
            // handles it.
            if (!configComplete && _connectionState.value == ConnectionState.CONFIGURED) {
                // Re-requesting didn't recover; fall back to a full reconnect.
                MeshLog.e("Config dump failed after $attempt attempts, dropping link to force reconnect")
                // teardown leaves userDisconnected false. The resulting DISCONNECTED state
                // therefore arms the reconnect watchdog, which retries after RECONNECT_DELAY_MS
                // and starts a fresh dump.
                teardown()
            }
        }
    }
    /**
     * Full Galdevel configure: fetch the session key, then run a
     * begin_edit -> set_owner / set_channel / set_config(lora, device,
     * position) -> commit_edit transaction, each write awaiting its Routing
     * ACK. The commit also counts as confirmed if the radio drops the link
     * to reboot. Throws if any step goes unacknowledged.
     */
    suspend fun configure(passkey: String, longName: String, shortName: String) {
        // my_info must have arrived in this session's dump. resetState clears it on every connect.
        val node = myNodeNum ?: throw IllegalStateException("Device node number unknown, not fully connected yet")
        val conn = connection ?: throw IllegalStateException("Not connected")
        // Node numbers are unsigned 32-bit values carried in an Int. Masking prints them as
        // unsigned hex, so -1 prints as ffffffff and not -1.
        val nodeHex = (node.toLong() and 0xffffffffL).toString(16)
        MeshLog.i("Configure start (node=0x$nodeHex, name=$longName/$shortName)")

        // Fetch the radio's session key for the admin writes; empty if the
        // radio never replies.
        val sessionKey = requestSessionKey(conn, node)

        // begin_edit opens the edit, the writes stage the change, and
        // commit_edit persists it.
        val beginOk = sendAdminAwaitAck(conn) { id -> buildBeginEdit(node, id, sessionKey) }
        MeshLog.i("begin_edit → ${if (beginOk) "ACK" else "no ACK"}")

        val ownerOk = sendAdminAwaitAck(conn) { id ->
            buildSetOwner(node, id, longName, shortName, sessionKey)
        }
        MeshLog.i("set_owner → ${if (ownerOk) "ACK" else "no ACK"}")

        val channelOk = sendAdminAwaitAck(conn) { id -> buildSetChannel(node, id, passkey, sessionKey) }
        MeshLog.i("set_channel → ${if (channelOk) "ACK" else "no ACK"}")

        val loraOk = sendAdminAwaitAck(conn) { id -> buildSetLoRaConfig(node, id, sessionKey) }
        MeshLog.i("set_config(lora) → ${if (loraOk) "ACK" else "no ACK"}")

        val deviceOk = sendAdminAwaitAck(conn) { id -> buildSetDeviceConfig(node, id, sessionKey) }
        MeshLog.i("set_config(device) → ${if (deviceOk) "ACK" else "no ACK"}")

        val positionOk = sendAdminAwaitAck(conn) { id -> buildSetPositionConfig(node, id, sessionKey) }
        MeshLog.i("set_config(position) → ${if (positionOk) "ACK" else "no ACK"}")

        // No commit if any staged write went unacknowledged.
        if (!beginOk || !ownerOk || !channelOk || !loraOk || !deviceOk || !positionOk) {
            MeshLog.e("Configure failed: a staged change was not acknowledged")
            throw IllegalStateException("Device did not acknowledge configuration change")
        }

        // The commit is the write after which the radio may reboot. A disconnect during its wait
        // counts as success, and confirmation comes from the config dump after reconnecting.
        val commitOk = sendAdminAwaitAck(conn, rebootIsSuccess = true) { id ->
            buildCommitEdit(node, id, sessionKey)
        }
        MeshLog.i("commit_edit → ${if (commitOk) "ACK or reboot" else "no ACK / no reboot"}")
        if (!commitOk) {
            MeshLog.e("Configure failed: commit not acknowledged")
            throw IllegalStateException("Device did not acknowledge configuration change")
        }
        MeshLog.i("Configure done, awaiting reboot & reconnect to verify")
    }

    /**
     * Request this node's session passkey and await the reply, capped by
     * [ACK_TIMEOUT_MS]. Returns the key, or an empty ByteString if the radio
     * doesn't reply.
     */
    private suspend fun requestSessionKey(conn: GaldevelConnection, node: Int): ByteString {
        val id = nextPacketId()
        val reply = CompletableDeferred<ByteString>()
        // The id and deferred are published before sending so the ADMIN_APP handler can match the
        // reply. pendingSessionKey is cleared after the wait, so a reply that arrives late is
        // ignored.
        sessionKeyRequestId = id
        pendingSessionKey = reply
        MeshLog.i("Requesting session key (SESSIONKEY_CONFIG)…")
        conn.sendToRadio(buildGetSessionKey(node, id))
        // On timeout the key is empty, and configure still passes that empty key to every admin
        // builder.
        val key = withTimeoutOrNull(ACK_TIMEOUT_MS) { awaitSessionKey(reply) } ?: ByteString.EMPTY
        pendingSessionKey = null
        MeshLog.i("Session key: ${if (key.size > 0) "${key.size} bytes" else "none (legacy firmware or no reply)"}")
        return key
    }

    /**
     * Broadcast this node's position as an ArtemisPacket.
     *
     * Returns false if we're not configured yet or not connected; caller is
     * expected to treat that as a soft skip and retry on the next cycle.
     */
    fun broadcastPosition(position: ArtemisPosition): Boolean {
        val conn = connection ?: return false
        // Both a connection object and the CONFIGURED state are required, so a link still coming
        // up skips the send.
        if (_connectionState.value != ConnectionState.CONFIGURED) return false
        conn.sendToRadio(buildArtemisPosition(nextPacketId(), position))
        val call = position.callsign
        // latitude_i and longitude_i are 1e-7 degrees, so 515000000 logs as 51.50000.
        val lat = "%.5f".format(position.latitude_i / 1e7)
        val lon = "%.5f".format(position.longitude_i / 1e7)
        val src = position.source.name.removePrefix("SOURCE_").lowercase()
        MeshLog.i("TX position: $call @ $lat,$lon (src=$src)")
        return true
    }

    /**
     * Broadcast a marker record (create, edit, or tombstone) to the mesh. The
     * delete case is marker.deleted == true. Same delivery model as a position:
     * a broadcast packet that may be dropped, recovered by the reconciliation
     * sync.
     */
    fun broadcastMarker(record: MarkerRecord): Boolean {
        val conn = connection ?: return false
        if (_connectionState.value != ConnectionState.CONFIGURED) return false
        conn.sendToRadio(buildArtemisMarker(nextPacketId(), record.toProto()))
        val kind = if (record.deleted) "TX marker delete" else "TX marker"
        MeshLog.i("$kind: '${record.title}' by ${record.reporter} @ ${"%.5f".format(record.latitude)},${"%.5f".format(record.longitude)}")
        return true
    }

    /**
     * Broadcast an area record (create, edit, or tombstone) to the mesh. An
     * area that doesn't fit a single packet's payload is refused here with a
     * log rather than sent.
     */
    fun broadcastArea(record: AreaRecord): Boolean {
        val conn = connection ?: return false
        if (_connectionState.value != ConnectionState.CONFIGURED) return false
        val proto = record.toProto()
        val size = ArtemisPacket.ADAPTER.encodedSize(ArtemisPacket(area = proto))
        // The limit is checked against the whole ArtemisPacket wrapping the area, not just the
        // area fields, because that encoded packet is the payload sent.
        if (size > AreaLimits.MAX_DATA_PAYLOAD) {
            MeshLog.w("TX area refused: '${record.title}' encodes to ${size}B, over the 237B payload limit")
            return false
        }
        conn.sendToRadio(buildArtemisArea(nextPacketId(), proto))
        val kind = if (record.deleted) "TX area delete" else "TX area"
        MeshLog.i("$kind: '${record.title}' by ${record.reporter} (${record.shape.name.lowercase()})")
        return true
    }

    /** Ask the mesh for any areas we're missing. */
    fun broadcastAreaRequest(requestId: Int, requester: String, have: List<VersionVectorEntry>, mission: Int): Boolean {
        val conn = connection ?: return false
        if (_connectionState.value != ConnectionState.CONFIGURED) return false
        conn.sendToRadio(buildAreaSyncRequest(nextPacketId(), requestId, requester, have, mission))
        MeshLog.i("TX area sync request id=$requestId (${have.size} authors, mission $mission)")
        return true
    }

    /** Answer an area sync request. */
    fun broadcastAreaResponse(requestId: Int, ops: List<ArtemisArea>, mission: Int): Boolean {
        val conn = connection ?: return false
        if (_connectionState.value != ConnectionState.CONFIGURED) return false
        conn.sendToRadio(buildAreaSyncResponse(nextPacketId(), requestId, ops, mission))
        MeshLog.i("TX area sync response id=$requestId (${ops.size} ops, mission $mission)")
        return true
    }

    /**
     * Broadcast a chat message to the mesh. Broadcasts like a position (may be
     * dropped) and is recovered by the chat sync. A message that doesn't fit
     * the payload budget is refused here (see [ChatLimits]).
     */
    fun broadcastChat(chat: ArtemisChat): Boolean {
        val conn = connection ?: return false
        if (_connectionState.value != ConnectionState.CONFIGURED) return false
        if (!ChatLimits.fits(chat)) {
            MeshLog.w("TX chat refused: message exceeds the 237B payload limit")
            return false
        }
        conn.sendToRadio(buildArtemisChat(nextPacketId(), chat))
        MeshLog.i("TX chat (${audience(chat.recipients)}): ${chat.sender}: '${chat.text}'")
        return true
    }

    private fun audience(recipients: List<Int>): String = when (recipients.size) {
        0 -> "all"
        1 -> "dm"
        else -> "group of ${recipients.size + 1}"
    }

    /** Ask the mesh for any mission chat we're missing. */
    fun broadcastChatSyncRequest(requestId: Int, requester: String, have: List<VersionVectorEntry>, mission: Int): Boolean {
        val conn = connection ?: return false
        if (_connectionState.value != ConnectionState.CONFIGURED) return false
        conn.sendToRadio(buildChatSyncRequest(nextPacketId(), requestId, requester, have, mission))
        MeshLog.i("TX chat sync request id=$requestId (${have.size} authors, mission $mission)")
        return true
    }

    /** Answer a chat sync request. */
    fun broadcastChatSyncResponse(requestId: Int, ops: List<ArtemisChat>, mission: Int): Boolean {
        val conn = connection ?: return false
        if (_connectionState.value != ConnectionState.CONFIGURED) return false
        conn.sendToRadio(buildChatSyncResponse(nextPacketId(), requestId, ops, mission))
        MeshLog.i("TX chat sync response id=$requestId (${ops.size} ops, mission $mission)")
        return true
    }

    /**
     * Ask the mesh for the marker records we're missing. [requestId]
     * correlates the response.
     */
    fun broadcastSyncRequest(requestId: Int, requester: String, have: List<VersionVectorEntry>, mission: Int): Boolean {
        val conn = connection ?: return false
        if (_connectionState.value != ConnectionState.CONFIGURED) return false
        conn.sendToRadio(buildSyncRequest(nextPacketId(), requestId, requester, have, mission))
        MeshLog.i("TX sync request id=$requestId (${have.size} authors, mission $mission)")
        return true
    }

    /** Answer a marker sync request. */
    fun broadcastSyncResponse(requestId: Int, ops: List<ArtemisMarker>, mission: Int): Boolean {
        val conn = connection ?: return false
        if (_connectionState.value != ConnectionState.CONFIGURED) return false
        conn.sendToRadio(buildSyncResponse(nextPacketId(), requestId, ops, mission))
        MeshLog.i("TX sync response id=$requestId (${ops.size} ops, mission $mission)")
        return true
    }

    /**
     * Broadcast an admin ToRadio and await its mesh-level Routing ACK, with one
     * retry. [build] receives the request_id to stamp. When [rebootIsSuccess] is
     * set, a disconnect while waiting also completes it, since a rebooting
     * radio drops the link.
     */
    private suspend fun sendAdminAwaitAck(
        conn: GaldevelConnection,
        rebootIsSuccess: Boolean = false,
        build: (Int) -> ByteArray,
    ): Boolean {
        repeat(2) {
            val id = nextPacketId()
            val ack = CompletableDeferred<Boolean>()
            pendingAcks[id] = ack
            // The watcher is launched before the send, so a disconnect at any point during the
            // wait completes the ACK as true. It is cancelled right after the wait, so a later
            // drop cannot touch a finished attempt.
            val reboot = if (rebootIsSuccess) {
                scope.launch { watchReboot(this@GaldevelManager, ack) }
            } else null
            conn.sendToRadio(build(id))
            // A timeout yields null, which counts as no ACK. Each attempt waits up to
            // ACK_TIMEOUT_MS, so one command can take 2 × 20 s = 40 s. A full configure can take
            // 20 s for the session key plus 7 × 40 s for the writes, 300 s in all.
            val acked = withTimeoutOrNull(ACK_TIMEOUT_MS) { awaitAck(ack) } ?: false
            reboot?.cancel()
            pendingAcks.remove(id)
            if (acked) return true
        }
        return false
    }

    // ==== RadioCallback ====

    override fun onConnect() {
        // State changes arrive through the connection's state flow.
    }

    override fun onSentToRadio() {
        activity.markTx()
    }

    override fun handleFromRadio(data: ByteArray) {
        // Any frame at all proves the link is alive.
        activity.markRx()
        // Undecodable frames still counted as link activity above, but are otherwise dropped.
        val pkt = try {
            FromRadio.ADAPTER.decode(data)
        } catch (e: Exception) {
            Log.w(TAG, "Failed to decode FromRadio (${data.size} bytes)", e)
            return
        }
        // Non-packet frames belong to the config dump and feed its watchdog.
        if (pkt.packet == null) {
            lastFrameAt = System.currentTimeMillis()
        }
        processIncoming(pkt)
    }

    private fun processIncoming(pkt: FromRadio) {
        when {
            pkt.my_info != null -> {
                myNodeNum = pkt.my_info.my_node_num
                Log.i(TAG, "MyNodeInfo: node=0x${((myNodeNum ?: 0).toLong() and 0xffffffffL).toString(16)}")
            }
            pkt.node_info != null -> {
                // Our own NodeInfo carries owner, metrics and GPS position;
                // fold them in. Any other node's NodeInfo is a peer.
                val mine = myNodeNum
                // Before my_info arrives, the node number is unknown. In that case our own
                // NodeInfo is handled as a peer, and only its position is recorded.
                if (mine != null && pkt.node_info.num == mine) {
                    pkt.node_info.user?.let {
                        // Blank names leave the previous value, which starts as "-", in place.
                        if (it.long_name.isNotBlank()) longName = it.long_name
                        if (it.short_name.isNotBlank()) shortName = it.short_name
                        hwModel = it.hw_model.name
                    }
                    pkt.node_info.device_metrics?.let { metrics ->
                        metrics.battery_level?.let { battery = it }
                        metrics.uptime_seconds?.let { uptime = it.toLong() }
                    }
                    pkt.node_info.position?.let { pos ->
                        val lat = pos.latitude_i
                        val lon = pos.longitude_i
                        // Latitude and longitude are optional, and a fix missing either one is
                        // ignored. A missing altitude becomes 0.0. Values are 1e-7 degrees, so
                        // 515000000 becomes 51.5.
                        if (lat != null && lon != null) {
                            _deviceLocation.value = UserLocation(
                                latitude = lat / 1e7,
                                longitude = lon / 1e7,
                                altitude = (pos.altitude ?: 0).toDouble(),
                                timestamp = System.currentTimeMillis(),
                            )
                        }
                    }
                    maybeEmitDeviceInfo()
                } else {
                    // A peer's cached NodeInfo: its embedded last-known
                    // position is recorded as a position beacon.
                    // Position-less records are ignored.
                    pkt.node_info.position?.let {
                        recordRadioPosition(pkt.node_info.num, it)
                    }
                }
            }
            pkt.config != null -> {
                val lora = pkt.config.lora
                if (lora != null) {
                    // Stash the radio's current LoRa config for the Dashboard
                    // and the ArtemisNet match.
                    loraRegion = lora.region.name
                    loraPreset = lora.modem_preset.name
                    MeshLog.i("Read LoRa config: region=$loraRegion preset=$loraPreset")
                    recomputeArtemisNetMatch()
                    maybeEmitDeviceInfo()
                }
                pkt.config.device?.let {
                    rebroadcastMode = it.rebroadcast_mode
                    MeshLog.i("Read device config: rebroadcast=${it.rebroadcast_mode.name} role=${it.role.name}")
                    // A mismatch is only logged. The setting is changed only when configure runs.
                    if (it.rebroadcast_mode != GaldevelProto.EXPECTED_REBROADCAST) {
                        MeshLog.w(
                            "Radio is relaying meshes it cannot decrypt " +
                                "(rebroadcast=${it.rebroadcast_mode.name}), re-run Configure to set " +
                                "${GaldevelProto.EXPECTED_REBROADCAST.name} and stop spending airtime on them",
                        )
                    }
                    maybeEmitDeviceInfo()
                }
                pkt.config.position?.let {
                    // The radio's own position beacons; log-only.
                    MeshLog.i(
                        "Read position config: gps=${it.gps_mode.name} every=" +
                            "${it.position_broadcast_secs}s smart=${it.position_broadcast_smart_enabled}",
                    )
                    // The GPS mode is only logged and warned about. It does not affect the
                    // ArtemisNet match.
                    if (it.gps_mode != Config.PositionConfig.GpsMode.ENABLED) {
                        MeshLog.w(
                            "Radio GPS is ${it.gps_mode.name}, so it will not beacon its position " +
                                "while the app is closed. Re-run Configure to enable it",
                        )
                    }
                }
            }
            pkt.channel != null -> {
                // Primary is always channel 0.
                if (pkt.channel.index == 0) {
                    val settings = pkt.channel.settings
                    primaryChannelName = settings?.name?.ifBlank { "-" } ?: "-"
                    primaryChannelPsk = settings?.psk ?: ByteString.EMPTY
                    val precision = settings?.module_settings?.position_precision ?: 0
                    MeshLog.i(
                        "Read primary channel: name=$primaryChannelName psk=" +
                            "${primaryChannelPsk.size}B precision=$precision",
                    )
                    // 32 is full precision. 0 means the channel shares no position, and anything
                    // else is coarsened.
                    if (precision != GaldevelProto.EXPECTED_POSITION_PRECISION) {
                        MeshLog.w(
                            "Primary channel position precision is $precision, so the radio's " +
                                "own position beacons are ${if (precision == 0) "off" else "coarsened"}. " +
                                "Re-run Configure to fix it",
                        )
                    }
                    recomputeArtemisNetMatch()
                    maybeEmitDeviceInfo()
                }
            }
            pkt.metadata != null -> {
                if (pkt.metadata.firmware_version.isNotBlank()) {
                    firmware = pkt.metadata.firmware_version
                    MeshLog.i("Firmware: $firmware")
                    maybeEmitDeviceInfo()
                }
            }
            // Live mesh traffic, routed by port.
            pkt.packet != null -> handlePacket(pkt.packet)
            // The first DeviceInfo is emitted here unconditionally. After this, each later config,
            // channel or metadata frame re-emits it through maybeEmitDeviceInfo.
            pkt.config_complete_id != null -> {
                MeshLog.i("Config dump complete")
                _configDumpComplete.value = true
                // Snapshot now with whatever the dump delivered.
                emitDeviceInfo()
            }
            else -> {}
        }
    }

    // Demux incoming live mesh packets by port_num.
    private fun handlePacket(packet: MeshPacket) {
        val decoded = packet.decoded ?: return
        when (decoded.portnum) {
            // Mesh-level Routing control packet: a Success/error ACK for one
            // of our commands, matched by request_id.
            PortNum.ROUTING_APP -> {
                val routing = try {
                    Routing.ADAPTER.decode(decoded.payload)
                } catch (_: Exception) { null }
                val err = routing?.error_reason
                // A missing error_reason counts as NONE, meaning success.
                val ok = err == null || err == Routing.Error.NONE
                // remove-then-complete means each pending ACK is completed at most once. A Routing
                // packet whose request_id is not pending, such as a late or foreign ACK, is
                // dropped silently.
                pendingAcks.remove(decoded.request_id)?.let { deferred ->
                    MeshLog.i("Routing ACK for id=${decoded.request_id}: ${if (ok) "OK" else "error=$err"}")
                    deferred.complete(ok)
                }
            }
            PortNum.PRIVATE_APP -> handleArtemisPacket(packet.from, decoded.payload)
            PortNum.POSITION_APP -> handleRadioPosition(packet.from, decoded.payload)
            // AdminMessage reply. The only one we act on is the session-key
            // response, keyed by request_id.
            PortNum.ADMIN_APP -> {
                // Before any session-key request, sessionKeyRequestId is 0, so replies with
                // request_id 0 land here. They only complete something while pendingSessionKey is
                // non-null, and outside a wait it is null, so the complete is a no-op.
                if (decoded.request_id == sessionKeyRequestId) {
                    val key = try {
                        AdminMessage.ADAPTER.decode(decoded.payload).session_passkey
                    } catch (_: Exception) {
                        MeshLog.w("Failed to decode admin session-key reply")
                        ByteString.EMPTY
                    }
                    MeshLog.i("Admin reply for session key (${key.size} bytes)")
                    pendingSessionKey?.complete(key)
                } else {
                    MeshLog.i("Admin reply (request_id=${decoded.request_id}, ${decoded.payload.size} bytes)")
                }
            }
            else -> {}
        }
    }

    private fun handleArtemisPacket(fromNode: Int, payload: ByteString) {
        // Broadcasts include our own echoed packets; ignore anything we sent
        // so we don't double-apply.
        if (myNodeNum != null && fromNode == myNodeNum) return
        val ap = try {
            ArtemisPacket.ADAPTER.decode(payload)
        } catch (e: Exception) {
            Log.w(TAG, "Failed to decode ArtemisPacket from 0x${(fromNode.toLong() and 0xffffffffL).toString(16)}", e)
            return
        }
        ap.position?.let { handleArtemisPosition(fromNode, it) }
        ap.marker?.let { handleArtemisMarker(it, live = true) }
        ap.sync_request?.let {
            MeshLog.i("RX sync request id=${it.request_id} from '${it.requester}' (${it.have.size} held)")
            // tryEmit never suspends the radio callback. If the buffer is full, the event is
            // dropped, and a later sync is what recovers it.
            _incomingSyncRequests.tryEmit(SyncRequestEvent(fromNode, it))
        }
        ap.sync_response?.let {
            MeshLog.i("RX sync response id=${it.request_id} (${it.ops.size} ops)")
            // Ops answering a request (non-zero request_id) are replayed as
            // non-live; an unsolicited response (0) is treated as live.
            for (op in it.ops) handleArtemisMarker(op, live = it.request_id == IncomingMarker.UNSOLICITED)
            // The response is emitted after its ops have each gone out as records, so collectors
            // of the response see them already emitted.
            _incomingSyncResponses.tryEmit(it)
        }
        ap.area?.let { handleArtemisArea(it, live = true) }
        ap.area_sync_request?.let {
            MeshLog.i("RX area sync request id=${it.request_id} from '${it.requester}' (${it.have.size} held)")
            _incomingAreaRequests.tryEmit(AreaSyncRequestEvent(fromNode, it))
        }
        ap.area_sync_response?.let {
            MeshLog.i("RX area sync response id=${it.request_id} (${it.ops.size} ops)")
            for (op in it.ops) handleArtemisArea(op, live = it.request_id == 0)
            _incomingAreaResponses.tryEmit(it)
        }
        ap.chat?.let { handleArtemisChat(it, live = true) }
        ap.chat_sync_request?.let {
            MeshLog.i("RX chat sync request id=${it.request_id} from '${it.requester}' (${it.have.size} held)")
            _incomingChatSyncRequests.tryEmit(ChatSyncRequestEvent(fromNode, it))
        }
        ap.chat_sync_response?.let {
            MeshLog.i("RX chat sync response id=${it.request_id} (${it.ops.size} ops)")
            for (op in it.ops) handleArtemisChat(op, live = it.request_id == IncomingChat.UNSOLICITED)
            _incomingChatSyncResponses.tryEmit(it)
        }
    }

    private fun handleArtemisArea(area: ArtemisArea, live: Boolean) {
        val record = area.toRecord()
        _incomingAreaRecords.tryEmit(IncomingArea(record, live))
        val kind = if (record.deleted) "RX area delete" else "RX area"
        MeshLog.i("$kind: '${record.title}' by ${record.reporter} (${record.shape.name.lowercase()})")
    }

    /**
     * Record a peer's Artemis position in the registry and emit it if the
     * registry accepted it.
     */
    private fun handleArtemisPosition(fromNode: Int, pos: ArtemisPosition) {
        // The position is only emitted when the registry accepts it, so duplicates or rejected
        // positions do not reach the UI.
        if (peerRegistry.record(pos, PeerOrigin.MESH, activeMission(), fromNode)) {
            _incomingPositions.tryEmit(pos)
        }
    }

    /**
     * Decode a radio Position beacon from another node and record it; our
     * own echoes are ignored.
     */
    private fun handleRadioPosition(fromNode: Int, payload: ByteString) {
        if (myNodeNum != null && fromNode == myNodeNum) return
        val pos = try {
            Position.ADAPTER.decode(payload)
        } catch (e: Exception) {
            Log.w(TAG, "Failed to decode Position from 0x${(fromNode.toLong() and 0xffffffffL).toString(16)}", e)
            return
        }
        recordRadioPosition(fromNode, pos)
    }

    private fun recordRadioPosition(fromNode: Int, pos: Position) {
        val lat = pos.latitude_i ?: return
        val lon = pos.longitude_i ?: return
        // time holds unsigned seconds in a signed Int, so it is masked before scaling. For
        // example, Int.MIN_VALUE becomes 2147483648 s, which is 2147483648000 ms. A missing time
        // gives 0 ms.
        val reportedMillis = (pos.time.toLong() and 0xffffffffL) * 1000L
        peerRegistry.recordRadioPosition(
            fromNode = fromNode,
            latitudeI = lat,
            longitudeI = lon,
            altitude = pos.altitude ?: 0,
            reportedMillis = reportedMillis,
            activeMission = activeMission(),
        )?.let { _incomingPositions.tryEmit(it) }
    }

    private fun handleArtemisMarker(marker: ArtemisMarker, live: Boolean) {
        val record = marker.toRecord()
        _incomingMarkerRecords.tryEmit(IncomingMarker(record, live))
        val kind = if (record.deleted) "RX marker delete" else "RX marker"
        MeshLog.i("$kind: '${record.title}' by ${record.reporter} @ ${"%.5f".format(record.latitude)},${"%.5f".format(record.longitude)}")
    }

    private fun handleArtemisChat(chat: ArtemisChat, live: Boolean) {
        val m = chat.toMessage()
        _incomingChatRecords.tryEmit(IncomingChat(m, live))
        MeshLog.i("RX chat (${audience(m.recipients)}): ${m.sender}: '${m.text}'")
    }

    // Re-emit the DeviceInfo snapshot on later updates, but only once the
    // config dump has completed.
    private fun maybeEmitDeviceInfo() {
        if (!configComplete) return
        emitDeviceInfo()
    }

    private fun emitDeviceInfo() {
        _deviceInfo.value = DeviceInfo(
            firmware = firmware,
            longName = longName,
            shortName = shortName,
            hwModel = hwModel,
            batteryLevel = battery,
            uptimeSeconds = uptime,
            loraRegion = loraRegion,
            loraPreset = loraPreset,
            primaryChannel = primaryChannelName,
            rebroadcast = rebroadcastMode?.name ?: "-",
            nodeNum = myNodeNum ?: 0,
        )
    }

    /**
     * True when the config dump showed the expected LoRa region and preset
     * AND the primary channel named ArtemisNet carrying the PSK derived from
     * [passkey]. Also used to set [_onArtemisNet] for the UI.
     */
    fun configMatches(passkey: String): Boolean {
        // A blank passkey never matches, so onArtemisNet stays false with no passkey set.
        if (passkey.isBlank()) return false
        if (loraRegion != GaldevelProto.EXPECTED_REGION.name) return false
        if (loraPreset != GaldevelProto.EXPECTED_PRESET.name) return false
        if (primaryChannelName != "ArtemisNet") return false

        // The flashed primary-channel PSK must equal the one derived from the
        // passkey.
        val expectedPsk = GaldevelProto.pskFor(passkey)
        // ByteString equality compares contents. A channel with no PSK read yet is EMPTY and does
        // not match.
        return primaryChannelPsk == expectedPsk
    }

    /** Re-run the config-match check against the current passkey and push the
     *  result into [onArtemisNet]. Called after LoRa and channel reads. */
    fun recomputeArtemisNetMatch() {
        // The passkey is read fresh each time, so a changed passkey only takes effect on the next
        // LoRa or channel read.
        _onArtemisNet.value = configMatches(passkeyProvider())
    }

    // Clear the decoded config + dump state. Called at every new connection
    // attempt so the Dashboard doesn't inherit fields from the old radio.
    private fun resetState() {
        myNodeNum = null
        firmware = "-"
        longName = "-"
        shortName = "-"
        hwModel = "-"
        battery = -1
        uptime = -1L
        loraRegion = "-"
        loraPreset = "-"
        rebroadcastMode = null
        primaryChannelName = "-"
        primaryChannelPsk = ByteString.EMPTY
        // The match is cleared before any new LoRa or channel frame is read, so a new radio starts
        // out not on ArtemisNet.
        _onArtemisNet.value = false
        // Mesh-learned peers are dropped with the rest of the session.
        peerRegistry.clear(PeerOrigin.MESH)
        configRequested = false
        _configDumpComplete.value = false
        // Waiters whose deferreds are cleared here are never completed. They fall back to their
        // ACK_TIMEOUT_MS.
        pendingAcks.clear()
        _deviceInfo.value = null
        _deviceLocation.value = null
    }

    companion object {
        private const val TAG = "GaldevelManager"

        // Per-command mesh-level Routing ACK deadline; also caps the
        // session-key wait.
        private const val ACK_TIMEOUT_MS = 20_000L

        // Silence this long since the last config frame counts as a stalled
        // dump.
        private const val CONFIG_DUMP_IDLE_MS = 3_000L

        // Silence this long since the last config frame triggers a read nudge
        // on the connection.
        private const val CONFIG_DUMP_NUDGE_MS = 150L

        // Watchdog tick: how often the poller re-checks the frame clock.
        private const val CONFIG_DUMP_POLL_MS = 75L

        // Total attempts for a full config dump before we force a reconnect.
        private const val CONFIG_DUMP_ATTEMPTS = 3

        // Back-off between an unexpected disconnect and the reconnect attempt.
        internal const val RECONNECT_DELAY_MS = 4_000L
    }
}
