package com.artemis.app.packages

/**
 * Streams gossiped announcements: offers for the mission we are viewing are recorded;
 * for other missions only the membership of packages already stored is updated.
 * Revoked announcements drop the membership.
 */
internal class IncomingPackageWatcher(private val sync: DataPackageSync) {
    /**
     * Suspends for as long as the flow runs, passing each announcement to the collector.
     */
    suspend fun run(): Nothing = sync.transport.incomingPackages.collect(IncomingPackageCollector(sync))
}
