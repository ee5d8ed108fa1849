/*
 * Pairs an incoming chat sync request with the sender's node number.
 */
package com.artemis.app.galdevel

import com.artemis.proto.ChatSyncRequest

data class ChatSyncRequestEvent(val fromNode: Int, val request: ChatSyncRequest)
