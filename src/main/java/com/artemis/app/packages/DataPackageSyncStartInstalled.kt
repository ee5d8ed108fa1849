package com.artemis.app.packages

import kotlinx.coroutines.CoroutineScope

/** Read the installed packages from the store. */
internal class DataPackageSyncStartInstalled(private val sync: DataPackageSync) {
    /**
     * Same read as the refresh path; no IO dispatcher switch here.
     */
    suspend operator fun invoke(scope: CoroutineScope): List<InstalledPackage> = sync.store.installed()
}
