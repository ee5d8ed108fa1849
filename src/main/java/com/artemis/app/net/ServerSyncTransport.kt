/*
 * Bridges the app's marker, chat, area and position sync to a server over one WebSocket. Outbound
 * methods wrap a payload in an ArtemisPacket and write its encoded bytes, while the inner Listener
 * decodes each binary frame and fans it out to one of several SharedFlows according to which
 * packet field is set. The start loop, the Listener callbacks and disconnect share socket,
 * connected and _linkState. A callback only changes that state when its WebSocket is still the
 * current socket, so late events from a replaced or cancelled socket are ignored. ready and
 * isReady are true only while the session is signed in and a socket has opened.
 */
package com.artemis.app.net

import com.artemis.app.galdevel.AreaSyncRequestEvent
import com.artemis.app.galdevel.AreaSyncTransport
import com.artemis.app.galdevel.ChatSyncRequestEvent
import com.artemis.app.galdevel.ChatSyncTransport
import com.artemis.app.galdevel.IncomingArea
import com.artemis.app.galdevel.IncomingChat
import com.artemis.app.galdevel.IncomingMarker
import com.artemis.app.galdevel.MarkerSyncTransport
import com.artemis.app.galdevel.MeshLog
import com.artemis.app.galdevel.PositionTransport
import com.artemis.app.galdevel.SyncRequestEvent
import com.artemis.app.galdevel.toMessage
import com.artemis.app.galdevel.toProto
import com.artemis.app.galdevel.toRecord
import com.artemis.proto.AreaSyncRequest
import com.artemis.proto.AreaSyncResponse
import com.artemis.proto.ArtemisArea
import com.artemis.proto.ArtemisChat
import com.artemis.proto.ArtemisDataPackage
import com.artemis.proto.ArtemisMarker
import com.artemis.proto.ArtemisPacket
import com.artemis.proto.ArtemisPosition
import com.artemis.proto.ChatSyncRequest
import com.artemis.proto.ChatSyncResponse
import com.artemis.proto.SyncRequest
import com.artemis.proto.SyncResponse
import com.artemis.proto.VersionVectorEntry
import com.artemis.shared.model.AreaRecord
import com.artemis.shared.model.ChatMessage
import com.artemis.shared.model.MarkerRecord

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

import okio.ByteString
import okio.ByteString.Companion.toByteString

/**
 * Sync, marker, chat, area and position transport carried over the
 * self-hosted server's WebSocket.
 *
 * [start] keeps the link up while signed in, redialing with exponential
 * backoff and falling back to a slow poll while signed out. Every outbound
 * send is a no-op while offline.
 */
