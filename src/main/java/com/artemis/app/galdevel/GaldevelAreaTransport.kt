package com.artemis.app.galdevel

import com.artemis.proto.AreaSyncResponse
import com.artemis.proto.ArtemisArea
import com.artemis.proto.VersionVectorEntry
import com.artemis.shared.model.AreaRecord
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow

/**
 * Galdevel-backed AreaSyncTransport. Thin over GaldevelManager's area sync surface.
 * Readiness uses the same definition as the chat transport
 * (CONFIGURED + onArtemisNet + one-shot config dump).
 */
class GaldevelAreaTransport(
  private val manager: GaldevelManager,
) : AreaSyncTransport {
  /**
   * Delegates on every read, so subscribers share the manager's flow rather than a copy held here.
   */
  override val incomingAreaRequests: SharedFlow<AreaSyncRequestEvent>
    get() = manager.incomingAreaRequests
  override val incomingAreaResponses: SharedFlow<AreaSyncResponse>
    get() = manager.incomingAreaResponses
  /**
   * Point-in-time check; must match the three conditions the ready flow combines, or pollers and
   * collectors would disagree.
   */
  override val isReady: Boolean get() =
    manager.connectionState.value == GaldevelManager.ConnectionState.CONFIGURED &&
      manager.onArtemisNet.value && manager.configDumpComplete.value
  // Readiness stream shared with the other sync streams (GaldevelSyncTransport).
  override val ready: Flow<Boolean> = GaldevelSyncTransport(manager).ready
  override fun sendAreaRequest(requestId: Int, requester: String, have: List<VersionVectorEntry>, mission: Int): Boolean =
    manager.broadcastAreaRequest(requestId, requester, have, mission)
  override fun sendAreaResponse(requestId: Int, ops: List<ArtemisArea>, mission: Int): Boolean =
    manager.broadcastAreaResponse(requestId, ops, mission)
  override fun sendArea(record: AreaRecord): Boolean = manager.broadcastArea(record)
}
