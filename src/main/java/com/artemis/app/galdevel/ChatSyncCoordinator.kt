package com.artemis.app.galdevel

import com.artemis.app.settings.SettingsStore
import com.artemis.proto.ArtemisChat
import com.artemis.shared.model.ChatMessage
import com.artemis.shared.model.VersionVectorEntry
import com.artemis.shared.repository.ChatRepository
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Anti-entropy reconciliation for [ChatRepository] over the radio.
 *
 * Every node both holds chat ops and answers the sync requests of the
 * radio peers around it. Ops are identified per `(missionId, authorId, seq)`.
 *
 *  - **Dedup**: a responder drops from its pending answer every op another
 *    peer already sent for the same request while it was waiting.
 *
 * Responders wait a random jitter before answering, so that answers to a
 * broadcast request are staggered.
 */
class ChatSyncCoordinator(
    private val transport: ChatSyncTransport,
    private val chat: ChatRepository,
    private val settings: SettingsStore,
    private val scope: CoroutineScope,
    private val timing: SyncTiming = SyncTiming.Mesh,
) {
    /**
     * Written and read from separate coroutines. Zero means no request yet, so the first request
     * passes the gap check; a mission switch resets it to zero.
     */
    @Volatile private var lastRequestAt: Long = 0

    private data class OpKey(val missionId: Int, val authorId: Int, val seq: Long)

    /**
     * Launches the collectors: a [requestSync] on every ready=true emission
     * of the transport, answers to incoming chat sync requests, and a fresh
     * [requestSync] on every active-mission emission.
     */
    fun start() {
        scope.launch { transport.ready.collect { r -> if (r) requestSync() } }
        scope.launch { transport.incomingChatRequests.collect { onSyncRequest(it) } }

        // A mission switch (or first connect under a mission) is a fresh
        // catch-up. Reset the debounce window so requestSync isn't suppressed
        // by a recent request for the *old* mission, then reconcile.
        scope.launch {
            settings.activeMission.collect {
                lastRequestAt = 0
                if (transport.isReady) requestSync()
            }
        }
    }

    private val mission: Int
        get() = settings.activeMission.value

    private suspend fun requestSync() {
        val now = System.currentTimeMillis()
        // Debounce: with a 5000 ms gap, a request at 1000 suppresses one at 3000 (2000 < 5000) but
        // not one at 6000.
        if (now - lastRequestAt < timing.minRequestGapMs) return
        lastRequestAt = now

        delay(timing.settleMs)

        // The have-vector is sent up to requestAttempts times, spaced by
        // requestRetryMs, to ride out radio loss. Aborted early if the radio
        // drops mid-loop — no point retrying into a disconnected transport.
        repeat(timing.requestAttempts) { attempt ->
            if (!transport.isReady) return
            // Callsign, mission and vector are re-read on every attempt, so a retry reflects ops
            // received in the meantime.
            val requester = settings.settings.value.callsign
            val mission = mission
            val have = chat.versionVector(mission).map(VersionVectorEntry::toProto)
            val batches = have.packBySize { com.artemis.proto.VersionVectorEntry.ADAPTER.encodedSizeWithTag(3, it) }
            // An empty vector still sends one empty request, so peers answer with everything they
            // hold.
            for (chunk in batches.ifEmpty { listOf(emptyList()) }) {
                // Every chunk gets its own id in 1 until Int.MAX_VALUE, never 0. Responders dedup
                // per id.
                transport.sendChatRequest(Random.nextInt(1, Int.MAX_VALUE), requester, chunk, mission)
                delay(timing.batchGapMs)
            }
            if (attempt < timing.requestAttempts - 1) delay(timing.requestRetryMs)
        }
    }

    private fun onSyncRequest(event: ChatSyncRequestEvent) {
        // Each request is answered in its own coroutine, so the jitter wait never blocks the
        // request collector.
        scope.launch {
            val req = event.request
            val reqId = req.request_id

            // Op ids carry their mission, so a request for a DIFFERENT board
            // is not answered. Decline before computing anything.
            if (req.mission_id != mission) return@launch

            val have = req.have.map { it.toModel() }

            // (missionId, authorId, seq) → op, so ops already answered by
            // other peers can be pruned.
            val missing = chat.opsSince(have, mission)
                .associateBy { OpKey(it.missionId, it.authorId, it.seq) }.toMutableMap()
            if (missing.isEmpty()) return@launch

            // Drop ops another peer already answered while we wait — set up
            // BEFORE the jitter delay so we don't miss early responses.
            val watcher = scope.launch {
                transport.incomingChatResponses.collect { response ->
                    if (response.request_id != reqId) return@collect
                    for (op in response.ops) {
                        missing.remove(OpKey(op.mission_id, op.author_id, op.seq))
                    }
                }
            }

            // The wait is 0 until jitterMs; Random.nextLong throws if jitterMs is not positive.
            delay(Random.nextLong(timing.jitterMs))
            // Pruning stops here, before missing.values is read for sending.
            watcher.cancel()
            if (missing.isEmpty()) return@launch

            missing.values.map(ChatMessage::toProto)
                .packBySize { ArtemisChat.ADAPTER.encodedSizeWithTag(2, it) }
                .forEach {
                    // Remaining batches are dropped if the radio disconnects between sends.
                    if (!transport.isReady) return@launch
                    transport.sendChatResponse(reqId, it, req.mission_id)
                    delay(timing.batchGapMs)
                }
        }
    }
}
