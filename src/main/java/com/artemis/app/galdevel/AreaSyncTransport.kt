/*
 * Defines the link that area sync uses to send single records, exchange version-vector requests
 * and responses, and report readiness. Incoming requests and responses arrive on shared flows, and
 * readiness is offered both as a flow and as a current value.
 */
package com.artemis.app.galdevel

import com.artemis.proto.AreaSyncResponse
import com.artemis.proto.ArtemisArea
import com.artemis.proto.VersionVectorEntry
import com.artemis.shared.model.AreaRecord
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow

interface AreaSyncTransport {
    val incomingAreaRequests: SharedFlow<AreaSyncRequestEvent>
    val incomingAreaResponses: SharedFlow<AreaSyncResponse>

    fun sendArea(record: AreaRecord): Boolean
    fun sendAreaRequest(requestId: Int, requester: String, have: List<VersionVectorEntry>, mission: Int): Boolean
    fun sendAreaResponse(requestId: Int, ops: List<ArtemisArea>, mission: Int): Boolean

    val ready: Flow<Boolean>
    val isReady: Boolean
}
