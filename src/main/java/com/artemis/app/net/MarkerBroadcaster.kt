/*
 * Sends a marker record to every transport, or to all but its source, and returns true if any
 * accepted it.
 */
package com.artemis.app.net

import com.artemis.app.galdevel.MarkerSyncTransport
import com.artemis.shared.model.MarkerRecord

class MarkerBroadcaster(
    private val transports: List<MarkerSyncTransport>,
) {
    fun broadcast(record: MarkerRecord): Boolean = sendTo(transports, record)

    /**
     * Skips the source by identity, so an equal but distinct transport still receives it.
     */
    fun relay(record: MarkerRecord, from: MarkerSyncTransport): Boolean =
        sendTo(transports.filter { it !== from }, record)

    private fun sendTo(targets: List<MarkerSyncTransport>, record: MarkerRecord): Boolean =
        targets.fold(initial = false) { sent, transport -> transport.sendMarker(record) || sent }
}
