/*
 * A one-step action that hands staging cleanup to the store held by the given sync.
 */
package com.artemis.app.packages

import kotlinx.coroutines.CoroutineScope

/** Clear the store's staging data. */
internal class DataPackageSyncStartClear(private val sync: DataPackageSync) {
    suspend operator fun invoke(scope: CoroutineScope) {
        sync.store.clearStaging()
    }
}
