package com.artemis.app.peers

import com.artemis.app.galdevel.MeshLog
import com.artemis.app.trackers.RadioTracker
import com.artemis.proto.ArtemisPosition
import com.artemis.shared.model.PeerPosition
import com.artemis.shared.model.PositionSource
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Holds the latest position of every other team member heard from, either
 * over the mesh or from the server, and publishes them as [PeerPosition]s
 * sorted by callsign.
 *
 * Entries are keyed by `authorId` when known (otherwise by node number), so a
 * single peer reached through multiple transports yields one entry. Each
 * record is freshness-gated by the originating position's `timestamp`.
 */
class PeerRegistry(
    /** Current local author id, read lazily so own positions are filtered out. */
    private val selfAuthorId: () -> Int = { 0 },
) {

    /** A published peer together with the transport it last came from. */
    private data class Entry(
        val peer: PeerPosition,
        val origin: PeerOrigin,
    )

    /** Identity learned for a mesh node. */
    private data class Binding(val authorId: Int, val callsign: String, val missionId: Int)

    // Keyed "author:N" when the author id is known, else "node:N", so there is one entry per
    // identity.
    private val entries = ConcurrentHashMap<String, Entry>()
    /** node → binding; updated whenever a mesh position carries an author id for that node. */
    private val bindings = ConcurrentHashMap<Int, Binding>()
    /** Radio trackers by node number; take precedence over [bindings]. */
    @Volatile private var trackers: Map<Int, Binding> = emptyMap()  // node → binding

    private val _peers = MutableStateFlow<List<PeerPosition>>(emptyList())
    val peers: StateFlow<List<PeerPosition>> = _peers

    fun record(position: ArtemisPosition, origin: PeerOrigin, activeMission: Int, fromNode: Int = 0): Boolean {
        if (origin == PeerOrigin.MESH && fromNode != 0 && position.author_id != 0) {
            // The binding is stored before the mission and self checks. A node's identity is
            // learned even from positions this call then drops.
            bindings[fromNode] = Binding(position.author_id, position.callsign, position.mission_id)
        }
        if (position.mission_id != activeMission) return false
        // Author id 0 means unknown. It is never treated as self, even when selfAuthorId() returns
        // 0.
        if (position.author_id != 0 && position.author_id == selfAuthorId()) return false
        // With no author id and no node number there is nothing to key on, so the position is
        // dropped.
        val key = keyOf(position.author_id, fromNode) ?: return false
        val callsign = position.callsign.ifBlank { fallbackCallsign(position.author_id, fromNode) }
        val peer = PeerPosition(
            nodeNum = fromNode,
            callsign = callsign,
            latitude = position.latitude_i / 1e7,
            longitude = position.longitude_i / 1e7,
            altitude = position.altitude,
            source = when (position.source) {
                ArtemisPosition.Source.SOURCE_PHONE -> PositionSource.PHONE
                ArtemisPosition.Source.SOURCE_GALDEVEL -> PositionSource.GALDEVEL
                else -> PositionSource.UNKNOWN
            },
            lastHeardMillis = System.currentTimeMillis(),
            authorId = position.author_id,
            handedOff = position.handed_off,
        )
        // Freshness-gate per stable identity, not per transport.
        val existing = entries[key]?.peer
        // Equal timestamps count as stale, so the same report arriving over both transports is
        // recorded once.
        if (existing != null && position.timestamp <= existing.lastReportedMillis) {
            return false
        }
        entries[key] = Entry(peer.copy(lastReportedMillis = position.timestamp), origin)
        publish()
        MeshLog.i(
            "RX position (${origin.name.lowercase()}): ${peer.callsign} @ " +
                "${"%.5f".format(peer.latitude)},${"%.5f".format(peer.longitude)} (src=${peer.source.name.lowercase()})",
        )
        return true
    }

    /**
     * Records a plain radio position from [fromNode] under the identity bound
     * to that node (a tracker first, otherwise a binding learned from an
     * earlier mesh position).
     *
     * Returns the resulting [ArtemisPosition], or `null` if the node has no
     * binding, isn't on this mission, belongs to the local author, or carried
     * a stale timestamp.
     */
    fun recordRadioPosition(
        fromNode: Int,
        latitudeI: Int,
        longitudeI: Int,
        altitude: Int,
        reportedMillis: Long,
        activeMission: Int,
    ): ArtemisPosition? {
        val tracker = trackers[fromNode]
        // A tracker on the node overrides any binding learned from mesh traffic. Such positions
        // are flagged handed off.
        val binding = tracker ?: bindings[fromNode] ?: return null

        if (binding.missionId != activeMission) return null
        if (binding.authorId == selfAuthorId()) return null

        val now = System.currentTimeMillis()
        // A zero or negative report time falls back to the receive time.
        val stamp = if (reportedMillis > 0) reportedMillis else now
        val key = keyOf(binding.authorId, fromNode) ?: return null
        val existing = entries[key]?.peer
        if (existing != null && stamp <= existing.lastReportedMillis) return null

        val callsign = binding.callsign.ifBlank { fallbackCallsign(binding.authorId, fromNode) }
        val peer = PeerPosition(
            nodeNum = fromNode,
            callsign = callsign,
            latitude = latitudeI / 1e7,
            longitude = longitudeI / 1e7,
            altitude = altitude,
            source = PositionSource.GALDEVEL,
            lastHeardMillis = now,
            lastReportedMillis = stamp,
            authorId = binding.authorId,
            handedOff = tracker != null,
        )
        entries[key] = Entry(peer, PeerOrigin.MESH)
        publish()
        MeshLog.i(
            "RX position (radio): ${peer.callsign} @ ${"%.5f".format(peer.latitude)},${"%.5f".format(peer.longitude)}",
        )

        // This carries the bound callsign as is, possibly blank. The hex fallback only appears in
        // the peer table.
        return ArtemisPosition(
            callsign = binding.callsign,
            latitude_i = latitudeI,
            longitude_i = longitudeI,
            altitude = altitude,
            source = ArtemisPosition.Source.SOURCE_GALDEVEL,
            timestamp = stamp,
            author_id = binding.authorId,
            mission_id = binding.missionId,
            handed_off = tracker != null,
        )
    }

    /**
     * Replaces the tracker set. Entries of authors that were bound to a
     * tracker before but no longer are get dropped from the peer table.
     */
    fun setTrackers(list: List<RadioTracker>) {
        val next = list.associate { it.nodeNum to Binding(it.authorId, it.callsign, it.missionId) }
        // Authors present in the old tracker set but absent from the new one.
        val removedAuthorIds = trackers.values.map { it.authorId }.toSet() -
            next.values.map { it.authorId }.toSet()
        trackers = next
        // Only author-keyed entries are purged; node-keyed ones stay.
        if (entries.keys.removeAll(removedAuthorIds.map { "author:$it" }.toSet())) {
            publish()
        }
    }

    fun clear(origin: PeerOrigin) {
        // Publishes even when no entry matched.
        entries.entries.removeIf { it.value.origin == origin }
        publish()
    }

    private fun publish() {
        _peers.value = entries.values.map { it.peer }.sortedBy { it.callsign }
    }

    private fun keyOf(authorId: Int, fromNode: Int): String? = when {
        authorId != 0 -> "author:$authorId"
        fromNode != 0 -> "node:$fromNode"
        else -> null
    }

    /** Unsigned hex id of the node (or author if no node) used when no callsign was given. */
    private fun fallbackCallsign(authorId: Int, fromNode: Int): String {
        val seed = if (fromNode != 0) fromNode else authorId
        // Masked to unsigned 32 bits, so node -1 gives "0xffffffff" rather than "0x-1".
        val hex = (seed.toLong() and 0xFFFFFFFFL).toString(16)
        return "0x$hex"
    }
}
