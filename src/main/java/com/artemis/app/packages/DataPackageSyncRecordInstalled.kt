package com.artemis.app.packages

import kotlinx.coroutines.CoroutineScope

/** Look up the installed package matching an offer's hash, if any. */
internal class DataPackageSyncRecordInstalled(private val sync: DataPackageSync, private val offer: PackageOffer) {
    /**
     * Null when the store holds no package for this offer's hash.
     */
    suspend operator fun invoke(scope: CoroutineScope): InstalledPackage? =
        sync.store.find(offer.sha256)
}
