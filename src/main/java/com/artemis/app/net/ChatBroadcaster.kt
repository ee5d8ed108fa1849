package com.artemis.app.net

import com.artemis.app.galdevel.ChatSyncTransport
import com.artemis.shared.model.ChatMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Sends chat messages over every chat transport; the result is true when at
 * least one transport accepted the message.
 */
class ChatBroadcaster(
    private val transports: List<ChatSyncTransport>,
) {
    /** True when at least one chat transport can carry a message right now. */
    val canSend: Flow<Boolean> = combine(transports.map { it.ready }) { flags ->
        flags.any { it }
    }.distinctUntilChanged()

    fun broadcast(message: ChatMessage): Boolean = sendTo(transports, message)

    /** Send a message received from a transport, without echoing it back to its source. */
    fun relay(message: ChatMessage, from: ChatSyncTransport): Boolean =
        sendTo(transports.filter { it !== from }, message)

    private fun sendTo(targets: List<ChatSyncTransport>, message: ChatMessage): Boolean =
        targets.fold(initial = false) { sent, transport -> transport.sendChat(message) || sent }
}
