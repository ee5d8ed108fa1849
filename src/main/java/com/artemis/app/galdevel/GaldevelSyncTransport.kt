package com.artemis.app.galdevel

import com.artemis.proto.ArtemisMarker
import com.artemis.proto.ArtemisPosition
import com.artemis.proto.SyncResponse
import com.artemis.proto.VersionVectorEntry
import com.artemis.shared.model.MarkerRecord
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * The Galdevel radio, adapted to the sync engine's [MarkerSyncTransport] and
 * [PositionTransport] seams.
 *
 * A thin delegate: every method forwards to the [GaldevelManager].
 */
class GaldevelSyncTransport(private val manager: GaldevelManager) :
    MarkerSyncTransport, PositionTransport {

    /**
     * True when a sync round can actually run: the radio is configured, on the
     * ARTEMIS net, and the config dump has completed. Any of those flipping false
     * closes the gate.
     */
    override val ready: Flow<Boolean> =
        combine(
            manager.connectionState,
            manager.onArtemisNet,
            manager.configDumpComplete,
        ) { state, onNet, dumpDone ->
            state == GaldevelManager.ConnectionState.CONFIGURED && onNet && dumpDone
        }.distinctUntilChanged()

    /**
     * A getter, so each access re-reads the manager's flow rather than holding one captured at
     * construction.
     */
    override val incomingRequests: SharedFlow<SyncRequestEvent> get() = manager.incomingSyncRequests
    override val incomingResponses: SharedFlow<SyncResponse> get() = manager.incomingSyncResponses

    /**
     * Synchronous snapshot of the same three conditions combined into `ready`. The two checks must
     * stay in step.
     */
    override val isReady: Boolean get() =
        manager.connectionState.value == GaldevelManager.ConnectionState.CONFIGURED &&
            manager.onArtemisNet.value &&
            manager.configDumpComplete.value

    /**
     * The Boolean is the manager's own result, passed through unchanged. The other send methods
     * below do the same.
     */
    override fun sendRequest(
        requestId: Int,
        requester: String,
        have: List<VersionVectorEntry>,
        mission: Int,
    ): Boolean = manager.broadcastSyncRequest(requestId, requester, have, mission)

    override fun sendResponse(requestId: Int, ops: List<ArtemisMarker>, mission: Int): Boolean =
        manager.broadcastSyncResponse(requestId, ops, mission)

    override fun sendMarker(record: MarkerRecord): Boolean = manager.broadcastMarker(record)

    override fun sendPosition(position: ArtemisPosition): Boolean =
        manager.broadcastPosition(position)
}
