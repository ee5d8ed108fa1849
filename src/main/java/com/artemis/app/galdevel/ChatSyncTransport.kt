/*
 * Defines the link that chat sync uses to send single messages, exchange version-vector requests
 * and responses, and report readiness. Incoming requests and responses arrive on shared flows, and
 * readiness is offered both as a flow and as a current value.
 */
package com.artemis.app.galdevel

import com.artemis.proto.ArtemisChat
import com.artemis.proto.ChatSyncResponse
import com.artemis.proto.VersionVectorEntry
import com.artemis.shared.model.ChatMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow

interface ChatSyncTransport {
    val incomingChatRequests: SharedFlow<ChatSyncRequestEvent>
    val incomingChatResponses: SharedFlow<ChatSyncResponse>

    fun sendChat(message: ChatMessage): Boolean
    fun sendChatRequest(requestId: Int, requester: String, have: List<VersionVectorEntry>, mission: Int): Boolean
    fun sendChatResponse(requestId: Int, ops: List<ArtemisChat>, mission: Int): Boolean

    val ready: Flow<Boolean>
    val isReady: Boolean
}
