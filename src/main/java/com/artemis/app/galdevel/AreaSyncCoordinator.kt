package com.artemis.app.galdevel

import com.artemis.app.settings.SettingsStore
import com.artemis.proto.ArtemisArea
import com.artemis.proto.VersionVectorEntry
import com.artemis.shared.repository.AreaRepository
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Mesh reconciliation for AREAs.
 *
 *  - On (re)connect, broadcast an AreaSyncRequest carrying this node's version vector.
 *  - A peer that holds ops the requester lacks answers with them after a random jitter, and
 *    skips whatever another node already answered for the same request in the meantime.
 *  - Requests and responses are packed by serialized size; requests are retried.
 *
 * All delays and retry counts come in via [timing].
 */
class AreaSyncCoordinator(
    private val transport: AreaSyncTransport,
    private val areas: AreaRepository,
    private val settings: SettingsStore,
    private val scope: CoroutineScope,
    private val timing: SyncTiming = SyncTiming.Mesh,
) {
    @Volatile private var lastRequestAt: Long = 0L

    private fun mission(): Int = settings.activeMission.value

    fun start() {
        // (Re)connect: ask for anything newer than our known version vector.
        scope.launch { transport.ready.collect { ready -> if (ready) requestSync() } }

        // A peer is missing ops we have: answer with the ones they lack, after a small jitter so
        // several nodes with the same data don't all reply at once.
        scope.launch { transport.incomingAreaRequests.collect { onSyncRequest(it) } }

        // Switching missions: reset the debounce and ask under the new mission right away.
        scope.launch {
            settings.activeMission.collect {
                lastRequestAt = 0L
                if (transport.isReady) requestSync()
            }
        }
    }

    /**
     * Force a sync even though we're still connected. Bypasses the debounce.
     */
    fun resync() {
        scope.launch {
            lastRequestAt = 0L
            if (transport.isReady) requestSync()
        }
    }

    private suspend fun requestSync() {
        val now = System.currentTimeMillis()
        // Debounce: a trigger within minRequestGapMs of the last accepted one is dropped.
        // Resetting lastRequestAt to 0 always lets the next call through, since now is epoch
        // milliseconds.
        if (now - lastRequestAt < timing.minRequestGapMs) return
        // Stamped before the settle delay, so triggers arriving while this one waits are debounced
        // too.
        lastRequestAt = now
        delay(timing.settleMs) // settle after (re)configure before transmitting
        // Chunked like the diff response; each chunk goes out as its own request.
        repeat(timing.requestAttempts) { attempt ->
            if (!transport.isReady) return
            val me = settings.settings.value.callsign
            val mission = mission()
            val entries = areas.versionVector(mission).map { it.toProto() }
                .packBySize { VersionVectorEntry.ADAPTER.encodedSizeWithTag(3, it) }
                .ifEmpty { listOf(emptyList()) } // always send, even with an empty vector
            entries.forEach { chunk ->
                transport.sendAreaRequest(
                    requestId = Random.nextInt(1, Int.MAX_VALUE),
                    requester = me,
                    have = chunk,
                    mission = mission,
                )
                delay(timing.batchGapMs)
            }
            // No wait after the last attempt.
            if (attempt < timing.requestAttempts - 1) delay(timing.requestRetryMs)
        }
    }

    private fun onSyncRequest(event: AreaSyncRequestEvent) {
        scope.launch {
            val reqId = event.request.request_id
            if (event.request.mission_id != mission()) return@launch
            val have = event.request.have.map { it.toModel() }
            val delta = areas.opsSince(have, event.request.mission_id)
            // Ops are keyed by mission, author and seq, so responses from other nodes can be
            // matched against them; duplicate keys collapse to the last op.
            val pending = delta.associateBy { OpKey(it.missionId, it.authorId, it.seq) }.toMutableMap()
            if (pending.isEmpty()) return@launch // we have nothing newer either
            // Jittered hold-off; meanwhile drop every op another node already sent for this request.
            val watcher = scope.launch {
                // Runs only during the jitter window and prunes pending for responses to this
                // request id.
                transport.incomingAreaResponses.collect { resp ->
                    if (resp.request_id != reqId) return@collect
                    resp.ops.forEach { pending.remove(OpKey(it.mission_id, it.author_id, it.seq)) }
                }
            }
            // Random.nextLong throws unless jitterMs is positive.
            delay(Random.nextLong(timing.jitterMs))
            // Stop pruning before the remaining ops are packed and sent.
            watcher.cancel()
            if (pending.isEmpty()) return@launch // someone else already answered it
            // Echo the request id on every chunk.
            pending.values.map { it.toProto() }
                .packBySize { ArtemisArea.ADAPTER.encodedSizeWithTag(2, it) }
                .forEach { chunk ->
                    if (!transport.isReady) return@launch
                    transport.sendAreaResponse(reqId, chunk, event.request.mission_id)
                    delay(timing.batchGapMs)
                }
        }
    }

    /**
     * Identifies one op across nodes, independent of its content.
     */
    private data class OpKey(val missionId: Int, val authorId: Int, val seq: Long)
}
