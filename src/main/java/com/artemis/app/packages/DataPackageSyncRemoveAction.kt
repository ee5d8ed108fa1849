package com.artemis.app.packages

import kotlinx.coroutines.CoroutineScope

/** Discard a package's bytes and its membership entries. */
internal class DataPackageSyncRemoveAction(private val sync: DataPackageSync, private val sha256: String) {
    /**
     * Bytes go first, then membership; no dispatcher switch or state refresh follows.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        sync.store.remove(sha256)
        sync.memberships.forget(sha256)
    }
}
