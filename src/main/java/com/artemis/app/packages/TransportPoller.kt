package com.artemis.app.packages

import kotlinx.coroutines.delay

/**
 * Polls the mission catalog whenever a transport comes up, and every 15 minutes
 * while one stays up, asking only for offers newer than the latest one known.
 */
internal class TransportPoller(private val sync: DataPackageSync) {
    suspend fun run() {
        var previouslyReady = false
        while (true) {
            val ready = sync.transport.isReady
            // A full fetch runs each time the transport goes from down to up.
            if (ready && !previouslyReady) {
                sync.fetchCatalog(null)
            } else if (ready && System.currentTimeMillis() - sync.lastPollMillis > DataPackageSync.CATALOG_POLL_MS) {
                // With no offers known the max is null, so this asks for the whole catalog.
                sync.fetchCatalog(since = sync.offers.values.maxOfOrNull { it.publishedAtMillis })
            }
            previouslyReady = ready
            // A transport coming up is seen within 5 s, and the 15-minute poll can run up to 5 s
            // late.
            delay(DataPackageSync.READY_POLL_MS)
        }
    }
}
