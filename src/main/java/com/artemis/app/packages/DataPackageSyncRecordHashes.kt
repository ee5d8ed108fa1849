package com.artemis.app.packages

import kotlinx.coroutines.CoroutineScope

/**
 * Reconcile per-mission membership from the hashes actually installed: drop any hash the content
 * store no longer holds so membership can never reference a package that isn't on disk.
 */
internal class DataPackageSyncRecordHashes(private val sync: DataPackageSync, private val hashes: Set<String>) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Unavailable hashes are dropped before the call, so the active mission only ever receives
        // hashes the store reports.
        sync.memberships.replaceMission(sync.activeMission.value, hashes.filterTo(mutableSetOf()) { sync.store.has(it) })
    }
}
