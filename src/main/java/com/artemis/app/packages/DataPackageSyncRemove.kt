package com.artemis.app.packages

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Remove an installed package's bytes and its membership entries on the IO dispatcher, then
 * rebuild state.
 */
internal class DataPackageSyncRemove(private val sync: DataPackageSync, private val sha256: String) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Store and membership edits run on IO together before anything else.
        withContext(Dispatchers.IO) {
            sync.store.remove(sha256)
            sync.memberships.forget(sha256)
        }
        // Runs only after the IO block returns, so the rebuild sees the removal.
        sync.refreshState()
    }
}
