// Stub: a stand-in for the Artemis server, which is not part of this project. Written from the
// client's calls alone (com.artemis.app.net.ServerSyncTransport; see notes/server.md).
// This file: the sync socket's op store and relay.
package com.artemis.stub.server

import com.artemis.proto.AreaSyncRequest
import com.artemis.proto.AreaSyncResponse
import com.artemis.proto.ArtemisArea
import com.artemis.proto.ArtemisChat
import com.artemis.proto.ArtemisDataPackage
import com.artemis.proto.ArtemisMarker
import com.artemis.proto.ArtemisPacket
import com.artemis.proto.ChatSyncRequest
import com.artemis.proto.ChatSyncResponse
import com.artemis.proto.SyncRequest
import com.artemis.proto.SyncResponse
import com.artemis.proto.VersionVectorEntry
import io.javalin.websocket.WsContext
import java.nio.ByteBuffer

/** Op identity: seq counts from 1 per (mission, author). */
private data class OpKey(val mission: Int, val author: Int, val seq: Long)

/** One op family (markers, areas or chat): its store, and how its packets are built. */
private class OpKind<T>(
    val key: (T) -> OpKey,
    /** Newer wins on (timestamp, hlc_logical, author_id). */
    val version: (T) -> Triple<Long, Int, Int>,
    val live: (T) -> ArtemisPacket,
    val response: (requestId: Int, ops: List<T>, mission: Int) -> ArtemisPacket,
    val request: (requestId: Int, have: List<VersionVectorEntry>, mission: Int) -> ArtemisPacket,
) {
    private val ops = HashMap<OpKey, T>()

    /** Stores [op] unless an equal or newer version is held; true when it was stored. */
    fun put(op: T): Boolean {
        val old = ops[key(op)]
        if (old != null && compareValuesBy(version(op), version(old), { it.first }, { it.second }, { it.third }) <= 0) {
            return false
        }
        ops[key(op)] = op
        return true
    }

    /** Every op of [mission] above [have], in seq order. */
    fun above(mission: Int, have: List<VersionVectorEntry>): List<T> {
        val known = have.associate { it.author_id to it.seq }
        return ops.entries.filter { (k, _) -> k.mission == mission && k.seq > (known[k.author] ?: 0L) }
            .sortedWith(compareBy({ it.key.seq }, { it.key.author })).map { it.value }
    }

    /** The highest seq held per author in [mission]. */
    fun vector(mission: Int): List<VersionVectorEntry> =
        ops.keys.filter { it.mission == mission }.groupBy { it.author }.toSortedMap()
            .map { (author, keys) -> VersionVectorEntry(author_id = author, seq = keys.maxOf { it.seq }) }
}

/** The clients on /api/sync. Every call holds the hub's lock, sends included. */
class SyncHub(private val data: StubData) {
    private class Client(val ctx: WsContext, val callsign: String) {
        var mission: Int? = null
        val authors = mutableSetOf<Int>()
    }

    private val clients = mutableMapOf<String, Client>()
    private var nextRequestId = 1

    private val markers = OpKind<ArtemisMarker>(
        key = { OpKey(it.mission_id, it.author_id, it.seq) },
        version = { Triple(it.timestamp, it.hlc_logical, it.author_id) },
        live = { ArtemisPacket(marker = it) },
        response = { id, ops, m -> ArtemisPacket(sync_response = SyncResponse(request_id = id, ops = ops, mission_id = m)) },
        request = { id, have, m -> ArtemisPacket(sync_request = SyncRequest(request_id = id, requester = REQUESTER, have = have, mission_id = m)) },
    )
    private val areas = OpKind<ArtemisArea>(
        key = { OpKey(it.mission_id, it.author_id, it.seq) },
        version = { Triple(it.timestamp, it.hlc_logical, it.author_id) },
        live = { ArtemisPacket(area = it) },
        response = { id, ops, m -> ArtemisPacket(area_sync_response = AreaSyncResponse(request_id = id, ops = ops, mission_id = m)) },
        request = { id, have, m -> ArtemisPacket(area_sync_request = AreaSyncRequest(request_id = id, requester = REQUESTER, have = have, mission_id = m)) },
    )
    private val chats = OpKind<ArtemisChat>(
        key = { OpKey(it.mission_id, it.author_id, it.seq) },
        version = { Triple(it.timestamp, 0, it.author_id) },
        live = { ArtemisPacket(chat = it) },
        response = { id, ops, m -> ArtemisPacket(chat_sync_response = ChatSyncResponse(request_id = id, ops = ops, mission_id = m)) },
        request = { id, have, m -> ArtemisPacket(chat_sync_request = ChatSyncRequest(request_id = id, requester = REQUESTER, have = have, mission_id = m)) },
    )

