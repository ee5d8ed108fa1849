package com.artemis.app.galdevel

import com.artemis.shared.model.ChatMessage

/** An incoming chat message paired with the link state at the time of receipt. */
data class IncomingChat(val message: ChatMessage, val live: Boolean) {
    /**
     * Same value as IncomingMarker.UNSOLICITED; keep the two in step.
     */
    companion object {
        const val UNSOLICITED = 0
    }
}
