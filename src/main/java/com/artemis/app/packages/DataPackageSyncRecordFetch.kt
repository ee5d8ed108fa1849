/*
 * Wraps one offer so that invoking the wrapper passes that offer to the sync's fetch.
 */
package com.artemis.app.packages

import kotlinx.coroutines.CoroutineScope

/** Fetch an offer's content. */
internal class DataPackageSyncRecordFetch(private val sync: DataPackageSync, private val offer: PackageOffer) {
    suspend operator fun invoke(scope: CoroutineScope) {
        sync.fetch(offer)
    }
}
