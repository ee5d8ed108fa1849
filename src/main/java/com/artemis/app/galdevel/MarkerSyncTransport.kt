package com.artemis.app.galdevel

import com.artemis.proto.ArtemisMarker
import com.artemis.proto.SyncResponse
import com.artemis.proto.VersionVectorEntry
import com.artemis.shared.model.MarkerRecord
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow

/**
 * Narrow, mockable surface for the marker-sync wire exchange.
 */
interface MarkerSyncTransport {

    /** Broadcast a locally-originated record to the mesh. Returns true if it was sent. */
    fun sendMarker(record: MarkerRecord): Boolean

    /**
     * Returns true if it was sent. have lists an authorId/seq pair per author already held.
     */
    fun sendRequest(
        requestId: Int,
        requester: String,
        have: List<VersionVectorEntry>,
        mission: Int
    ): Boolean

    /**
     * Returns true if it was sent.
     */
    fun sendResponse(requestId: Int, ops: List<ArtemisMarker>, mission: Int): Boolean

    val incomingRequests: SharedFlow<SyncRequestEvent>

    val incomingResponses: SharedFlow<SyncResponse>

    /**
     * Emits link readiness over time; isReady() gives the current value without collecting.
     */
    val ready: Flow<Boolean>

    /** Instant companion to [ready]. */
    val isReady: Boolean
}
