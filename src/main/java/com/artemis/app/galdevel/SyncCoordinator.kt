package com.artemis.app.galdevel

import com.artemis.app.settings.SettingsStore
import com.artemis.proto.ArtemisMarker
import com.artemis.proto.VersionVectorEntry
import com.artemis.shared.repository.MarkerRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.random.Random

/**
 * Drives Galdevel marker anti-entropy over a [MarkerSyncTransport].
 *
 * - Requests missing data from peers once the transport reports ready.
 * - Waits for channel traffic to settle before sending the version vector.
 * - Suppresses responses when other peers are already answering.
 * - Debounces rapid request triggers and batches large outgoing payloads in
 *   size-limited chunks.
 *
 * Message flow:
 *   REQUEST: SyncRequest { request_id, mission_id, have[] } sent as one or more
 *            size-limited chunks, each with its own request id.
 *   RESPONSE: SyncResponse { request_id, ops[] } sent as one or more batches.
 */
class SyncCoordinator(
    internal val transport: MarkerSyncTransport,
    internal val markers: MarkerRepository,
    private val settings: SettingsStore,
    internal val scope: CoroutineScope,
    internal val timing: SyncTiming = SyncTiming.Mesh,
) {
    private companion object {
        const val TAG = "SyncCoordinator"
    }

    fun start() {
        // Request a sync any time the transport reports ready.
        scope.launch {
            transport.ready.collect { ready ->
                if (ready) requestSync()
            }
        }
        // Re-sync the moment the selected mission changes, including the very
        // first emission of the current value.
        scope.launch {
            settings.activeMission
                .collect {
                    // Zeroing the timestamp lets a mission switch bypass minRequestGapMs.
                    lastRequestAt = 0L
                    if (transport.isReady) requestSync()
                }
        }

        scope.launch {
            transport.incomingRequests.collect { event ->
                onSyncRequest(event)
            }
        }
    }

    @Volatile private var lastRequestAt = 0L

    /**
     * Bypass the minRequestGapMs guard and force a fresh peer request.
     */
    fun resync() {
        scope.launch {
            lastRequestAt = 0L
            if (transport.isReady) requestSync()
        }
    }

    private suspend fun requestSync() {
        val now = System.currentTimeMillis()
        // The timestamp is stamped before the settle delay, so triggers arriving during the delay
        // or the retries are dropped.
        if (now - lastRequestAt < timing.minRequestGapMs) return
        lastRequestAt = now

        // Give channel traffic a beat to settle, then send the request a few
        // times in case no responder has appeared yet.
        delay(timing.settleMs)

        repeat(timing.requestAttempts) { attempt ->
            if (!transport.isReady) return

            val callsign = settings.settings.value.callsign
            // The mission is read on every attempt, so a mission change between retries sends the
            // new mission's vector.
            val missionId = mission

            // Send the version vector in size-aware chunks; an empty vector
            // still goes out as a single empty request.
            val vv = markers.versionVector(missionId).map { it.toProto() }
            // Sizes include the field tag so the sum reflects each entry's encoded overhead inside
            // the request.
            val chunks = vv.packBySize { VersionVectorEntry.ADAPTER.encodedSizeWithTag(3, it) }.ifEmpty { listOf(emptyList()) }
            for (chunk in chunks) {
                // The range is 1 to Int.MAX_VALUE - 1, so a request id is never 0. Each chunk gets
                // its own id, so replies to one chunk never suppress replies to another.
                val requestId = Random.nextInt(1, Int.MAX_VALUE)
                transport.sendRequest(requestId, callsign, chunk, missionId)
                delay(timing.batchGapMs)
            }

            if (attempt < timing.requestAttempts - 1) {
                delay(timing.requestRetryMs)
            }
        }
    }

    private fun onSyncRequest(event: SyncRequestEvent) {
        scope.launch {
            val requestId = event.request.request_id
            if (event.request.mission_id != mission) {
                // Request for another mission -- ignore.
                return@launch
            }

            val remoteVersion = event.request.have.map { it.toModel() }

            val ops = markers.opsSince(remoteVersion, mission)
            // Keying by (mission, author, seq) collapses duplicate ops so that one remove drops
            // them all. The map is mutable because the response collector deletes entries during
            // the jitter window.
            val filteredOps = ops.associateBy { OpKey(it.missionId, it.authorId, it.seq) }.toMutableMap()
            if (filteredOps.isEmpty()) return@launch

            // Jitter window for request suppression.  We listen to the incoming
            // response flow and drop ops that another peer has already supplied.
            val responseCollector = scope.launch {
                transport.incomingResponses.collect { response ->
                    if (response.request_id != requestId) return@collect
                    for (op in response.ops) {
                        filteredOps.remove(OpKey(op.mission_id, op.author_id, op.seq))
                    }
                }
            }

            // Random jitter so multiple peers don't all transmit at once.
            delay(Random.nextLong(timing.jitterMs))
            // The jitter delay above requires jitterMs > 0, because Random.nextLong(bound) throws
            // otherwise. Responses seen after this point no longer suppress ops.
            responseCollector.cancel()

            // If peers already supplied every op, nothing is sent.
            if (filteredOps.isEmpty()) return@launch

            val batches = filteredOps.values.map { it.toProto() }.packBySize {
                ArtemisMarker.ADAPTER.encodedSizeWithTag(2, it)
            }
            for (batch in batches) {
                if (!transport.isReady) return@launch
                transport.sendResponse(requestId, batch, event.request.mission_id)
                delay(timing.batchGapMs)
            }
        }
    }

    private val mission: Int
        get() = settings.activeMission.value

    /** Stable key for cross-peer suppression (mission, author, seq). */
    private data class OpKey(val missionId: Int, val authorId: Int, val seq: Long)
}
