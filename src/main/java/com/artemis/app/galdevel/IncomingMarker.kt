package com.artemis.app.galdevel

import com.artemis.shared.model.MarkerRecord

/** An incoming marker paired with the link state at receive time. */
data class IncomingMarker(val record: MarkerRecord, val live: Boolean) {
    /**
     * Same value as IncomingChat.UNSOLICITED; keep the two in step.
     */
    companion object {
        const val UNSOLICITED = 0
    }
}
