/*
 * Sends an area record to every transport, or to all but its source, returning true when any
 * transport accepted it.
 */
package com.artemis.app.net

import com.artemis.app.galdevel.AreaSyncTransport
import com.artemis.shared.model.AreaRecord

class AreaBroadcaster(
    private val transports: List<AreaSyncTransport>,
) {
    fun broadcast(record: AreaRecord): Boolean = sendTo(transports, record)

    fun relay(record: AreaRecord, from: AreaSyncTransport): Boolean =
        sendTo(transports.filter { it !== from }, record)

    /**
     * Calling sendArea before the || keeps every target tried.
     */
    private fun sendTo(targets: List<AreaSyncTransport>, record: AreaRecord): Boolean =
        targets.fold(initial = false) { sent, transport -> transport.sendArea(record) || sent }
}
