/*
 * Exposes the manager's chat sync flows and broadcast calls as a ChatSyncTransport, passing each
 * send result through unchanged. Readiness requires the link to be CONFIGURED, onArtemisNet to be
 * true and the config dump to be complete.
 */
package com.artemis.app.galdevel

import com.artemis.proto.ArtemisChat
import com.artemis.proto.ChatSyncResponse
import com.artemis.proto.VersionVectorEntry
import com.artemis.shared.model.ChatMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Galdevel-backed ChatSyncTransport for fleet chat history. Thin over GaldevelManager's
 * chat sync surface. Readiness uses the same definition as area sync
 * (CONFIGURED + onArtemisNet + one-shot config dump).
 */
class GaldevelChatSyncTransport(
  private val manager: GaldevelManager,
) : ChatSyncTransport {
  override val incomingChatRequests: SharedFlow<ChatSyncRequestEvent>
    get() = manager.incomingChatSyncRequests
  override val incomingChatResponses: SharedFlow<ChatSyncResponse>
    get() = manager.incomingChatSyncResponses

  /**
   * Re-evaluates whenever any of the three flows emits. distinctUntilChanged drops repeats, so if
   * onArtemisNet toggles while the link is CONNECTING, collectors see false only once.
   */
  override val ready: Flow<Boolean> = combine(
    manager.connectionState,
    manager.onArtemisNet,
    manager.configDumpComplete,
  ) { state, onNet, dumpDone ->
    state == GaldevelManager.ConnectionState.CONFIGURED && onNet && dumpDone
  }.distinctUntilChanged()

  /**
   * Applies the same test as ready, but reads the current values synchronously for callers that
   * cannot collect a flow.
   */
  override val isReady: Boolean get() =
    manager.connectionState.value == GaldevelManager.ConnectionState.CONFIGURED &&
      manager.onArtemisNet.value && manager.configDumpComplete.value

  override fun sendChatRequest(requestId: Int, requester: String, have: List<VersionVectorEntry>, mission: Int): Boolean =
    manager.broadcastChatSyncRequest(requestId, requester, have, mission)

  override fun sendChatResponse(requestId: Int, ops: List<ArtemisChat>, mission: Int): Boolean =
    manager.broadcastChatSyncResponse(requestId, ops, mission)

  /**
   * Converts the message with toProto before broadcasting, then returns the manager's Boolean
   * result.
   */
  override fun sendChat(message: ChatMessage): Boolean = manager.broadcastChat(message.toProto())
}