    @Synchronized
    fun open(ctx: WsContext, callsign: String) {
        clients[ctx.sessionId()] = Client(ctx, callsign)
    }

    @Synchronized
    fun close(ctx: WsContext) {
        clients.remove(ctx.sessionId())
    }

    /** One binary frame: one [ArtemisPacket]. Undecodable frames are dropped. */
    @Synchronized
    fun receive(ctx: WsContext, bytes: ByteArray) {
        val client = clients[ctx.sessionId()] ?: return
        val p = runCatching { ArtemisPacket.ADAPTER.decode(bytes) }.getOrNull() ?: return
        p.sync_request?.let { answer(client, markers, it.request_id, it.have, it.mission_id) { true } }
        p.area_sync_request?.let { answer(client, areas, it.request_id, it.have, it.mission_id) { true } }
        p.chat_sync_request?.let { answer(client, chats, it.request_id, it.have, it.mission_id) { op -> reaches(op, client) } }
        p.sync_response?.ops?.forEach { accept(client, markers, it, it.mission_id) }
        p.area_sync_response?.ops?.forEach { accept(client, areas, it, it.mission_id) }
        p.chat_sync_response?.ops?.forEach { accept(client, chats, it, it.mission_id) { c -> reaches(it, c) } }
        p.marker?.let { live(client, it.mission_id, it.author_id); accept(client, markers, it, it.mission_id) }
        p.area?.let { live(client, it.mission_id, it.author_id); accept(client, areas, it, it.mission_id) }
        p.chat?.let { live(client, it.mission_id, it.author_id); accept(client, chats, it, it.mission_id) { c -> reaches(it, c) } }
        p.position?.let { pos ->
            live(client, pos.mission_id, pos.author_id)
            for (other in clients.values) if (other !== client && other.mission == pos.mission_id) send(other, p)
        }
    }

    /** The server's marker vector for [mission] (`GET /api/sync/vector`). */
    @Synchronized
    fun markerVector(mission: Int): List<VersionVectorEntry> = markers.vector(mission)

    /** What a client sends live tells its mission and its author ids. */
    private fun live(client: Client, mission: Int, author: Int) {
        setMission(client, mission)
        client.authors += author
    }

    private var offered: Collection<PackageFile>? = null

    /** A package gone from the folder is withdrawn: its mission's clients get it revoked. */
    @Synchronized
    fun checkPackages() {
        val now = data.packages()
        for (pkg in offered.orEmpty().filter { old -> now.none { it.sha256 == old.sha256 } }) {
            val revoked = ArtemisDataPackage(package_id = pkg.packageId, name = pkg.name, sha256 = pkg.sha256, revoked = true, mission_id = pkg.mission)
            for (client in clients.values) if (client.mission == pkg.mission) send(client, ArtemisPacket(data_package = revoked))
        }
        offered = now
    }

    private fun setMission(client: Client, mission: Int) {
        if (client.mission == mission) return
        client.mission = mission
        // The mission's packages are offered on joining it.
        for (pkg in data.packages().filter { it.mission == mission }) {
            val offer = ArtemisDataPackage(
                package_id = pkg.packageId, build_id = pkg.sha256.take(12), name = pkg.name,
                sha256 = pkg.sha256, size_bytes = pkg.file.length(), url = pkg.url,
                created_at = pkg.file.lastModified(),
                author = pkg.author, mission_id = mission,
            )
            send(client, ArtemisPacket(data_package = offer))
        }
    }

    /** Answer with what the client lacks, then pull what it holds with the server's vector. */
    private fun <T> answer(
        client: Client,
        kind: OpKind<T>,
        requestId: Int,
        have: List<VersionVectorEntry>,
        mission: Int,
        visible: (T) -> Boolean,
    ) {
        setMission(client, mission)
        send(client, kind.response(requestId, kind.above(mission, have).filter(visible), mission))
        send(client, kind.request(nextRequestId++, kind.vector(mission), mission))
    }

    /** Store [op]; a new or newer op goes on to the other clients of its mission. */
    private fun <T> accept(client: Client, kind: OpKind<T>, op: T, mission: Int, reaches: (Client) -> Boolean = { true }) {
        if (!kind.put(op)) return
        for (other in clients.values) {
            if (other !== client && other.mission == mission && reaches(other)) send(other, kind.live(op))
        }
    }

    /** Chat recipients are author ids; none means everyone. */
    private fun reaches(chat: ArtemisChat, client: Client): Boolean {
        if (chat.recipients.isEmpty()) return true
        val ids = client.authors + data.authorIds(client.callsign)
        return chat.author_id in ids || chat.recipients.any { it in ids }
    }

    private fun send(client: Client, packet: ArtemisPacket) {
        runCatching { client.ctx.send(ByteBuffer.wrap(packet.encode())) }
    }

    private companion object {
        const val REQUESTER = "server"
    }
}