class ServerSyncTransport(
    private val client: OkHttpClient,
    private val session: ServerSession,
    private val scope: CoroutineScope,
) : MarkerSyncTransport, ChatSyncTransport, AreaSyncTransport, PositionTransport {

    /**
     * Written by the start loop, disconnect and Listener.drop, which can run on OkHttp's threads,
     * so it is volatile. Null means no dial is outstanding, and the loop dials again only then.
     */
    @Volatile private var socket: WebSocket? = null

    /**
     * tryEmit never suspends. With no collector a value is simply lost, and once collectors fall
     * behind by more than the extra buffer of 16 the emission fails and the event is dropped. The
     * same holds for every flow below.
     */
    private val _incomingRequests = MutableSharedFlow<SyncRequestEvent>(extraBufferCapacity = 16)
    override val incomingRequests: SharedFlow<SyncRequestEvent> = _incomingRequests.asSharedFlow()

    private val _incomingResponses = MutableSharedFlow<SyncResponse>(extraBufferCapacity = 64)
    override val incomingResponses: SharedFlow<SyncResponse> = _incomingResponses.asSharedFlow()

    /**
     * Marker ops from both sync responses and single marker packets end up here, each tagged by
     * whether it counts as live.
     */
    private val _incomingOps = MutableSharedFlow<IncomingMarker>(extraBufferCapacity = 256)
    val incomingOps: SharedFlow<IncomingMarker> = _incomingOps.asSharedFlow()

    private val _incomingPositions =
        MutableSharedFlow<ArtemisPosition>(extraBufferCapacity = 64)
    val incomingPositions: SharedFlow<ArtemisPosition> = _incomingPositions.asSharedFlow()

    private val _incomingChatRequests = MutableSharedFlow<ChatSyncRequestEvent>(extraBufferCapacity = 16)
    override val incomingChatRequests: SharedFlow<ChatSyncRequestEvent> = _incomingChatRequests.asSharedFlow()
    private val _incomingChatResponses = MutableSharedFlow<ChatSyncResponse>(extraBufferCapacity = 64)
    override val incomingChatResponses: SharedFlow<ChatSyncResponse> = _incomingChatResponses.asSharedFlow()
    private val _incomingAreaRequests = MutableSharedFlow<AreaSyncRequestEvent>(extraBufferCapacity = 16)
    override val incomingAreaRequests: SharedFlow<AreaSyncRequestEvent> = _incomingAreaRequests.asSharedFlow()
    private val _incomingAreaResponses = MutableSharedFlow<AreaSyncResponse>(extraBufferCapacity = 64)
    override val incomingAreaResponses: SharedFlow<AreaSyncResponse> = _incomingAreaResponses.asSharedFlow()
    private val _incomingAreas = MutableSharedFlow<IncomingArea>(extraBufferCapacity = 256)
    val incomingAreas: SharedFlow<IncomingArea> = _incomingAreas.asSharedFlow()

    private val _incomingChat = MutableSharedFlow<IncomingChat>(extraBufferCapacity = 256)
    val incomingChat: SharedFlow<IncomingChat> = _incomingChat.asSharedFlow()

    /** Data packages pushed by the server. */
    private val _incomingPackages =
        MutableSharedFlow<ArtemisDataPackage>(extraBufferCapacity = 16)
    val incomingPackages: SharedFlow<ArtemisDataPackage> = _incomingPackages.asSharedFlow()

    /**
     * Set true in onOpen and false in drop or disconnect. It is the socket half of ready and
     * isReady, and it decides whether start resets or widens its backoff.
     */
    private val connected = MutableStateFlow(false)

    /** Rx/Tx activity of the link. */
    val activity = LinkActivity(scope)

    /** Live link phase: "connecting" while a dial is in flight, "connected"
     *  once the socket opens, the failure reason (e.g. "closed (4401)",
     *  "failed") while backing off, or null when offline / not signed in. */
    private val _linkState = MutableStateFlow<String?>(null)
    val linkState: StateFlow<String?> = _linkState

    /**
     * Emits only on changes, so collectors see one true when sign-in and an open socket first hold
     * together, and one false when either is lost.
     */
    override val ready: Flow<Boolean> =
        combine(session.state, connected) { state, up -> state is ServerState.SignedIn && up }
            .distinctUntilChanged()

    override val isReady: Boolean
        get() = session.state.value is ServerState.SignedIn && connected.value

    /**
     * Hold the link up until [scope] is cancelled: reconnect with
     * exponential backoff on every failure and drop the link while signed out.
     */
    fun start() {
        // Each pass rereads the session, so a sign-out is noticed within one delay.
        scope.launch {
            var backoff = MIN_BACKOFF_MS // widens on failure; reset while connected
            while (true) {
                val baseUrl = session.baseUrl
                val token = session.accessToken
                // A dial needs all three: signed-in state, a non-blank baseUrl and a token.
                // Missing any one of them is handled the same way as being signed out.
                if (session.state.value is ServerState.SignedIn && baseUrl.isNotBlank() && token != null) {
                    // A non-null socket may still be dialing. It is replaced only after a Listener
                    // callback clears it.
                    if (socket == null) {
                        _linkState.value = "connecting"
                        connect(baseUrl, token)
                    }
                    // While connected, this is just the 2 s recheck interval. After failed dials
                    // the wait runs 2 s, 4 s, 8 s, 16 s and 32 s, then 64 s is capped to 60 s and
                    // stays there. A dial still in flight when the delay ends also reads as not
                    // connected and widens the wait.
                    delay(backoff)
                    // a live link resets backoff to MIN_BACKOFF_MS;
                    // failed dials widen it toward MAX_BACKOFF_MS
                    backoff = if (connected.value) {
                        MIN_BACKOFF_MS
                    } else {
                        (backoff * 2).coerceAtMost(MAX_BACKOFF_MS)
                    }
                } else {
                    // Runs on every signed-out pass. When already offline it only rewrites the
                    // same false and null state.
                    disconnect()
                    delay(IDLE_POLL_MS)
                }
            }
        }
    }

    /**
     * Each send method builds a packet with exactly one payload field set, and the receiving side
     * dispatches on that field. The result is whatever send returns.
     */
    override fun sendRequest(
        requestId: Int,
        requester: String,
        have: List<VersionVectorEntry>,
        mission: Int,
    ): Boolean = send(
        ArtemisPacket(sync_request = SyncRequest(request_id = requestId, requester = requester, have = have, mission_id = mission)),
    )

    override fun sendResponse(requestId: Int, ops: List<ArtemisMarker>, mission: Int): Boolean = send(
        ArtemisPacket(
            sync_response = SyncResponse(
                request_id = requestId, ops = ops, mission_id = mission,
            ),
        ),
    )

    override fun sendMarker(record: MarkerRecord): Boolean =
        send(ArtemisPacket(marker = record.toProto()))

    override fun sendPosition(position: ArtemisPosition): Boolean =
        send(ArtemisPacket(position = position))

    override fun sendChatRequest(
        requestId: Int,
        requester: String,
        have: List<VersionVectorEntry>,
        mission: Int,
    ): Boolean = send(
        ArtemisPacket(
            chat_sync_request = ChatSyncRequest(
                request_id = requestId, requester = requester, have = have, mission_id = mission,
            ),
        ),
    )

    override fun sendChatResponse(requestId: Int, ops: List<ArtemisChat>, mission: Int): Boolean = send(
        ArtemisPacket(chat_sync_response = ChatSyncResponse(request_id = requestId, ops = ops, mission_id = mission)),
    )

    override fun sendChat(message: ChatMessage): Boolean =
        send(ArtemisPacket(chat = message.toProto()))

    override fun sendAreaRequest(requestId: Int, requester: String, have: List<VersionVectorEntry>, mission: Int): Boolean =
        send(ArtemisPacket(area_sync_request = AreaSyncRequest(request_id = requestId, requester = requester, have = have, mission_id = mission)))

    override fun sendAreaResponse(requestId: Int, ops: List<ArtemisArea>, mission: Int): Boolean =
        send(ArtemisPacket(area_sync_response = AreaSyncResponse(request_id = requestId, ops = ops, mission_id = mission)))

    override fun sendArea(record: AreaRecord): Boolean =
        send(ArtemisPacket(area = record.toProto()))

    /** False when offline. */
    private fun send(packet: ArtemisPacket): Boolean {
        // Reads the volatile socket once, so a concurrent drop cannot null it between the check
        // and the use.
        val ws = socket ?: return false
        // OkHttp's send returns false when the socket is closing or its outgoing queue is full.
        // Only accepted frames count as Tx activity.
        return ws.send(packet.encode().toByteString()).also { if (it) activity.markTx() }
    }

    private fun connect(baseUrl: String, accessToken: String) {
        // The access token is passed as a query parameter of the sync socket URL.
        val url = ArtemisServer.toWebSocketUrl(baseUrl, "/api/sync?access_token=$accessToken")
        // This Listener instance is bound to this socket. Its callbacks compare against socket to
        // tell this link apart from a later one.
        socket = client.newWebSocket(Request.Builder().url(url).build(), Listener())
    }

    /**
     * Drops the current link only. A running start loop dials again on its next pass if the
     * session is still signed in.
     */
    fun stop() { disconnect() }

    private fun disconnect() {
        // Callbacks that the cancelled socket delivers after this find socket nulled or replaced,
        // so their identity check fails and they leave _linkState alone.
        socket?.cancel()
        socket = null
        // Logs only on a real change from up to down, so signed-out passes of start stay quiet.
        if (connected.value) MeshLog.i("ServerSync: link down")
        connected.value = false
        _linkState.value = null
    }

    private inner class Listener : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            connected.value = true
            _linkState.value = "connected"
            MeshLog.i("ServerSync: link up")
        }

        /**
         * Every binary frame counts as Rx, even one that fails to decode. A frame that fails to
         * decode is dropped without any event.
         */
        override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
            activity.markRx()
            val packet = runCatching { ArtemisPacket.ADAPTER.decode(bytes.toByteArray()) }.getOrNull() ?: return
            // Branches are tested in this order and only the first set field is handled, so a
            // packet carrying several payloads yields just one event.
            when {
                packet.sync_request != null -> _incomingRequests.tryEmit(
                    // Requests arriving over this link are attributed to the server node.
                    SyncRequestEvent(
                        fromNode = SERVER_NODE,
                        request = packet.sync_request!!,
                    ),
                )
                packet.sync_response != null -> {
                    val response = packet.sync_response!!
                    // The whole response is emitted for request matching before its ops are split
                    // into per-marker events. An empty ops list emits the response but no markers.
                    _incomingResponses.tryEmit(response)
                    // request_id 0 is an unsolicited push; its ops count as live.
                    val authoritative = response.request_id == IncomingMarker.UNSOLICITED
                    for (op in response.ops) _incomingOps.tryEmit(IncomingMarker(op.toRecord(), authoritative))
                }
                packet.marker != null -> {
                    val record = packet.marker!!.toRecord()
                    _incomingOps.tryEmit(IncomingMarker(record, live = true))
                }
                packet.chat_sync_request != null -> _incomingChatRequests.tryEmit(
                    ChatSyncRequestEvent(fromNode = SERVER_NODE, request = packet.chat_sync_request!!),
                )
                packet.chat_sync_response != null -> {
                    val response = packet.chat_sync_response!!
                    _incomingChatResponses.tryEmit(response)
                    // Follows the marker rule: only the unsolicited id makes chat ops
                    // authoritative.
                    val authoritative = response.request_id == IncomingChat.UNSOLICITED
                    for (op in response.ops) _incomingChat.tryEmit(IncomingChat(op.toMessage(), authoritative))
                }
                packet.chat != null -> _incomingChat.tryEmit(IncomingChat(packet.chat!!.toMessage(), live = true))
                packet.area_sync_request != null -> _incomingAreaRequests.tryEmit(
                    AreaSyncRequestEvent(fromNode = SERVER_NODE, request = packet.area_sync_request!!),
                )
                packet.area_sync_response != null -> {
                    val response = packet.area_sync_response!!
                    _incomingAreaResponses.tryEmit(response)
                    // Id 0 marks an unsolicited area push, and its ops are flagged authoritative.
                    val authoritative = response.request_id == 0
                    for (op in response.ops) _incomingAreas.tryEmit(IncomingArea(op.toRecord(), authoritative))
                }
                packet.area != null -> _incomingAreas.tryEmit(IncomingArea(packet.area!!.toRecord(), live = true))
                packet.position != null -> _incomingPositions.tryEmit(packet.position!!)
                packet.data_package != null -> _incomingPackages.tryEmit(packet.data_package!!)
                // anything else: nothing to apply
            }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            // Answers the server's close frame with a normal 1000 close. The link is dropped right
            // away rather than after onClosed.
            webSocket.close(1000, null)
            if (webSocket === socket) drop("closed ($code)")
        }

        /**
         * When onClosing has already cleared socket, the identity check stops a second drop here.
         */
        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            if (webSocket === socket) drop("closed ($code)")
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            // The stored reason is the exception message, or "failed" when the exception has none.
            if (webSocket === socket) drop(t.message ?: "failed")
            // 401 at the upgrade means the access token is stale; refresh it
            // so the next dial presents a current one.
            if (response?.code == 401) {
                // The refresh runs in scope alongside the dial loop. The next dial, after the
                // current backoff, reads session.accessToken again.
                scope.launch { session.refresh() }
            }
        }

        /** Marks the link down; clearing [socket] lets the [start] loop redial. */
        private fun drop(reason: String) {
            // Logged only when the link had actually been up, so a run of failed dials does not
            // log each attempt.
            if (connected.value) MeshLog.w("ServerSync: link down ($reason)")
            connected.value = false
            _linkState.value = reason
            // Clearing socket last lets the next start pass open a new one.
            socket = null
        }
    }

    private companion object {
        /**
         * Bounds of the dial-again wait: start doubles it from 2 s and caps it at 60 s.
         */
        private const val MIN_BACKOFF_MS = 2_000L
        private const val MAX_BACKOFF_MS = 60_000L
        /**
         * Recheck interval used while signed out or lacking a URL or token.
         */
        private const val IDLE_POLL_MS = 5_000L
        /** Source id for sync requests received from the server. */
        private const val SERVER_NODE = 0
    }
}
